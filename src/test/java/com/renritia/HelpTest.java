/*
 * Tests the help tab. Each topic button starts HelpActivity, which the test builds from the
 * started intent and then reads. open launches the app only on first use, so one test can open
 * several topics from the same activity. The contact-us test hands HelpActivity's result back to
 * MainActivity as a reply to the recorded intent.
 */
package com.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HelpTest extends AppHarness {

	/**
	 * Kept so the result can be delivered back as the reply to this same intent.
	 */
	private Intent started;

	/** Opens the help tab, presses a topic button and starts the screen it asks for. */
	private HelpActivity open(int button) throws Exception {
		// Launches and opens the help tab only once per test; later calls reuse the open help tab.
		if (activity == null) {
			launch();
			click(R.id.btn_help);
		}
		click(button);
		started = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records the intent, so the help screen is built from it here.
		return Robolectric.buildActivity(HelpActivity.class, started).setup().get();
	}

	private static String text(HelpActivity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void topicsShowTheirText() throws Exception {
		// Each row pairs a topic button with the string resource its text is expected to equal.
		int[][] topics = {{R.id.btn_help_makingcalls, R.string.makingcalls_Description},
				{R.id.btn_help_sms, R.string.sms_Description}, {R.id.btn_help_callfwd, R.string.callfwd1_desc}};
		String[] titles = {"Making Calls", "SMS", "Call Forwarding"};
		for (int i = 0; i < topics.length; i++) {
			HelpActivity screen = open(topics[i][0]);
			assertEquals(titles[i], text(screen, R.id.header_helptoipcdetail));
			assertEquals(screen.getString(topics[i][1]), text(screen, R.id.helptext));
		}
		// Troubleshooting uses its own layout, with separate heading and detail views.
		HelpActivity screen = open(R.id.btn_help_troubleshoot);
		assertEquals("Troubleshooting", text(screen, R.id.header_helptoipcdetail));
		assertTrue(screen.findViewById(R.id.layout_toadd).isShown());
		assertEquals(screen.getString(R.string.troubleshootheading1), text(screen, R.id.helptext_heading));
		assertEquals(screen.getString(R.string.troubleshootheadingdesc2), text(screen, R.id.helptextdetail2));
		assertEquals(screen.getString(R.string.troubleshootheading3), text(screen, R.id.helptext_heading3));
		assertEquals(screen.getString(R.string.troubleshootheadingdesc3), text(screen, R.id.helptextdetail3));
	}

	@Test
	public void contactUsReturnsTheCountrysNumberToTheDialer() throws Exception {
		HelpActivity screen = open(R.id.btn_help_contactus);
		ListView countries = screen.findViewById(R.id.listView1);
		assertEquals(17, countries.getAdapter().getCount());
		// Belgium is row 2. Its shown number "0800-49943*" is expected back as digits only,
		// "080049943".
		View belgium = row(countries, 2);
		assertEquals("Belgium", text(belgium, R.id.textView_name));
		assertEquals("0800-49943*", text(belgium, R.id.textView_number));
		tap(countries, 2);
		ShadowActivity result = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Constants.PhoneBook_Result, result.getResultCode());
		assertEquals("080049943", result.getResultIntent().getStringExtra("Number"));
		// Pauses and stops before delivering the result, then restarts and resumes, as when
		// returning from another activity.
		controller.pause().stop();
		shadowOf(activity).receiveResult(started, result.getResultCode(), result.getResultIntent());
		controller.restart().resume();
		assertEquals("dailer", Constants.SELECTION_TAB);
		assertEquals("080049943", box());
	}
}
