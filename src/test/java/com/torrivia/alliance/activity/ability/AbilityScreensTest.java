/*
 * Tests the ability screens under Robolectric against a local BackendServer that each test primes
 * with JSON answers by path. A test builds the QualityAbilityActivity hub for a typecode, waits on
 * the fragment behind a page, and reads the intent that page starts. It then builds the next
 * activity from that intent and checks both the text shown and the request bodies the server
 * recorded. Each answer is registered before the step that sends its request, because the screens
 * load while they are set up.
 */
package com.torrivia.alliance.activity.ability;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.Shown;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbilityScreensTest {
    /**
     * A new server for each test: it is started in setUp and stopped in tearDown, so answers and
     * recorded requests never carry over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Must come first: it replaces the preferences singleton, so the user stored on the next
        // line lands in this test's application and not the previous one's.
        TestSupport.freshPreferences();
        // The signed-in user has id "7", and the analysis request is later checked to carry that
        // same id.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\"}");
        // startServer points NoHttp at this server through its system property, so every app
        // request in the test reaches it.
        server = TestSupport.startServer();
        // One sort "沟通" holding two labels, l1 and l2, so the first test expects one sort row and
        // two label cells.
        server.answer("/superURest/rest/capability/getInterpretList", ok("[{\"keyValue\":\"沟通\",\"capabilityTypeLabelDtoList\":"
                + "[{\"keyId\":\"l1\",\"keyValue\":\"表达力\"},{\"keyId\":\"l2\",\"keyValue\":\"倾听\"}]}]"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps data in the success envelope with code "0000" and an empty message. The data is
     * spliced in unquoted, so callers pass JSON text, either an array or an object.
     */
    private static String ok(String data) {
        return "{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}";
    }

    /**
     * Runs the full create, start and resume setup with the typecode extra; the tests use "1" or
     * "2".
     */
    private static QualityAbilityActivity hub(String typecode) {
        return Robolectric.buildActivity(QualityAbilityActivity.class, new Intent().putExtra("typecode", typecode)).setup().get();
    }

    /**
     * Each page's fragment is tagged with its index. findFragmentByTag gives null for a page that
     * has not been created yet, and getView would then fail, so the analysis wait checks the
     * fragment first.
     */
    private static View tab(QualityAbilityActivity hub, int tag) {
        return hub.getSupportFragmentManager().findFragmentByTag(String.valueOf(tag)).getView();
    }

    @Test
    public void labelsAreGroupedBySortAndOpenTheirDetail() throws Exception {
        QualityAbilityActivity hub = hub("1");
        ListView sorts = tab(hub, 0).findViewById(R.id.lv_label);
        // The label request finishes on a worker thread, so idleUntil keeps running the main
        // looper until the adapter is set and holds one sort.
        TestSupport.idleUntil(() -> sorts.getAdapter() != null && sorts.getAdapter().getCount() == 1);
        // Asking the adapter with a null convertView builds a fresh row, independent of the rows
        // the list has laid out.
        View sort = sorts.getAdapter().getView(0, null, sorts);
        assertEquals("沟通", ((TextView) sort.findViewById(R.id.tv_sort)).getText().toString());
        GridView labels = sort.findViewById(R.id.gv_label);
        // This check goes through the laid-out first child instead, proving that both labels are
        // actually shown and not only held by the adapter.
        assertEquals(2, ((GridView) sorts.getChildAt(0).findViewById(R.id.gv_label)).getChildCount());
        // Position 1 is the second label, l2, so its click must start the detail screen with
        // labelId "l2".
        View label = labels.getAdapter().getView(1, null, labels);
        assertEquals("倾听", ((TextView) label.findViewById(R.id.tv_label)).getText().toString());
        label.findViewById(R.id.tv_label).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals("l2", open.getStringExtra("labelId"));

        server.answer("/superURest/rest/capability/getLabelDetail", ok("{\"keyValue\":\"倾听\",\"explain\":\"听懂别人\",\"meaningValue\":\"少说多听\"}"));
        AbilityLabelDetailActivity detail = Robolectric.buildActivity(AbilityLabelDetailActivity.class, open).setup().get();
        TextView meaning = detail.findViewById(R.id.tv_meaning);
        // The detail screen asks for the label by the id it received, so both the shown meaning
        // and the sent id come from the intent built above.
        TestSupport.idleUntil(() -> "少说多听".equals(meaning.getText().toString()));
        assertEquals("l2", new JSONObject(server.last("/superURest/rest/capability/getLabelDetail").body).getString("id"));
    }

    @Test
    public void questionnaireIsAnsweredPageByPageAndTheResultShown() throws Exception {
        // Registered before the hub is built, because the guide page (tab 1) loads the
        // questionnaire while it is set up.
        server.answer("/superURest/rest/capability/getQuestionnaire", ok("{\"id\":\"qn1\",\"name\":\"沟通自测\",\"guideWords\":\"凭直觉选择\"}"));
        QualityAbilityActivity hub = hub("2");
        View guide = tab(hub, 1);
        TextView title = guide.findViewById(R.id.tv_title);
        TestSupport.idleUntil(() -> "沟通自测".equals(title.getText().toString()));
        // find returns only a visible TextView whose text is exactly this string, and tap fails
        // unless that view has a size on screen.
        TestSupport.tap(Shown.find(guide, "素质自测"));
        // Started for a result: the questionnaire id qn1 travels as abilityGuideId.
        Intent take = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("qn1", take.getStringExtra("abilityGuideId"));

        // The question helper gives all four options the same score, so any option tapped scores
        // "3" for q1 and "1" for q2.
        server.answer("/superURest/rest/capability/getQuestionnaireDetail", ok("["
                + question("k1", "q1", "你喜欢发言吗", "3") + "," + question("k2", "q2", "你会打断别人吗", "1") + "]"));
        AbilityGuideDetailActivity test = Robolectric.buildActivity(AbilityGuideDetailActivity.class, take).setup().get();
        TextView question = test.findViewById(R.id.tv_title);
        TestSupport.idleUntil(() -> "你喜欢发言吗".equals(question.getText().toString()));
        // Answering a question that is not the last moves on at once, with no wait, so the next
        // assertion needs no idling.
        test.findViewById(R.id.iv_2).performClick();
        assertEquals("你会打断别人吗", question.getText().toString());
        // Answering the last question sends the scores and then opens a dialog; the wait requires
        // the dialog's btn_look, which is not just any dialog.
        test.findViewById(R.id.iv_4).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_look) != null);
        // questionScoreBeanList is sent as a string that holds JSON array text, so it is read with
        // getString and parsed again. Entry 1 is q2, with the "1" that every one of its options
        // carries.
        JSONArray scores = new JSONArray(new JSONObject(server.last("/superURest/rest/capability/getQuestionScore").body)
                .getString("questionScoreBeanList"));
        assertEquals("q2", scores.getJSONObject(1).getString("questionId"));
        assertEquals("1", scores.getJSONObject(1).getString("score"));
        Dialog done = ShadowDialog.getLatestDialog();
        // Tapping btn_look ends the questionnaire with RESULT_OK for the hub that started it.
        TestSupport.tap(done.findViewById(R.id.btn_look));
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());

        server.answer("/superURest/rest/capability/getAnalysis", ok("{\"analysisPieMaxScore\":5,\"analysisPieDtoList\":["
                + "{\"keyValue\":\"表达\",\"score\":\"3\"},{\"keyValue\":\"倾听\",\"score\":\"1\"},{\"keyValue\":\"协作\",\"score\":\"4\"}],"
                + "\"advantageDtoList\":[{\"advantage\":\"善于协作\"}],\"proposalDtoList\":[{\"inferiority\":\"不善倾听\",\"proposal\":\"多听少说\"}]}"));
        // Switches the hub to the analysis page. The page may be created after the switch, so the
        // wait covers the fragment, its view and the proposal text in turn.
        hub.setPage(2, true);
        TestSupport.idleUntil(() -> hub.getSupportFragmentManager().findFragmentByTag("2") != null
                && tab(hub, 2) != null && "多听少说".equals(((TextView) tab(hub, 2).findViewById(R.id.tv_proposal)).getText().toString()));
        assertEquals("善于协作", ((TextView) tab(hub, 2).findViewById(R.id.tv_advantage)).getText().toString());
        // The analysis request takes userId from the user stored in setUp.
        assertEquals("7", new JSONObject(server.last("/superURest/rest/capability/getAnalysis").body).getString("userId"));
    }

    /**
     * Builds one question with an empty description and four image/score pairs, all sharing the
     * one score. For example, question("k2", "q2", ..., "1") gives score1 through score4 all equal
     * to "1". Values are joined unescaped, so they must hold no quotes.
     */
    private static String question(String keyId, String questionId, String name, String score) {
        StringBuilder json = new StringBuilder("{\"keyId\":\"" + keyId + "\",\"questionId\":\"" + questionId
                + "\",\"questionName\":\"" + name + "\",\"questionDesc\":\"\"");
        for (int i = 1; i <= 4; i++) {
            json.append(",\"image").append(i).append("\":\"\",\"score").append(i).append("\":\"").append(score).append("\"");
        }
        return json.append("}").toString();
    }

    @Test
    public void recommendedCampsOfMyCityOpenTheCamp() throws Exception {
        // The stored city c9 must reach the recommendation request as cityId.
        SharePreferenceUtils.getInstance().putCityString("{\"id\":\"c9\",\"name\":\"成都\"}");
        // Empty lists make the analysis page show tv_empty, which the wait below relies on.
        server.answer("/superURest/rest/capability/getAnalysis", ok("{\"analysisPieDtoList\":[],\"advantageDtoList\":[],\"proposalDtoList\":[]}"));
        QualityAbilityActivity hub = hub("1");
        ((android.widget.RadioButton) hub.findViewById(R.id.radioBtn3)).setChecked(true);
        TestSupport.idleUntil(() -> tab(hub, 2) != null
                && tab(hub, 2).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // The recommend button starts the recommendation screen, and its intent is passed on to
        // build that screen.
        TestSupport.tap(tab(hub, 2).findViewById(R.id.ib_ability_recommaned));
        Intent toRecommend = shadowOf(hub).getNextStartedActivity();

        server.answer("/superURest/home/getRecommendActivitiesByTip", ok("[{\"activityId\":\"a1\",\"activityName\":\"表达训练营\",\"sort\":\"0\","
                + "\"beginTime\":\"2030-04-01 09:00:00\",\"endTime\":\"2030-04-02 17:00:00\",\"site\":\"礼堂\"}]"));
        AbilityRecommendActivity recommend = Robolectric.buildActivity(AbilityRecommendActivity.class, toRecommend).setup().get();
        ListView list = recommend.findViewById(R.id.lv_ability_re);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("c9", new JSONObject(server.last("/superURest/home/getRecommendActivitiesByTip").body).getString("cityId"));
        // The click is made with a null row view and id 0, so the listener's result depends only
        // on position 0, which is activity a1.
        list.performItemClick(null, 0, 0);
        Intent camp = shadowOf(recommend).getNextStartedActivity();
        assertEquals(EnergyCampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("a1", camp.getStringExtra("campListId"));
    }
}
