/*
 * Drives the resume screens (list, create and edit form, detail, the single-field editors) and the
 * city picker and city search against a local backend. Each test registers its answers on the
 * server before building the activity that sends the request, then waits with
 * TestSupport.idleUntil for the asynchronous result to reach the views. The request bodies
 * recorded by the server are parsed to check what each screen sent. setUp stores a user with
 * userId 7 and resumeId r1, and most assertions on sent bodies expect those two values. The
 * pickDate helpers open a date row's picker, set a date and confirm it.
 */
package com.torrivia.alliance.activity.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.activity.city.SearchCityActivity;
import com.torrivia.alliance.activity.city.SwitchCityActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.yanzhenjie.nohttp.NoHttp;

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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume and city screens, older ones that run through the IOC framework replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * Prefix of a success answer with code "0000"; callers append the data value plus one closing
     * brace to finish the JSON object.
     */
    private static final String OK = "{\"code\":\"0000\",\"message\":\"\",\"data\":";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        // The user is stored before the server starts; userId 7 and resumeId r1 from this JSON are
        // what the list, create and single-field saves are expected to send.
        SharePreferenceUtils.getInstance().putUserString("{\"userId\":\"7\",\"resumeId\":\"r1\"}");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers a two-resume answer, opens the list and waits until the adapter holds both rows;
     * the tests that use it start from that loaded state.
     */
    private ResumeListActivity listWithTwoResumes() throws Exception {
        server.answer("/superURest/rest/resume/getMyList", OK
                + "[{\"resumeId\":\"r1\",\"resumeName\":\"前端简历\"},{\"resumeId\":\"r2\",\"resumeName\":\"设计简历\"}]}");
        ResumeListActivity list = Robolectric.buildActivity(ResumeListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_resume);
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void listShowsMyResumes() throws Exception {
        ResumeListActivity list = listWithTwoResumes();
        ListView rows = list.findViewById(R.id.lv_resume);
        assertEquals("7", new JSONObject(server.last("/superURest/rest/resume/getMyList").body).getString("userId"));
        // Row 1 is inflated directly from the adapter, so the check does not depend on the
        // ListView having laid out its children.
        TextView name = rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_resume_name);
        assertEquals("设计简历", name.getText().toString());
        assertEquals("我的简历", ((TextView) list.findViewById(R.id.title_txt)).getText().toString());
        TestSupport.tap(list.findViewById(R.id.iv_right_btn));
        // The add button opens the edit screen for a result, so the list can react when the edit
        // screen finishes with RESULT_OK.
        assertEquals(ResumeEditActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheResume() throws Exception {
        ResumeListActivity list = listWithTwoResumes();
        ListView rows = list.findViewById(R.id.lv_resume);
        // Deleting starts with the row's own delete control, not a list item click.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_resume_delete).performClick();
        // Idling the main looper lets the confirmation dialog be shown before ShadowDialog is
        // asked for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The prompt names the resume about to go, here the first row's name.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString().contains("前端简历"));
        confirm.findViewById(R.id.btn_dialog_positive).performClick();
        // Removal is only awaited after the positive button; the server must get a delResume
        // request whose id is the first row's resumeId, r1.
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("r1", new JSONObject(server.last("/superURest/rest/resume/delResume").body).getString("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createSendsTheResumeAndRefusesAnUnnamedOne() throws Exception {
        ResumeEditActivity edit = Robolectric.buildActivity(ResumeEditActivity.class).setup().get();
        // Saving with an empty name is refused with a toast and no request; the next refusal below
        // shows validation stops at the first missing field.
        edit.findViewById(R.id.tv_right_btn).performClick();
        assertEquals("请输入简历名称", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_resume_name)).setText("我的第一份简历");
        ((EditText) edit.findViewById(R.id.et_position)).setText("设计师");
        LinearLayout schools = edit.findViewById(R.id.ll_edu);
        View school = schools.getChildAt(0);
        ((EditText) school.findViewById(R.id.et_college)).setText("浙江大学");
        edit.findViewById(R.id.tv_right_btn).performClick();
        // With a name, a position and a school filled in, the missing school start date is the
        // next field the check reports.
        assertEquals("请选择教育背景开始时间", ShadowToast.getTextOfLatestToast());

        // The form scrolls: the school's dates, far below, are picked with a tap each.
        pickDate(school.findViewById(R.id.tv_begin_date), 2016, 8, 1);
        pickDate(school.findViewById(R.id.tv_end_date), 2020, 5, 30);
        // Insert adds a second school row; the next assertion checks the rows are stacked with no
        // gap between them.
        TestSupport.tap(edit.findViewById(R.id.iv_edu_insert));
        assertEquals(2, schools.getChildCount());
        assertEquals(schools.getChildAt(0).getBottom(), schools.getChildAt(1).getTop());
        // Each add control stands under its own list, each field names itself, and no spare
        // copy of the title bar's 保存 lies in the form.
        assertEquals(schools.getBottom(), edit.findViewById(R.id.iv_edu_insert).getTop());
        assertEquals(edit.findViewById(R.id.ll_work).getBottom(), edit.findViewById(R.id.iv_work_insert).getTop());
        assertEquals("简历名称", ((EditText) edit.findViewById(R.id.et_resume_name)).getHint().toString());
        assertEquals("学校名称", ((EditText) school.findViewById(R.id.et_college)).getHint().toString());
        // fl_contain holds the form; it must not contain its own tv_right_btn, so that
        // findViewById on the activity reaches the title bar's save button.
        assertNull(edit.findViewById(R.id.fl_contain).findViewById(R.id.tv_right_btn));
        // After deleting one of the two rows a single row is left, and the saved body below still
        // carries the filled school with its picked dates.
        TestSupport.tap(schools.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(1, schools.getChildCount());

        TestSupport.tap(edit.findViewById(R.id.tv_right_btn));
        // The screen finishes only after a successful save, so waiting for isFinishing also waits
        // for the createResume request.
        TestSupport.idleUntil(() -> edit.isFinishing());
        JSONObject sent = new JSONObject(server.last("/superURest/rest/resume/createResume").body);
        assertEquals("7", sent.getString("userId"));
        assertEquals("我的第一份简历", sent.getString("resumeName"));
        assertEquals("设计师", sent.getString("position"));
        // resumeEduDtoList arrives as a string holding a JSON array, not as a nested array, so it
        // is read with getString and parsed again.
        JSONObject edu = new JSONArray(sent.getString("resumeEduDtoList")).getJSONObject(0);
        assertEquals("浙江大学", edu.getString("college"));
        assertEquals("2016-09-01 00:00:00", edu.getString("startTime"));
        assertEquals("2020-06-30 00:00:00", edu.getString("endTime"));
        // RESULT_OK is what lets the list screen that opened this form for a result know a resume
        // was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void anOpenedResumeShowsAndSavesItsSchoolsInOrder() throws Exception {
        ResumeListActivity list = listWithTwoResumes();
        // Tapping row 0 starts the edit screen for a result; the intent it built is reused below
        // so the edit screen gets the resume the list passed.
        ListRows.tap(list.findViewById(R.id.lv_resume), 0);
        // The detail answer must be registered before the edit screen is built, because the screen
        // asks for it while setting up.
        server.answer("/superURest/rest/resume/getResumeDetail", OK + "{\"resumeName\":\"前端简历\",\"resumeWorkDtoList\":[],"
                + "\"resumeEduDtoList\":[{\"college\":\"甲大学\",\"startTime\":\"2012-09-01\",\"endTime\":\"2016-06-30\"},"
                + "{\"college\":\"乙大学\",\"startTime\":\"2016-09-01\",\"endTime\":\"2019-06-30\"}]}}");
        ResumeEditActivity edit = Robolectric.buildActivity(ResumeEditActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        LinearLayout schools = edit.findViewById(R.id.ll_edu);
        // Waiting for two school rows makes sure the form has been filled from the detail before
        // anything is saved.
        TestSupport.idleUntil(() -> schools.getChildCount() == 2);
        assertEquals("甲大学", ((EditText) schools.getChildAt(0).findViewById(R.id.et_college)).getText().toString());

        TestSupport.tap(edit.findViewById(R.id.tv_right_btn));
        // An opened resume is saved through modifyResume, not createResume, and the schools keep
        // the order in which the detail listed them.
        TestSupport.idleUntil(() -> server.last("/superURest/rest/resume/modifyResume") != null);
        JSONArray sent = new JSONArray(new JSONObject(server.last("/superURest/rest/resume/modifyResume").body).getString("resumeEduDtoList"));
        assertEquals("甲大学", sent.getJSONObject(0).getString("college"));
        assertEquals("乙大学", sent.getJSONObject(1).getString("college"));
    }

    @Test
    public void introductionIsSavedToTheResume() throws Exception {
        server.answer("/superURest/rest/resume/createResume", OK + "{}}");
        // Extra keys name the field being edited; the type value 126 selects the introduction
        // editor that this test drives.
        Intent intent = new Intent().putExtra("userinfoEditType", 126).putExtra("userinfoEditText", "");
        ResumeIntroductionInfoActivity intro = Robolectric.buildActivity(ResumeIntroductionInfoActivity.class, intent).setup().get();
        ((EditText) intro.findViewById(R.id.et_input)).setText("热爱设计");
        // The counter shows 196 once four characters are typed.
        assertEquals("196", ((TextView) intro.findViewById(R.id.tv_point)).getText().toString());
        intro.findViewById(R.id.tv_right_btn).performClick();
        // Saving sends the text as desc together with the stored resumeId r1, then finishes the
        // screen.
        TestSupport.idleUntil(() -> intro.isFinishing());
        JSONObject sent = new JSONObject(server.last("/superURest/rest/resume/createResume").body);
        assertEquals("热爱设计", sent.getString("desc"));
        assertEquals("r1", sent.getString("resumeId"));
    }

    @Test
    public void detailShowsTheResumeWithItsWorkEntries() throws Exception {
        server.answer("/superURest/rest/resume/getResumeDetail", OK + "{\"resumeId\":\"r9\",\"name\":\"李四\",\"sex\":\"1\","
                + "\"birthday\":\"1999-05-04 00:00:00\",\"phone\":\"13600136000\",\"college\":\"青年大学\",\"degree\":\"本科\","
                + "\"major\":\"设计\",\"resumeWorkDtoList\":[{\"position\":\"助理\",\"company\":\"星火工作室\","
                + "\"startTime\":\"2020-01\",\"endTime\":\"2020-06\"}]}}");
        ResumeDetailActivity detail = Robolectric.buildActivity(ResumeDetailActivity.class).setup().get();
        TextView name = detail.findViewById(R.id.tv_username);
        // The detail loads on its own when built; the name showing up marks the answer as applied.
        TestSupport.idleUntil(() -> "李四".equals(name.getText().toString()));
        // sex "1" from the server is shown as the male label, and the birthday is shown without
        // its time part.
        assertEquals("男", ((TextView) detail.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1999-05-04", ((TextView) detail.findViewById(R.id.tv_birth)).getText().toString());
        android.view.ViewGroup work = detail.findViewById(R.id.ll_work);
        // Each work entry is inflated as a child of ll_work, in the order of resumeWorkDtoList.
        assertEquals("星火工作室", ((TextView) work.getChildAt(0).findViewById(R.id.tv_company)).getText().toString());
        assertTrue(detail.findViewById(R.id.btn_join).isEnabled());
        // Loading the detail updates the app user's resumeId from r1 to the r9 in the answer, so
        // later single-field saves can target that resume.
        assertEquals("r9", App.app.getUser_2().getResumeId());

        // The profile page that 编辑 opens answers its back arrow with RESULT_OK and no data.
        TestSupport.tap(detail.findViewById(R.id.tv_edit_basic));
        Intent profile = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A RESULT_OK with null data must be handled without touching the shown fields, so the
        // name still reads the same afterwards.
        shadowOf(detail).receiveResult(profile, Activity.RESULT_OK, null);
        assertEquals("李四", name.getText().toString());
    }

    @Test
    public void postIsPickedAndSavedToTheResume() throws Exception {
        // The auth flag and type 149 set up the generic text editor for the class post; its save
        // returns the typed text in the userinfoEdit extra instead of sending a request.
        Intent pick = new Intent().putExtra("userinfoEditAuth", true).putExtra("userinfoEditType", 149)
                .putExtra("userinfoEditText", "");
        com.torrivia.alliance.activity.user.UserInfoEditActivity picker =
                Robolectric.buildActivity(com.torrivia.alliance.activity.user.UserInfoEditActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.et_input)).setText("班长");
        picker.findViewById(R.id.tv_right_text).performClick();
        assertEquals("班长", shadowOf(picker).getResultIntent().getStringExtra("userinfoEdit"));

        server.answer("/superURest/rest/resume/createResume", OK + "{}}");
        // The post screen gets its current value as a ResumePostBean; the date is shown as its day
        // part only, and saving sends both values with their original format.
        Intent intent = new Intent().putExtra("resumePostInfo", new ResumePostBean("班长", "2016-09-01 00:00:00"));
        ResumePostActivity post = Robolectric.buildActivity(ResumePostActivity.class, intent).setup().get();
        assertEquals("2016-09-01", ((TextView) post.findViewById(R.id.tv_date)).getText().toString());
        post.findViewById(R.id.tv_right).performClick();
        TestSupport.idleUntil(() -> post.isFinishing());
        JSONObject sent = new JSONObject(server.last("/superURest/rest/resume/createResume").body);
        assertEquals("班长", sent.getString("classPosition"));
        assertEquals("2016-09-01 00:00:00", sent.getString("classPositionDate"));
    }

    /** Taps the date row, sets the date in the picker that opens and confirms it. */
    private static void pickDate(Activity screen, int row, int year, int month, int day) {
        pickDate(screen.findViewById(row), year, month, day);
    }

    /**
     * The row tap must open a DatePickerDialog, since the latest dialog is cast to it; updateDate
     * takes a zero-based month, and the positive button delivers the date to the screen.
     */
    private static void pickDate(View row, int year, int month, int day) {
        TestSupport.tap(row);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void basicInfoBirthdayIsSavedToTheResume() throws Exception {
        ResumeBasicInfoBean bean = new ResumeBasicInfoBean();
        bean.setName("李四");
        ResumeBasicInfoActivity basic = Robolectric.buildActivity(ResumeBasicInfoActivity.class,
                new Intent().putExtra("resumeBasicInfo", bean)).setup().get();
        assertEquals("李四", ((TextView) basic.findViewById(R.id.tv_username)).getText().toString());
        // Picking month 4 yields "1999-05-04"; the save goes out on confirming the date, with no
        // save button, so the test only waits for the request.
        pickDate(basic, R.id.ll_birth, 1999, 4, 4);
        TestSupport.idleUntil(() -> server.last("/superURest/rest/resume/createResume") != null);
        JSONObject sent = new JSONObject(server.last("/superURest/rest/resume/createResume").body);
        assertEquals("1999-05-04", sent.getString("birthday"));
        assertEquals("r1", sent.getString("resumeId"));
    }

    @Test
    public void educationStartIsSavedToTheResume() throws Exception {
        ResumeEduBean edu = new ResumeEduBean();
        edu.setId("e5");
        ResumeEduInfoActivity screen = Robolectric.buildActivity(ResumeEduInfoActivity.class,
                new Intent().putExtra("resumeEduInfo", edu)).setup().get();
        // Month 8 becomes 09, and this screen sends only year and month, nested under resumeEduDto
        // with the entry's id so the server can match the entry.
        pickDate(screen, R.id.ll_university_date, 2017, 8, 1);
        TestSupport.idleUntil(() -> server.last("/superURest/rest/resume/createResume") != null);
        JSONObject dto = new JSONObject(server.last("/superURest/rest/resume/createResume").body).getJSONObject("resumeEduDto");
        assertEquals("e5", dto.getString("id"));
        assertEquals("2017-09", dto.getString("startTime"));
    }

    @Test
    public void workEntryStartIsSavedAndAnEntryCanBeDeleted() throws Exception {
        ResumeWorkBean work = new ResumeWorkBean();
        work.setId("w3");
        work.setCompany("星火工作室");
        ResumeWorkInfoActivity info = Robolectric.buildActivity(ResumeWorkInfoActivity.class,
                new Intent().putExtra("resumeWorkInfo", work)).setup().get();
        // Month 0 is January; unlike the education screen, this one sends a full date-time and
        // puts the entry in a real JSON array.
        pickDate(info, R.id.ll_start_date, 2020, 0, 7);
        TestSupport.idleUntil(() -> server.last("/superURest/rest/resume/createResume") != null);
        JSONObject entry = new JSONObject(server.last("/superURest/rest/resume/createResume").body)
                .getJSONArray("resumeWorkDtoList").getJSONObject(0);
        assertEquals("w3", entry.getString("id"));
        assertEquals("2020-01-07 00:00:00", entry.getString("startTime"));

        java.util.ArrayList<ResumeWorkBean> works = new java.util.ArrayList<>();
        works.add(work);
        ResumeWorkListActivity list = Robolectric.buildActivity(ResumeWorkListActivity.class,
                new Intent().putExtra("resumeWorkListInfo", works)).setup().get();
        ListView rows = list.findViewById(R.id.lv_resume_work);
        // The rows must be laid out before getChildAt can find them for the swipe.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The delete menu is only reachable after the row is swiped left; tapping it sends
        // delResume with the entry's id, w3.
        TestSupport.swipeLeft(rows.getChildAt(0).findViewById(R.id.swipe));
        TestSupport.tap(rows.getChildAt(0).findViewById(R.id.ll_menu));
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("w3", new JSONObject(server.last("/superURest/rest/resume/delResume").body).getString("id"));

        // The footer under the list adds a new entry.
        TestSupport.tap(rows.getChildAt(rows.getChildCount() - 1));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(ResumeWorkInfoActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("resumeWorkInfo"));
    }

    @Test
    public void sexIsPickedFromItsListAndSavedToTheResume() throws Exception {
        server.answer("/superURest/rest/resume/createResume", OK + "{}}");
        com.torrivia.alliance.activity.user.UserSexEditActivity sex = Robolectric.buildActivity(
                com.torrivia.alliance.activity.user.UserSexEditActivity.class,
                new Intent().putExtra("userinfoEditType", 130).putExtra("userinfoEditId", "")).setup().get();
        // Saving before a choice is refused with a toast asking to pick one.
        sex.findViewById(R.id.tv_right_bottom).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        ListView rows = sex.findViewById(R.id.lv_university);
        // Choosing the item at position 1 must send sex "0" with the stored resumeId r1.
        rows.performItemClick(null, 1, 1);
        sex.findViewById(R.id.tv_right_bottom).performClick();
        TestSupport.idleUntil(() -> server.last("/superURest/rest/resume/createResume") != null);
        JSONObject sent = new JSONObject(server.last("/superURest/rest/resume/createResume").body);
        assertEquals("0", sent.getString("sex"));
        assertEquals("r1", sent.getString("resumeId"));
    }

    @Test
    public void aFailedRequestShowsTheRequestError() throws Exception {
        // Stopping the server before the list is built makes its first request fail, and the
        // failure is reported with the request_err string.
        server.stop();
        ResumeListActivity list = Robolectric.buildActivity(ResumeListActivity.class).setup().get();
        String error = list.getString(R.string.request_err);
        TestSupport.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cityPickedFromTheListIsKeptForTheApp() throws Exception {
        server.answer("/superURest/area/list", OK
                + "[{\"id\":\"c2\",\"name\":\"上海\",\"py\":\"S\"},{\"id\":\"c1\",\"name\":\"北京\",\"py\":\"B\"}]}");
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        ListView rows = cities.findViewById(R.id.lv_city);
        // The adapter reports three rows for the two cities in the answer.
        TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Clicking position 1 must choose c1 although the answer lists c1 second, and the choice
        // is stored on App and closes the screen.
        rows.performItemClick(null, 1, 1);
        CityBean city = App.app.getCityInfo();
        assertEquals("c1", city.getId());
        assertEquals("北京", city.getName());
        assertTrue(cities.isFinishing());
    }

    /**
     * Builds a city list from a two-city answer and waits until it is loaded, for tests that need
     * a fresh screen each time.
     */
    private SwitchCityActivity cityList() throws Exception {
        server.answer("/superURest/area/list", OK
                + "[{\"id\":\"289\",\"name\":\"上海市\",\"py\":\"shanghai\"},{\"id\":\"131\",\"name\":\"北京市\",\"py\":\"beijing\"}]}");
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        ListView rows = cities.findViewById(R.id.lv_city);
        TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        return cities;
    }

    @Test
    public void beijingAndShanghaiQuickPicksChooseTheirOwnCity() throws Exception {
        SwitchCityActivity cities = cityList();
        TestSupport.tap(cities.findViewById(R.id.tv_bj));
        assertEquals("131 北京市", App.app.getCityInfo().getId() + " " + App.app.getCityInfo().getName());
        assertTrue(cities.isFinishing());
        // A new screen is needed for the second pick, as the first one is finishing after its
        // pick.
        cities = cityList();
        TestSupport.tap(cities.findViewById(R.id.tv_sh));
        assertEquals("289 上海市", App.app.getCityInfo().getId() + " " + App.app.getCityInfo().getName());
    }

    @Test
    public void citySearchListsTheNamesOfTheCitiesFound() {
        ArrayList<CityBean> list = new ArrayList<>();
        for (String[] city : new String[][]{{"131", "北京市", "beijing"}, {"289", "上海市", "shanghai"}}) {
            CityBean bean = new CityBean();
            bean.setId(city[0]);
            bean.setName(city[1]);
            bean.setPy(city[2]);
            list.add(bean);
        }
        // The cities to search are passed in the intent; this screen sends no request.
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class,
                new Intent().putExtra("cityList", list)).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.requestFocus();
        // Robolectric does not set the focus from requestFocus, so it is set on the shadow for the
        // editor action to act on the field.
        shadowOf(search).setCurrentFocus(box);
        box.setText("上");
        // The search only runs on the IME search action, not on text changes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.lv_city);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second city's name contains the typed character, so a single row is shown.
        assertEquals(1, found.getChildCount());
        assertEquals("上海市", ((TextView) found.getChildAt(0).findViewById(R.id.text1)).getText().toString());
    }
}
