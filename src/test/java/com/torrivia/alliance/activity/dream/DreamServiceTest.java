/*
 * Covers a workshop's service applications. setUp also serves one application whose nested
 * serviceList holds two labels. The first test goes from an admin page to
 * DreamServiceApplyActivity, checks that the row joins the label names with commas, and checks
 * that the list request carries the workshop id. The second test opens the list directly and walks
 * the new-application form through its empty-type check, the label picker, the area picker and its
 * text fields. It then checks the posted JSON, and that handing the form's result back makes the
 * list request SERVICES again.
 */
package com.torrivia.alliance.activity.dream;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static com.torrivia.alliance.activity.dream.DreamLabels.LABELS;
import static com.torrivia.alliance.activity.dream.DreamTestData.ONE;
import static com.torrivia.alliance.activity.dream.DreamTestData.ok;
import static com.torrivia.alliance.activity.dream.DreamTestData.workshop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A workshop's service applications: the list and a new application.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamServiceTest {
    /**
     * The list is loaded from this path; the second test counts requests to it.
     */
    private static final String SERVICES = "/v1/workshop/Workshop/service/list";
    /**
     * New applications post here, and server.last(SAVE) stays null until one is sent.
     */
    private static final String SAVE = "/v1/workshop/Workshop/doService/save";
    /**
     * One server per test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        server = TestSupport.startServer();
        DreamTestData.signInStudent();
        // One application with two labels inside it; its row is expected to show "Legal,Tax".
        server.answer(SERVICES, ok("{\"serviceList\":[{\"remarks\":\"Need a lawyer\",\"requestTime\":\"2018-04-02 09:30:00\","
                + "\"serviceList\":[{\"labelName\":\"Legal\"},{\"labelName\":\"Tax\"}]}]}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adminSeesTheWorkshopsServiceApplications() throws Exception {
        // Kind "0" with adminYN "1" makes the student the admin of a studio, which shows the
        // ll_adm strip.
        server.answer(ONE, workshop("0", "1"));
        DreamDetailsActivity detail = Robolectric.buildActivity(DreamDetailsActivity.class,
                new Intent().putExtra("dream_id", "w1").putExtra("dream_kind", "0")).setup().get();
        TestSupport.idleUntil(() -> detail.findViewById(R.id.ll_adm).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_service_apply).performClick();
        Intent toServices = shadowOf(detail).getNextStartedActivity();
        // The service list receives the workshop's phone from workshop() as user_phone.
        assertEquals("13800138000", toServices.getStringExtra("user_phone"));

        DreamServiceApplyActivity services = Robolectric.buildActivity(DreamServiceApplyActivity.class, toServices).setup().get();
        ListView list = services.findViewById(R.id.service_apply_lv);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Legal,Tax", ((TextView) row.findViewById(R.id.tv_service_type)).getText().toString());
        assertEquals("Need a lawyer", ((TextView) row.findViewById(R.id.tv_service_introduce)).getText().toString());
        // The list request names w1 as workshopId.
        assertEquals("w1", new JSONObject(server.last(SERVICES).body).getString("workshopId"));
    }

    @Test
    public void newApplicationSendsTypeAreaAddressAndDescription() throws Exception {
        // Two labels are served, so picking position 1 selects Tax, whose id is S2.
        server.answer(LABELS, ok("{\"labelList\":[{\"labelName\":\"Legal\",\"labelId\":\"S1\"},{\"labelName\":\"Tax\",\"labelId\":\"S2\"}]}"));
        // Built directly with the extras that the page passes.
        DreamServiceApplyActivity services = Robolectric.buildActivity(DreamServiceApplyActivity.class,
                new Intent().putExtra("dream_id", "w1").putExtra("user_phone", "13800138000")).setup().get();
        services.findViewById(R.id.btn_apply).performClick();
        Intent toForm = shadowOf(services).getNextStartedActivity();
        EditDreamApplyActivity form = Robolectric.buildActivity(EditDreamApplyActivity.class, toForm).setup().get();
        // Submitting before a type is chosen shows a toast, and nothing reaches SAVE.
        form.findViewById(R.id.title_right).performClick();
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(SAVE));

        form.findViewById(R.id.tv_service_type_choose).performClick();
        Intent toLabels = shadowOf(form).getNextStartedActivity();
        // The form opens the picker with type "2", and the labels served at LABELS answer it.
        assertEquals("2", toLabels.getStringExtra("type"));
        SettledTypeActivity picker = DreamLabels.pick(toLabels, 1);
        DreamLabels.deliver(form, toLabels, picker);
        // After the result is delivered, the chosen label's name replaces the chooser text.
        assertEquals("Tax", ((TextView) form.findViewById(R.id.tv_service_type_choose)).getText().toString());

        // The area is chosen by province name through the TestSupport helpers. The posted
        // provinceId is expected to be 440000.
        TestSupport.tap(form.findViewById(R.id.tv_address_choose));
        TestSupport.pickArea("广东省");

        ((EditText) form.findViewById(R.id.et_address_desc)).setText("Science Park 1");
        ((EditText) form.findViewById(R.id.et_service_introduce)).setText("Help with contracts");
        form.findViewById(R.id.title_right).performClick();
        // The form finishes once the save reply is read.
        TestSupport.idleUntil(form::isFinishing);
        JSONObject sent = new JSONObject(server.last(SAVE).body);
        assertEquals("w1", sent.getString("workshopMainId"));
        // serviceType carries the label id S2, not its name.
        assertEquals("S2", sent.getString("serviceType"));
        assertEquals("440000", sent.getString("provinceId"));
        assertEquals("13800138000", sent.getString("phone"));
        assertEquals("Science Park 1", sent.getString("address"));
        assertEquals("Help with contracts", sent.getString("remarks"));
        assertEquals("新增服务申请成功", ShadowToast.getTextOfLatestToast());

        // Delivers the form's result code with no data to the list screen. The wait then expects
        // exactly two SERVICES requests: the first load and the reload.
        shadowOf(services).receiveResult(toForm, shadowOf(form).getResultCode(), null);
        TestSupport.idleUntil(() -> server.requests().stream().filter(r -> r.path.equals(SERVICES)).count() == 2);
    }
}
