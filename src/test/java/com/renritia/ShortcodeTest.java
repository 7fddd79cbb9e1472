/*
 * Tests the short-code screen that the dialer's *# button opens. pick builds ShortcodeActivity
 * from the intent MainActivity started for a result and checks its rows against Constants.groups
 * and Constants.children. It then clicks the chosen code and expects the screen to finish. The
 * voicemail code is returned to the dialer, which requests it; another code is sent straight from
 * the picker.
 */
package com.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ShortcodeTest extends AppHarness {
	/**
	 * Kept so the result reaches the dialer as the reply to this request.
	 */
	private Intent started;

	/** Opens the short codes screen from the dialer's *# button and picks a code. */
	private ShortcodeActivity pick(int group, int child) throws Exception {
		launch();
		click(R.id.dailer_1hash);
		// The dialer starts the picker for a result, so the intent is read from the for-result
		// record.
		started = shadowOf(activity).getNextStartedActivityForResult().intent;
		ShortcodeActivity screen = Robolectric.buildActivity(ShortcodeActivity.class, started).setup().get();
		ExpandableListView list = screen.findViewById(R.id.shotlist_view);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(Constants.groups.length, adapter.getGroupCount());
		assertEquals(Constants.groups[group], text(adapter.getGroupView(group, false, null, list), R.id.textView1));
		// The group is expanded so the child has a flat list position. The click passes that flat
		// position, which the list maps back to the group and child.
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = adapter.getChildView(group, child, false, null, list);
		assertEquals(Constants.children[group][child], text(row, R.id.textView1));
		list.performItemClick(row, flat, adapter.getChildId(group, child));
		idle();
		assertTrue(screen.isFinishing());
		return screen;
	}

	@Test
	public void voicemailCodeReturnsToTheDialerWhichDialsIt() throws Exception {
		ShortcodeActivity screen = pick(2, 0); // 121-Voicemail
		ShadowActivity result = shadowOf(screen);
		assertEquals(Constants.ShortCode_Result, result.getResultCode());
		assertEquals("121", result.getResultIntent().getStringExtra("SHORT"));
		// Delivering the result fills the box with 121 and sends the request at once.
		shadowOf(activity).receiveResult(started, result.getResultCode(), result.getResultIntent());
		assertEquals("121", box());
		assertEquals("3548", lastSms().getDestinationAddress());
		assertEquals(List.of("*301*121#"), lastSms().getParts());
	}

	@Test
	public void otherCodeIsSentAtOnce() throws Exception {
		// Picking 187 sends it with no press of call. Status stays IDLE, and the box is expected
		// empty after 4.2 s of real time.
		pick(0, 3); // 187-Account Balance
		assertEquals(List.of("*301*187#"), lastSms().getParts());
		assertEquals("3548", lastSms().getDestinationAddress());
		assertEquals(MainActivity.IDLE, MainActivity.mCallStatus);
		Thread.sleep(4200);
		idle();
		assertEquals("", box());
	}
}
