/*
 * Drives the journalist contest screens end to end under Robolectric, against a local server that
 * each test loads with canned replies per path and then inspects for the bodies the screens
 * posted. Each test builds one activity with the extras it reads and polls with
 * TestSupport.idleUntil until a reply has reached the views. It then clicks views and checks the
 * next started intent and the last body sent to a path. setUp calls freshPreferences and signIn
 * before starting the server, and tearDown stops it, so each test starts from the same stored user
 * and an empty set of replies.
 */
package com.torrivia.alliance.activity.journalists;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.ListRows;
import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

import static com.torrivia.alliance.ListRows.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    /**
     * Canned entry reply shared by the two detail-page tests; votNum "12" is what the vote-count
     * label is expected to show, and with voteYN "0" the first of those tests expects the vote
     * action to be offered.
     */
    private static final String ENTRY = "{\"artcleApplyOne\":{\"artcleApplyId\":\"e1\",\"userName\":\"小明\",\"univName\":\"一大\","
            + "\"introduction\":\"爱拍照\",\"productionInt\":\"校园纪录片\",\"adviser\":\"王老师\",\"email\":\"a@b.cn\",\"votNum\":\"12\",\"voteYN\":\"0\"}}";
    /**
     * Created fresh in setUp and stopped in tearDown; answer registers a reply for a path, last
     * returns the newest request to a path (null if there was none, as the password tests assert),
     * and requests lists every request.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        ListRows.signIn("0");
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a view's text as a String; the cast needs the id to name a TextView or a subclass such
     * as EditText, otherwise it throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fills a field in one step; the screens only read the resulting text on submit, so no key
     * events are needed.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Covers loading the contest, liking it, opening the player list and signing up, all on one
     * screen instance, so each step sees the state the previous one left.
     */
    @Test
    public void contestPageShowsTheContestAndAStudentSignsUp() throws Exception {
        // enrolNum 3 feeds the sign-up count label, and thumbNum 2 with thumbYN 0 is the like
        // count before the tap; applyYN and enroTimeYN are the flags under which the enroll label
        // waited on below is expected.
        server.answer("/v1/artcle/artcle/artcle/one", ok("{\"artcleOne\":{\"name\":\"青年记者大赛\",\"enrolNum\":3,\"thumbNum\":2,"
                + "\"thumbYN\":0,\"tutorId\":\"t1\",\"userName\":\"李导师\",\"voteTimeYN\":\"1\",\"applyYN\":\"0\",\"enroTimeYN\":\"1\","
                + "\"details\":\"<p>规则</p>\"}}"));
        // Two players, so the avatar row can be checked by its child count.
        server.answer("/v1/artcle/artcle/player/list", ok("{\"playerList\":[{\"userName\":\"甲\",\"headPortrait\":\"\"},"
                + "{\"userName\":\"乙\",\"headPortrait\":\"\"}]}"));
        // An empty comment list gives the page's comment request a reply too.
        server.answer("/v1/ds/comment/parent/list", ok("{\"parentCommentCount\":\"0\",\"commentList\":[]}"));
        JournalActivity screen = Robolectric.buildActivity(JournalActivity.class,
                new Intent().putExtra("journal_id", "j1")).setup().get();
        // The contest reply and the player reply arrive independently and either can land last, so
        // the wait needs both the enroll label and two avatars in sign_in_group.
        TestSupport.idleUntil(() -> "报名".equals(text(screen, R.id.btn_enroll))
                && ((LinearLayout) screen.findViewById(R.id.sign_in_group)).getChildCount() == 2);
        assertEquals("青年记者大赛", text(screen, R.id.tv_detail_journal_name));
        // enrolNum 3 is formatted into this exact string, including the space before the colon.
        assertEquals("已报名 :3 人", text(screen, R.id.tv_detail_journal_user_num));
        assertEquals("李导师", text(screen, R.id.tv_guide_tutor_name));
        // The reply sends voteTimeYN "1", and with it the vote entry must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_journal_vote).getVisibility());

        // Liking raises the count from thumbNum 2 to 3, and the like is posted to the
        // attention/save path.
        screen.findViewById(R.id.lin_praise).performClick();
        TestSupport.idleUntil(() -> "3".equals(text(screen, R.id.praise_num)));
        // beOperateType is pinned to "7" for a contest like.
        assertEquals("7", new JSONObject(server.last("/v1/ds/inav/attention/save").body).getString("beOperateType"));
        // The member row opens the participants grid synchronously, so the intent can be read
        // right after the click.
        screen.findViewById(R.id.ll_member).performClick();
        Intent players = shadowOf(screen).getNextStartedActivity();
        assertEquals(JournalistsActivity.class.getName(), players.getComponent().getClassName());
        // The grid receives journal_state "1", the same extra the grid test builds its screen
        // with.
        assertEquals("1", players.getStringExtra("journal_state"));

        // The sign-up click leads to a started activity asynchronously, so the test waits on peek
        // (which leaves the intent queued) before consuming it with getNextStartedActivity.
        screen.findViewById(R.id.btn_enroll).performClick();
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The signUp body carries the contest id from the journal_id extra.
        JSONObject sent = new JSONObject(server.last("/v1/artcle/artcle/artcle/signUp").body);
        assertEquals("j1", sent.getString("artcleId"));
        assertEquals("u9", sent.getString("univId"));
        // The sign-up form is opened with the contest id and type "0", the mode the next test
        // builds the form in directly.
        Intent signUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditJournalActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("0", signUp.getStringExtra("type"));
        assertEquals("j1", signUp.getStringExtra("journal_id"));
    }

    /**
     * With nothing filled, the photo message comes first; with a photo but a malformed e-mail, the
     * e-mail message comes next; no request leaves until every check passes.
     */
    @Test
    public void signUpFormChecksItsFieldsAndSendsTheEntry() throws Exception {
        // Writes a real 8x8 PNG to a temp file, so the form gets an image path it can actually
        // read.
        File photo = File.createTempFile("life", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // type "0" and journal_id "j1" are the same extras the contest screen sends when a student
        // signs up.
        EditJournalActivity screen = Robolectric.buildActivity(EditJournalActivity.class,
                new Intent().putExtra("journal_id", "j1").putExtra("type", "0")).setup().get();
        // The title's right action is the submit button; this first tap has no photo yet.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请选择生活照", ShadowToast.getTextOfLatestToast());
        // The picture tap starts a picker activity.
        screen.findViewById(R.id.iv_initiate).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The picker's result is fed back as RESULT_OK with the file path in imgUrl.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        // "not-mail" is there to trip the e-mail check while the other fields look valid.
        type(screen, R.id.et_user_email, "not-mail");
        type(screen, R.id.et_self_introduce, "爱拍照");
        type(screen, R.id.et_product_desc, "校园纪录片");
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        // The refused submit sent nothing, not even a photo upload.
        assertTrue(server.requests().isEmpty());

        // The tutor field is filled only now; submission still succeeds, so the tutor's value is
        // sent as given.
        type(screen, R.id.et_user_email, "a@b.cn");
        type(screen, R.id.et_choose_tutor, "王老师");
        screen.findViewById(R.id.title_right).performClick();
        // Success finishes the activity; waiting on isFinishing covers the whole save round trip.
        TestSupport.idleUntil(screen::isFinishing);
        // The save body joins the contest id from the intent with the typed fields.
        JSONObject sent = new JSONObject(server.last("/v1/artcle/artcle/artcle/save").body);
        assertEquals("j1", sent.getString("artcleId"));
        assertEquals("1", sent.getString("sysFrontUserId"));
        assertEquals("a@b.cn", sent.getString("email"));
        assertEquals("校园纪录片", sent.getString("productionInt"));
        assertEquals("王老师", sent.getString("adviser"));
        // The picture path is only checked to be non-empty after the photo was chosen.
        assertFalse(sent.getString("picturePath").isEmpty());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is set for the screen that opened the form.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Loads another student's entry, checks the labels the reply fills, then votes.
     */
    @Test
    public void entryPageVotesForAnotherStudent() throws Exception {
        server.answer("/v1/artcle/artcle/artcle/applyOne", ok(ENTRY));
        // userId "u5" here, and "1" in the next test, are the two cases the page distinguishes:
        // vote for someone else, or edit one's own entry.
        JournalDetailActivity screen = Robolectric.buildActivity(JournalDetailActivity.class, new Intent()
                .putExtra("journal_id", "j1").putExtra("userId", "u5").putExtra("journal_state", "1")).setup().get();
        // The vote label text shows both that the reply arrived and that voting is offered.
        TestSupport.idleUntil(() -> "投TA一票".equals(text(screen, R.id.tv_journal_detail_vote_state)));
        assertEquals("小明", text(screen, R.id.tv_journal_detail_name));
        // votNum "12" is shown with one space before the unit, unlike the grid cell.
        assertEquals("12 票", text(screen, R.id.tv_journal_detail_vote_num));
        assertEquals("指导老师 : 王老师", text(screen, R.id.tv_journal_tutor_name));
        // The entry is requested by the userId extra, not by the signed-in user.
        assertEquals("u5", new JSONObject(server.last("/v1/artcle/artcle/artcle/applyOne").body).getString("sysFrontUserId"));
        screen.findViewById(R.id.tv_journal_detail_vote_state).performClick();
        // After voting, the label switches to the voted state; the wait also covers the vote
        // request.
        TestSupport.idleUntil(() -> "已投票".equals(text(screen, R.id.tv_journal_detail_vote_state)));
        // byVotersId carries the entry owner taken from the intent.
        JSONObject vote = new JSONObject(server.last("/v1/artcle/artcle/artcle/voteSave").body);
        assertEquals("u5", vote.getString("byVotersId"));
        assertEquals("1", vote.getString("votersId"));
    }

    /**
     * The owner's entry page leads to a pre-filled form that saves an edit rather than a new
     * entry.
     */
    @Test
    public void ownEntryOpensTheFormFilledAndSendsTheEntryId() throws Exception {
        server.answer("/v1/artcle/artcle/artcle/applyOne", ok(ENTRY));
        // With userId "1", the title's right action opens the edit form instead of offering a
        // vote.
        JournalDetailActivity entry = Robolectric.buildActivity(JournalDetailActivity.class, new Intent()
                .putExtra("journal_id", "j1").putExtra("userId", "1")).setup().get();
        // The name label shows the entry reply has arrived before the edit tap.
        TestSupport.idleUntil(() -> "小明".equals(text(entry, R.id.tv_journal_detail_name)));
        entry.findViewById(R.id.title_right).performClick();
        // The edit intent is replayed into a new form activity.
        Intent toEdit = shadowOf(entry).getNextStartedActivity();
        EditJournalActivity form = Robolectric.buildActivity(EditJournalActivity.class, toEdit).setup().get();
        // The form fills itself from the entry, and the e-mail field is used as the sign that
        // filling is done.
        TestSupport.idleUntil(() -> "a@b.cn".equals(text(form, R.id.et_user_email)));
        type(form, R.id.et_self_introduce, "更爱拍照");
        // No new photo was picked, yet submission succeeds, so the photo check does not block
        // edits.
        form.findViewById(R.id.title_right).performClick();
        TestSupport.idleUntil(form::isFinishing);
        // An edit sends the entry id "e1" and the changed introduction.
        JSONObject sent = new JSONObject(server.last("/v1/artcle/artcle/artcle/save").body);
        assertEquals("e1", sent.getString("id"));
        assertEquals("更爱拍照", sent.getString("introduction"));
        // An unchanged photo is sent as an empty picturePath.
        assertEquals("", sent.getString("picturePath"));
        assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The grid both lists players and lets a cell vote or open the player's entry.
     */
    @Test
    public void participantsGridVotesAndOpensAnEntry() throws Exception {
        server.answer("/v1/artcle/artcle/player/list", ok("{\"playerList\":[{\"sysFrontUserId\":\"u5\",\"userName\":\"小明\","
                + "\"univName\":\"一大\",\"votNum\":\"12\",\"voteYN\":\"0\"}]}"));
        // journal_state "1" is the value the contest screen passes on.
        JournalistsActivity screen = Robolectric.buildActivity(JournalistsActivity.class,
                new Intent().putExtra("journal_id", "j1").putExtra("journal_state", "1")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_journal);
        // The adapter count reaching 1 shows the player reply has been applied.
        TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        // RecyclerView creates no view holders until it is measured and laid out, so a 480x800
        // pass is forced before the first cell is read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小明", ((TextView) cell.findViewById(R.id.tv_journal_name)).getText().toString());
        // The cell formats votNum "12" with two spaces before the unit.
        assertEquals("12  票", ((TextView) cell.findViewById(R.id.tv_journal_tickets_num)).getText().toString());
        cell.findViewById(R.id.tv_journal_vote).performClick();
        // A vote is followed by a second player/list request as the grid reloads; the wait needs
        // both, so the body check below reads a finished exchange.
        TestSupport.idleUntil(() -> server.last("/v1/artcle/artcle/artcle/voteSave") != null
                && server.requests().stream().filter(r -> r.path.endsWith("/player/list")).count() == 2);
        assertEquals("u5", new JSONObject(server.last("/v1/artcle/artcle/artcle/voteSave").body).getString("byVotersId"));
        // Tapping the cell opens the detail page for that player's sysFrontUserId and the same
        // contest.
        cell.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(JournalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u5", detail.getStringExtra("userId"));
        assertEquals("j1", detail.getStringExtra("journal_id"));
    }
}
