/*
 * Robolectric tests for the captain election screens: viewing and casting votes, standing as a
 * candidate, editing one's own campaign, the leader confirming a captain, and a captain scoring
 * members on tags. Each test registers canned JSON answers on a local backend before building a
 * screen, because screens load on start. It then drives the widgets and checks the rendered text,
 * the toasts, and the JSON bodies the backend received. setUp resets preferences, signs in and
 * starts the server, and tearDown stops it after each test.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.energy.CaptainElectionActivity;
import com.torrivia.alliance.activity.energy.CaptainVoteActivity;
import com.torrivia.alliance.activity.energy.Camps;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.bean.MemberScoreChildBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptainVoteTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so answers and recorded requests never cross
     * tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        Camps.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Replaces the field's whole text, which is how the edit test overrides a prefilled slogan.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent camp() {
        // Besides the camp id, the campaign name is added for screens that read it.
        return new Intent().putExtra("campListId", "c1").putExtra("campaignName", "春季营");
    }

    @Test
    public void voteShowsTheCandidatesAndVotesForOne() throws Exception {
        // Two candidates, the second already voted for, so their rows should differ in their vote
        // label.
        server.answer("/v1/camp/sales/vote/view", Camps.ok("{\"campaignId\":\"0\",\"enrolNum\":\"12\",\"campaignNum\":\"2\","
                + "\"electionEndTime\":\"2024-03-10\",\"leadered\":false,\"campaignList\":["
                + "{\"campaignId\":\"k1\",\"name\":\"甲\",\"voteNum\":\"3\",\"voted\":false},"
                + "{\"campaignId\":\"k2\",\"name\":\"乙\",\"voteNum\":\"5\",\"voted\":true}]}"));
        CaptainVoteActivity vote = Robolectric.buildActivity(CaptainVoteActivity.class, camp()).setup().get();
        ListView list = vote.findViewById(R.id.captain_vote_lv);
        // Two candidates give three rows, one before them, so candidates sit at indexes 1 and 2.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        // campaignNum "2" is expected after the label 当前竞选人数 :.
        assertEquals("当前竞选人数 :2", text(vote, R.id.tv_camp_election_num_now));
        assertEquals("甲|3 票|投票|", Camps.row(list, 1));
        assertEquals("乙|5 票|已投票|", Camps.row(list, 2));

        View row = list.getAdapter().getView(1, null, list);
        // The vote action sits inside the row, so it is clicked on the row's child view rather
        // than through the list.
        row.findViewById(R.id.tv_captain_to_vote).performClick();
        TestSupport.idleUntil(() -> server.last("/v1/camp/sales/campaign/vote") != null);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/campaign/vote").body);
        assertEquals("c1", sent.getString("campListId"));
        assertEquals("k1", sent.getString("campaignId"));

        TextView join = vote.findViewById(R.id.tv_to_join_vote);
        assertEquals("参加竞选", join.getText().toString());
        // The join button opens the election form with the camp id.
        join.performClick();
        Intent next = shadowOf(vote).getNextStartedActivity();
        assertEquals(CaptainElectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("campListId"));
    }

    @Test
    public void standingForCaptainSendsTheFormWithThePickedPhoto() throws Exception {
        CaptainElectionActivity form = Robolectric.buildActivity(CaptainElectionActivity.class,
                new Intent().putExtra("campListId", "c1").putExtra("campaignId", "0")).setup().get();
        form.findViewById(R.id.iv_captain_election).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(GalleryChooseActivity.class.getName(), pick.getComponent().getClassName());

        // A real 4 by 4 PNG is written to a temp file because the form receives the picked photo
        // only as a file path under imgUrl.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        type(form, R.id.et_team_name, "飞鹰队");
        type(form, R.id.et_team_slogan, "冲");
        type(form, R.id.et_self_introduce, "大三学生");
        type(form, R.id.et_team_declaration, "带大家卖光");
        // The counter tracks the self-introduction length: 大三学生 is 4 characters out of a 100
        // limit.
        assertEquals("4/100", text(form, R.id.tv_captain_election_introduce));
        form.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(form::isFinishing);

        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/campaign/save").body);
        assertEquals("c1", sent.getString("campListId"));
        assertEquals("飞鹰队", sent.getString("teamName"));
        assertEquals("冲", sent.getString("slogan"));
        assertEquals("大三学生", sent.getString("selfIntroduce"));
        assertEquals("带大家卖光", sent.getString("declaration"));
        // Only non-emptiness is checked, because the path sent depends on how the form handles the
        // picked file.
        assertFalse(sent.getString("selfphotoPath").isEmpty());
        // Saving finishes the form with RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void electionFormRefusesMissingEntriesAndShowsTheServersMessage() throws Exception {
        CaptainElectionActivity form = Robolectric.buildActivity(CaptainElectionActivity.class,
                new Intent().putExtra("campListId", "c1")).setup().get();
        // With every field empty, the form first asks for all content.
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请完善竞选内容", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_team_name, "飞鹰队");
        type(form, R.id.et_team_slogan, "冲");
        type(form, R.id.et_self_introduce, "大三学生");
        type(form, R.id.et_team_declaration, "带大家卖光");
        form.findViewById(R.id.title_right).performClick();
        // With text filled but no photo picked, it asks for the photo; both refusals happen before
        // any request.
        assertEquals("请选择个人头像", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        // A failed vote answer carries a server message, which the candidate screen must show as a
        // toast while staying open.
        server.answer("/v1/camp/sales/campaign/vote", Camps.fail("投票已截止"));
        server.answer("/v1/camp/sales/campaign/campaigner/get", Camps.ok("{}"));
        OtherOneVoteActivity other = Robolectric.buildActivity(OtherOneVoteActivity.class,
                new Intent().putExtra("campListId", "c1").putExtra("campaignId", "k1")).setup().get();
        other.findViewById(R.id.btn_captain_vote).performClick();
        TestSupport.idleUntil(() -> "投票已截止".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
    }

    @Test
    public void ownCampaignShowsAndIsEdited() throws Exception {
        server.answer("/v1/camp/sales/campaign/get", Camps.ok("{\"selfphotoPath\":\"\",\"teamName\":\"飞鹰队\","
                + "\"slogan\":\"冲\",\"selfIntroduce\":\"大三学生\",\"declaration\":\"卖光\"}"));
        // The campaign id k9 is passed on so that the edit below can send it back.
        YourSelfVoteActivity mine = Robolectric.buildActivity(YourSelfVoteActivity.class,
                camp().putExtra("campaignId", "k9")).setup().get();
        TestSupport.idleUntil(() -> "飞鹰队".equals(text(mine, R.id.tv_your_vote_team_name)));
        assertEquals("卖光", text(mine, R.id.tv_your_vote_declaration));

        mine.findViewById(R.id.ll_edit_vote).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        // The intent the own-campaign screen starts is reused to build the form, which then loads
        // and prefills the saved campaign.
        CaptainElectionActivity form = Robolectric.buildActivity(CaptainElectionActivity.class, edit).setup().get();
        TestSupport.idleUntil(() -> "飞鹰队".equals(((EditText) form.findViewById(R.id.et_team_name)).getText().toString()));
        type(form, R.id.et_team_slogan, "再冲");
        form.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/campaign/modify").body);
        assertEquals("k9", sent.getString("campaignId"));
        assertEquals("c1", sent.getString("campListId"));
        assertEquals("再冲", sent.getString("slogan"));
        // No photo was picked and the loaded path was empty, so an empty path goes to modify.
        assertEquals("", sent.getString("selfphotoPath"));
    }

    @Test
    public void votingForAnotherCandidateSendsTheVote() throws Exception {
        server.answer("/v1/camp/sales/campaign/campaigner/get", Camps.ok("{\"name\":\"甲\",\"nickName\":\"阿甲\","
                + "\"univName\":\"北大\",\"teamName\":\"飞鹰队\",\"slogan\":\"冲\",\"selfIntroduce\":\"大三\","
                + "\"declaration\":\"卖光\",\"selfphotoPath\":\"\",\"sex\":\"0\"}"));
        // campaign_vote false marks the candidate as not yet voted for, so the button offers a
        // vote.
        OtherOneVoteActivity other = Robolectric.buildActivity(OtherOneVoteActivity.class,
                new Intent().putExtra("campListId", "c1").putExtra("campaignId", "k1").putExtra("campaign_vote", false)).setup().get();
        TestSupport.idleUntil(() -> "投TA一票".equals(text(other, R.id.btn_captain_vote)));
        assertEquals("飞鹰队", text(other, R.id.tv_other_one_team_name));
        other.findViewById(R.id.btn_captain_vote).performClick();
        // After a successful vote the button switches to 已投票 and the screen sets RESULT_OK so the
        // list can refresh.
        TestSupport.idleUntil(() -> "已投票".equals(text(other, R.id.btn_captain_vote)));
        assertEquals("k1", new JSONObject(server.last("/v1/camp/sales/campaign/vote").body).getString("campaignId"));
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void aCandidateAlreadyVotedForWithNoSloganGetsNoSecondVote() throws Exception {
        // The profile lacks slogan and introduction fields; the screen must still load.
        server.answer("/v1/camp/sales/campaign/campaigner/get", Camps.ok("{\"name\":\"甲\",\"teamName\":\"飞鹰队\","
                + "\"selfphotoPath\":\"\",\"sex\":\"0\"}"));
        // campaign_vote true means already voted: the button reads 已投票 and a click only shows a
        // toast, with no vote request.
        OtherOneVoteActivity other = Robolectric.buildActivity(OtherOneVoteActivity.class,
                new Intent().putExtra("campListId", "c1").putExtra("campaignId", "k1").putExtra("campaign_vote", true)).setup().get();
        TestSupport.idleUntil(() -> "已投票".equals(text(other, R.id.btn_captain_vote)));
        other.findViewById(R.id.btn_captain_vote).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("已投票", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/v1/camp/sales/campaign/vote"));
    }

    @Test
    public void leaderConfirmsTheTickedCaptain() throws Exception {
        server.answer("/v1/camp/sales/campaign/list", Camps.ok("{\"enrolNum\":\"12\",\"campaignNum\":\"1\","
                + "\"electionEndTime\":\"2024-03-10\",\"campaignList\":[{\"campaignId\":\"k1\",\"name\":\"甲\"}],"
                + "\"memeberList\":[{\"memberId\":\"m2\",\"name\":\"乙\"}]}"));
        ConfirmationCaptainActivity confirm = Robolectric.buildActivity(ConfirmationCaptainActivity.class, camp()).setup().get();
        ExpandableListView list = confirm.findViewById(R.id.captain_confirm_ev);
        TestSupport.idleUntil(() -> list.getExpandableListAdapter() != null);
        // Confirming with no candidate ticked is refused with the toast 请选择.
        confirm.findViewById(R.id.btn_confirm_captain).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        // Group 0, child 0 is the first candidate; clicking its freshly built view ticks it in the
        // adapter's data.
        View candidate = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("甲", ((TextView) candidate.findViewById(R.id.tv_captain_name)).getText().toString());
        candidate.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.btn_confirm_captain).performClick();
        TestSupport.idleUntil(confirm::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/campaign/confirm").body);
        // Ticked candidates are sent as a JSON array of campaign ids, here just k1.
        assertEquals("[\"k1\"]", sent.getJSONArray("campaignList").toString());
        assertEquals("c1", sent.getString("campListId"));
    }

    @Test
    public void captainScoresAMemberOnEachTag() throws Exception {
        server.answer("/v1/camp/sales/member/list", Camps.ok("{\"teamName\":\"飞鹰队\",\"slogan\":\"冲\",\"captainName\":\"甲\","
                + "\"teamList\":[{\"sysFrontUserId\":\"u5\",\"headPortrait\":\"\",\"name\":\"乙\",\"univName\":\"北大\",\"univId\":\"9\","
                + "\"univDepartment\":\"物理\",\"sex\":\"1\",\"evaluationed\":false}],\"otherTeamList\":[]}"));
        server.answer("/v1/camp/sales/tag/list", Camps.ok("{\"tagList\":[{\"tagId\":\"t1\",\"tagName\":\"积极\"},"
                + "{\"tagId\":\"t2\",\"tagName\":\"协作\"}]}"));
        MemberScoringActivity members = Robolectric.buildActivity(MemberScoringActivity.class, camp()).setup().get();
        ExpandableListView list = members.findViewById(R.id.member_score_ev);
        // One team list yields one group; otherTeamList is empty.
        TestSupport.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("队长 :甲", text(members, R.id.tv_camptain_name));
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("乙", ((TextView) child.findViewById(R.id.tv_member_name)).getText().toString());
        assertEquals("去打分", ((TextView) child.findViewById(R.id.tv_member_state)).getText().toString());
        // A child click must go through the flat list position, which is derived from the packed
        // group and child position.
        list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent toScore = shadowOf(members).getNextStartedActivity();
        // The member bean travels to the scoring screen as a Serializable extra under "score".
        assertEquals("u5", ((MemberScoreChildBean) toScore.getSerializableExtra("score")).getSysFrontUserId());

        ScoringActivity scoring = Robolectric.buildActivity(ScoringActivity.class, toScore).setup().get();
        ViewGroup stars = scoring.findViewById(R.id.ll_star_view);
        // One star row is built per tag, two here.
        TestSupport.idleUntil(() -> stars.getChildCount() == 2);
        // University name and department are joined with a hyphen.
        assertEquals("北大-物理", text(scoring, R.id.tv_scoring_user_from));
        ((RatingBar) stars.getChildAt(0).findViewById(R.id.ratingBar)).setRating(4);
        scoring.findViewById(R.id.btn_to_scoring).performClick();
        // With the second tag still at 0, submission is refused; both tags need a rating.
        assertEquals("评分不能为0", ShadowToast.getTextOfLatestToast());
        ((RatingBar) stars.getChildAt(1).findViewById(R.id.ratingBar)).setRating(5);
        scoring.findViewById(R.id.btn_to_scoring).performClick();
        TestSupport.idleUntil(scoring::isFinishing);
        JSONObject sent = new JSONObject(server.last("/v1/camp/sales/tag/saveGrade").body);
        assertEquals("u5", sent.getString("evaluationUserId"));
        // Each tag's rating is sent as a string starLevel, in tag order.
        assertEquals("[{\"tagId\":\"t1\",\"starLevel\":\"4\"},{\"tagId\":\"t2\",\"starLevel\":\"5\"}]",
                sent.getJSONArray("tagStartList").toString());

        // Delivering RESULT_OK back to the member list is expected to mark that member as scored
        // when the row is drawn again.
        shadowOf(members).receiveResult(toScore, Activity.RESULT_OK, null);
        View scored = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("已打分", ((TextView) scored.findViewById(R.id.tv_member_state)).getText().toString());
    }
}
