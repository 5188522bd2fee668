/*
 * Opens the office picker for company c1, checks one office, then folds and unfolds its parent
 * row. It confirms that the check survives and that the office is returned in the result intent
 * under listID and listNAME. row() climbs from the label found by await() to the row holding it,
 * whose children are addressed by index: 0 is the check box and 3 is the fold toggle.
 */
package com.telvinex.message;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvinex.ui.activity.CompanyOfficeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The office picker of the hiring form: a checked office stays checked when its parent row folds and unfolds. */
public class CompanyOfficeTest extends MessageTestCase {

    private static ViewGroup row(Activity screen, String name) throws InterruptedException {
        return (ViewGroup) ((TextView) await(screen, name)).getParent();
    }

    @Test
    public void checkedOfficeSurvivesFolding() throws Exception {
        logIn("13800000001");
        Activity picker = open(CompanyOfficeActivity.class, new Intent()
                .putExtra("type", 0).putExtra("companyId", "c1"));
        ((CheckBox) row(picker, "研发组").getChildAt(0)).performClick();
        // The counter must read 1 of 100 before folding, which proves the check was applied.
        await(picker, "已选1/100");
        row(picker, "技术部").getChildAt(3).performClick();
        // Idles between the two toggles so the fold completes before the row is unfolded, and the
        // row is looked up afresh each time.
        idle(100);
        row(picker, "技术部").getChildAt(3).performClick();
        assertTrue(((CheckBox) row(picker, "研发组").getChildAt(0)).isChecked());
        tap(picker, "确定");
        Intent result = shadowOf(picker).getResultIntent();
        // The result carries the id o4 for the checked office's name.
        assertEquals("o4", result.getStringExtra("listID"));
        assertEquals("研发组", result.getStringExtra("listNAME"));
    }
}
