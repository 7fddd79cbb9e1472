/*
 * Tests the dialer tab: keys inserting at the cursor with a tone, the 27-character limit, delete
 * and clear, long press on zero for plus, and the lists of matching contacts and recent dials
 * shown under the box. Each test sets up any contacts or log entries it needs before launch, then
 * drives the keys through the harness.
 */
package com.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;

public class DialerTest extends AppHarness {

	@Test
	public void startOpensTheDialerWithTheContactsRead() throws Exception {
		addContact("Bob", "555-12");
		addContact("Ann", "777");
		addContact("Nobody");
		launch();
		assertTrue(((View) view(R.id.main_container)).findViewById(R.id.dialer_box).isShown());
		assertEquals(R.drawable.dial_tab_hvr, shadowOf(((View) view(R.id.btn_dail)).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.help_tab, shadowOf(((View) view(R.id.btn_help)).getBackground()).getCreatedFromResId());
		// Names are expected sorted, dashes removed from numbers, and the contact without a number
		// absent.
		assertEquals(List.of("Ann", "Bob"), MainActivity.default_name);
		assertEquals(List.of("777", "55512"), MainActivity.default_phoneNo);
	}

	@Test
	public void keypadInsertsAtTheCursorWithATone() throws Exception {
		launch();
		click(R.id.dailer_1, R.id.dailer_2, R.id.dailer_star, R.id.dailer_hash);
		((EditText) view(R.id.dialer_box)).setSelection(1);
		click(R.id.dailer_9);
		assertEquals("192*#", box());
		// SoundManager's pool is private, so reflection reads it to check that the dialling tone
		// played.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(MainActivity.mSoundManager)).wasResourcePlayed(R.raw.dialling));
	}

	@Test
	public void longPressOnZeroGivesPlusOnly() throws Exception {
		launch();
		View zero = view(R.id.dailer_0);
		zero.performLongClick();
		zero.performClick(); // the click that follows a long press that returns false
		// The long press gives + and the click that follows adds no 0; a later plain click appends
		// 0 as usual.
		assertEquals("+", box());
		click(R.id.dailer_0);
		assertEquals("+0", box());
	}

	@Test
	public void numberStopsAt27Characters() throws Exception {
		launch();
		for (int i = 0; i < 30; i++)
			click(R.id.dailer_8);
		// Thirty presses leave only 27 characters; the extra three are dropped.
		assertEquals(27, box().length());
	}

	@Test
	public void deleteRemovesTheCharacterBeforeTheCursorAndLongPressClears() throws Exception {
		launch();
		click(R.id.dailer_1, R.id.dailer_2, R.id.dailer_3);
		((EditText) view(R.id.dialer_box)).setSelection(2);
		click(R.id.dialer_del);
		assertEquals("13", box());
		((EditText) view(R.id.dialer_box)).setSelection(0);
		click(R.id.dialer_del);
		assertEquals("13", box());
		((View) view(R.id.dialer_del)).performLongClick();
		assertEquals("", box());
	}

	@Test
	public void typingListsMatchingContactsAndATapFillsTheBox() throws Exception {
		addContact("Ann", "5551234");
		addContact("Bob", "556");
		addContact("Cy", "55");
		launch();
		// Only Ann's 5551234 contains 555; Bob's 556 and Cy's 55 do not, so n_name holds just Ann.
		click(R.id.dailer_5, R.id.dailer_5, R.id.dailer_5);
		ListView matches = view(R.id.matchinglist);
		assertEquals(View.VISIBLE, matches.getVisibility());
		assertEquals(List.of("Ann"), MainActivity.n_name);
		tap(matches, 0);
		assertEquals("5551234", box());
		// The box now holds 55512340, which matches no contact, so the list hides and
		// text_matching shows.
		click(R.id.dailer_0);
		assertEquals(View.GONE, matches.getVisibility());
		assertEquals(View.VISIBLE, ((View) view(R.id.text_matching)).getVisibility());
	}

	@Test
	public void emptyBoxListsRecentDialsNewestFirst() throws Exception {
		// The log lists are stored oldest first, and the recent list shows the newest first, so
		// row 0 is 222.
		MainActivity.set_log_no.addAll(List.of("111", "222"));
		MainActivity.set_log_name.addAll(List.of("No name", "Ann"));
		launch();
		ListView recent = view(R.id.lastDailList);
		assertEquals(View.VISIBLE, recent.getVisibility());
		assertEquals(View.GONE, ((View) view(R.id.text_matching)).getVisibility());
		tap(recent, 0);
		assertEquals("222", box());
	}
}
