/*
 * Walks an application to join from the applicant's request through the approver's list, details
 * screen and agreement form, then checks the staff record the server created. The other test
 * refuses instead and types a reason. The form opens pickers for office and director that return
 * results. pick() plays the picker and hands its result back to the form by hand through
 * receiveResult.
 */
package com.telvinex.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvinex.R;
import com.telvinex.ui.activity.MessageApplyActivity;

import org.junit.Test;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An application to join: its details, then agreeing with office, director and jobs, or refusing with a reason. */
public class MessageApplyTest extends MessageTestCase {

    /** Picks the named entry in the picker the form opened and hands the result back to the form */
    private static void pick(Activity form, String name) throws Exception {
        // The request is peeked before the picker is followed, so the result can later be
        // delivered under that same intent.
        Intent request = shadowOf(app()).peekNextStartedActivity();
        Activity picker = followStartedActivity();
        View row = await(picker, name);
        // Climbs from the matched text to the row that holds the check box.
        while (row.findViewById(R.id.cb_company_staff_item_check) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb_company_staff_item_check).performClick();
        tap(picker, "确定");
        // Delivers the picker's result intent to the form under the original request, as if the
        // picker had finished.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void agreeingMakesTheApplicantAMember() throws Exception {
        chenApplies();
        logIn("13800000001");
        Activity list = open(MessageApplyActivity.class, null);
        tapRow(list, "申请加入星河科技有限公司");
        Activity details = followStartedActivity();
        await(details, "13800000002");
        tap(details, "同意");
        Activity form = followStartedActivity();
        await(form, "陈晨");
        ((View) form.findViewById(R.id.tv_company_add_office)).performClick();
        pick(form, "测试组");
        ((View) form.findViewById(R.id.tv_company_add_director)).performClick();
        pick(form, "张三");
        // The jobs load with the form: until they have, a tap only loads them again
        waitFor(() -> form.findViewById(R.id.tv_company_add_job).performClick() && dialogShows("员工"));
        findViewByText(dialog(), "员工").performClick();
        findViewByText(dialog(), "确定").performClick();
        await(form, "员工");
        ((View) form.findViewById(R.id.btn_company_add_comfirm)).performClick();
        // Confirming finishes the form once the server has accepted it.
        waitFor(form::isFinishing);

        State.Staff staff = server.state.staffOf("u2", "c1");
        assertEquals("o5", staff.officeId);
        assertEquals("s1", staff.directLeaderStaffId);
        // The picks land on the staff record: office o5, director s1 and job r2.
        assertEquals("[r2]", staff.roleIds.toString());
        // The applicant's own login now returns at least one company.
        assertFalse(logIn("13800000002").getCompanyInfos().isEmpty());
    }

    @Test
    public void refusingKeepsTheReason() throws Exception {
        chenApplies();
        logIn("13800000001");
        tapRow(open(MessageApplyActivity.class, null), "申请加入星河科技有限公司");
        Activity details = followStartedActivity();
        tap(details, "拒绝");
        ((EditText) dialog().findViewById(R.id.et_input_text_message)).setText("岗位已满");
        // The reason is typed into the refusal dialog's text field before the dialog is confirmed.
        findViewByText(dialog(), "确定").performClick();
        waitFor(details::isFinishing);
        assertEquals(2, server.state.applies.get(0).status);
        // The apply is stored with status 2, and the reason sits in the extras of the newest
        // notify.
        assertEquals("岗位已满", server.state.notifies.get(server.state.notifies.size() - 1).extra.get("reason"));
    }
}
