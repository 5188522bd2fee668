/*
 * Opens the team information page through its start method from a plain host activity, and checks
 * the company id in its intent, its title, and that its two action views neither finish the page
 * nor start another screen.
 */
package com.telvinex.extra;

import android.app.Activity;

import com.telvinex.AppTestCase;
import com.telvinex.R;
import com.telvinex.ui.activity.CompanyMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The team information page: opened by its start method, it holds the company id and its views */
public class CompanyMessageTest extends AppTestCase {

    @Test
    public void teamPageOpensForACompany() throws Exception {
        // A plain activity is enough as host, since start only needs a context to launch from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyMessageActivity.start(host, "c1");
        Activity page = followStartedActivity();
        assertEquals("c1", page.getIntent().getStringExtra("id"));
        assertNotNull(findViewByText(page.getWindow().getDecorView(), "团队信息"));
        // Neither action view finishes the page or starts a screen.
        page.findViewById(R.id.tv_company_message_make).performClick();
        page.findViewById(R.id.tv_company_message_modify).performClick();
        assertFalse(page.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
