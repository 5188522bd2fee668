/*
 * Drives the clock-in tab against the server, with the server clock fixed for each step. openClock
 * opens the tab and waits for the expected title, clock taps the clock button and checks the
 * result panel, and stored reads back what the server saved for staff s1. The activity field
 * carries the opened screen between steps, so the location permission is granted only on a test's
 * first open. The outside case walks the camera screen's result chain by hand.
 */
package com.telvinex.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.telvinex.R;
import com.telvinex.ui.activity.AttendanceActivity;
import com.telvinex.ui.activity.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clock-in tab: clocking in range, outside, leaving early, updating the last clock */
public class ClockTest extends AttendanceTestCase {

    /**
     * Null at the start of each test, since JUnit makes a new instance per test.
     */
    private AttendanceActivity activity;

    /** Opens the clock-in tab and waits for the clock status */
    private View openClock(String title) throws Exception {
        boolean first = activity == null;
        activity = open(false);
        if (first) {
            // Only the first time: the page asks for the location, which stays granted
            grantRequested(activity);
        }
        View root = activity.getWindow().getDecorView();
        // The title comes from the server's answer, so waiting for it means the clock status has
        // arrived.
        waitFor(() -> title.equals(text(root, R.id.tv_clock_title)));
        return root;
    }

    private static void clock(View root, String title, String time) throws Exception {
        root.findViewById(R.id.ll_clock).performClick();
        // The panel turning visible marks the clock request as done; its texts are checked only
        // after that.
        waitFor(() -> root.findViewById(R.id.ll_clock_result).getVisibility() == View.VISIBLE);
        assertEquals(title, text(root, R.id.tv_clock_result_title));
        assertEquals(time, text(root, R.id.tv_clock_result_time));
    }

    private State.Clock stored(int index) {
        return State.find(server.state.clocks, k -> k.staffId.equals("s1") && k.index == index);
    }

    @Test
    public void clockInAndOutInsideRange() throws Exception {
        serverTime("08:55");
        View root = openClock("上班打卡");
        assertTrue(root.findViewById(R.id.ll_clock).isEnabled());
        clock(root, "上班打卡成功", "08:55");

        serverTime("18:05");
        View later = openClock("下班打卡");
        // The morning clock must be listed before the evening one is made.
        waitFor(() -> findViewByText(later, "08:55已打卡") != null);
        clock(later, "下班打卡成功", "18:05");
        later.findViewById(R.id.tv_clock_result_cancel).performClick();
        idle(100);
        assertNotNull(findViewByText(later, "08:55已打卡"));
        assertNotNull(findViewByText(later, "18:05已打卡"));
        // 18:05 is after the 18:00 end of the work day, so the stored evening clock is normal (0).
        assertEquals(0, stored(1).result);
    }

    @Test
    public void outsideClockAsksForRemarkAndPhoto() throws Exception {
        // Set before the tab opens, so the page's first location is already outside.
        System.setProperty("location.fix", OUTSIDE);
        serverTime("09:00");
        View root = openClock("外勤打卡");
        root.findViewById(R.id.ll_clock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.getWindow().getDecorView();
        assertEquals("外勤打卡", text(box, R.id.tv_attendance_dialog_title));
        // Confirming checks the remark first and then the photo; each missing one is refused with
        // its own toast.
        box.findViewById(R.id.btn_attendance_dialog_confirm).performClick();
        assertEquals("请填写外勤原因", latestToast());
        ((EditText) box.findViewById(R.id.et_attendance_dialog_remarks)).setText("拜访客户");
        box.findViewById(R.id.btn_attendance_dialog_confirm).performClick();
        assertEquals("请上传照片", latestToast());

        // The photo: the camera screen asks the system camera for a picture into its file
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        box.findViewById(R.id.ic_attendance_dialog_photo).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(activity).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // No system camera runs, so the test writes the picture itself to the path the camera
        // screen was given; its four bytes are what the upload check below counts.
        Files.write(new File(toCamera.intent.getStringExtra("file")).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        // Results are delivered in order: the capture result finishes the camera screen, and then
        // its result reaches the attendance screen.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        shadowOf(activity).receiveResult(toCamera.intent, Activity.RESULT_OK, null);

        box.findViewById(R.id.btn_attendance_dialog_confirm).performClick();
        // Waiting for the dialog to close lets the upload and clock requests finish before the
        // checks.
        waitFor(() -> !dialog.isShowing());
        clock(root, "上班打卡成功", "09:00");
        State.Clock k = stored(0);
        assertTrue(k.outside);
        assertEquals("拜访客户", k.remark);
        assertEquals(4, server.state.uploads.get(k.pictureId).bytes.length);

        // The next outside clock asks for a photo of its own
        root.findViewById(R.id.tv_clock_result_cancel).performClick();
        root.findViewById(R.id.ll_clock).performClick();
        View next = dialog();
        ((EditText) next.findViewById(R.id.et_attendance_dialog_remarks)).setText("回公司");
        // Clears toasts so the earlier identical toast cannot satisfy the check: the photo must be
        // asked for again.
        ShadowToast.reset();
        next.findViewById(R.id.btn_attendance_dialog_confirm).performClick();
        assertEquals("请上传照片", latestToast());
    }

    @Test
    public void leavingEarlyOpensTheDialog() throws Exception {
        storeClock("s1", TODAY, 0, "08:50", 0, false);
        // 17:00 is before the day's end, so the end-of-day clock becomes an early leave (result
        // 2), with the remark optional.
        serverTime("17:00");
        View root = openClock("下班打卡");
        root.findViewById(R.id.ll_clock).performClick();
        View box = dialog();
        assertEquals("早退打卡", text(box, R.id.tv_attendance_dialog_title));
        assertEquals("备注 （选填）", text(box, R.id.tv_attendance_dialog_remarks_title));
        ((EditText) box.findViewById(R.id.et_attendance_dialog_remarks)).setText("家里有事");
        box.findViewById(R.id.btn_attendance_dialog_confirm).performClick();
        clock(root, "下班打卡成功", "17:00");
        assertEquals(2, stored(1).result);
        assertEquals("家里有事", stored(1).remark);
    }

    @Test
    public void lastClockIsUpdatedAfterConfirming() throws Exception {
        storeClock("s1", TODAY, 0, "08:50", 0, false);
        storeClock("s1", TODAY, 1, "18:00", 0, false);
        // Both clocks of the day exist, so a further tap asks to update the last one to the
        // current time.
        serverTime("19:30");
        View root = openClock("下班打卡");
        waitFor(() -> findViewByText(root, "18:00已打卡") != null);
        root.findViewById(R.id.ll_clock).performClick();
        View box = dialog();
        assertTrue(text(box, R.id.tv_message_message).contains("更新为当前时间"));
        findViewByText(box, "确定").performClick();
        clock(root, "下班打卡成功", "19:30");
        // Still two clocks: the end-of-day one was changed in place to 19:30, not added.
        assertEquals(2, server.state.clocks.size());
        assertEquals(millis(TODAY, "19:30"), stored(1).time);
    }
}
