/*
 * Tests the contacts screen's favourites, all-contacts and call-log tabs. openContacts adds two
 * contacts named Ann, a Zed with a dashed number and one contact with no number, then launches and
 * opens the contacts tab. Long presses go straight to the list's listener and are confirmed
 * through the latest alert dialog. Favourites live in MainActivity's static lists, which the
 * harness clears before each test.
 */
package com.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactsTabsTest extends AppHarness {

	private void openContacts() throws Exception {
		// The test expects the dashes to be stripped (555-123-4 becomes 5551234), only the Ann
		// with 777 to be listed, and Nobody to be left out for having no number, so the all list
		// holds two rows.
		addContact("Zed", "555-123-4");
		addContact("Ann", "777");
		addContact("Ann", "888");
		addContact("Nobody");
		launch();
		click(R.id.btn_contacts);
	}

	private static void longPressAndOk(ListView list, int pos) {
		// Assumes the long press opens a confirming dialog, and takes the newest dialog
		// Robolectric recorded.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, pos), pos, pos);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void allListsSortedContactsAndATapOpensTheDialer() throws Exception {
		openContacts();
		// The selected tab is told apart by the resource its background was created from.
		assertEquals(R.drawable.contacts_tab_hvr, shadowOf(((View) view(R.id.btn_contacts)).getBackground()).getCreatedFromResId());
		assertTrue(shown(R.id.contactlist_favorite));
		// With no favourites, the notavialible view is expected to be shown.
		assertTrue(shown(R.id.notavialible));
		click(R.id.btn_all);
		assertEquals(R.drawable.all_contacts_hvr, shadowOf(((View) view(R.id.btn_all)).getBackground()).getCreatedFromResId());
		ListView all = view(R.id.contactlist);
		assertTrue(all.isShown());
		assertEquals(2, all.getAdapter().getCount());
		assertEquals("Ann", text(row(all, 0), R.id.textView_name));
		assertEquals("777", text(row(all, 0), R.id.textView1_no));
		// Ann sorts before Zed, so Zed is row 1.
		assertEquals("5551234", text(row(all, 1), R.id.textView1_no));
		assertEquals(View.GONE, row(all, 1).findViewById(R.id.imageView_star).getVisibility());
		// Tapping a contact is expected to switch to the dialer tab and put the number in the box.
		tap(all, 1);
		assertEquals("dailer", Constants.SELECTION_TAB);
		assertEquals("5551234", box());
	}

	@Test
	public void longPressInAllAddsAFavouriteOnce() throws Exception {
		openContacts();
		click(R.id.btn_all);
		ListView all = view(R.id.contactlist);
		longPressAndOk(all, 1);
		assertEquals(List.of("Zed"), MainActivity.favorite_name);
		assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.imageView_star).getVisibility());
		// A second long press on the same contact shows a toast instead of a dialog, and the
		// favourites list is unchanged.
		all.getOnItemLongClickListener().onItemLongClick(all, row(all, 1), 1, 1);
		assertEquals("Already Added to favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainActivity.favorite_name.size());
		click(R.id.btn_fav);
		ListView favourites = view(R.id.contactlist_favorite);
		assertEquals("5551234", text(row(favourites, 0), R.id.textView1_no));
	}

	@Test
	public void longPressInFavouritesRemovesIt() throws Exception {
		// Favourites are preset before launch so the favourites list is built with this one entry.
		MainActivity.favorite_name.add("Ann");
		MainActivity.favorite_phoneNo.add("777");
		openContacts();
		ListView favourites = view(R.id.contactlist_favorite);
		assertEquals(1, favourites.getAdapter().getCount());
		assertFalse(shown(R.id.notavialible));
		longPressAndOk(favourites, 0);
		assertTrue(MainActivity.favorite_name.isEmpty());
		assertTrue(MainActivity.favorite_phoneNo.isEmpty());
		assertTrue(shown(R.id.notavialible));
	}

	@Test
	public void callLogListsRequestsNewestFirstAndATapDialsAgain() throws Exception {
		// The log starts empty. Two requests, each ended, are expected to be listed newest first,
		// with "No name" for numbers that match no contact.
		launch();
		click(R.id.btn_calllog);
		assertTrue(shown(R.id.no_call_log));
		click(R.id.btn_dail);
		for (String number : new String[] {"111", "222"}) {
			dial(number);
			click(R.id.dailer_end);
		}
		click(R.id.btn_calllog);
		ListView log = view(R.id.listview_calllog);
		assertFalse(shown(R.id.no_call_log));
		assertEquals("222", text(row(log, 0), R.id.textView1_no));
		assertEquals("No name", text(row(log, 0), R.id.textView_name));
		assertEquals("111", text(row(log, 1), R.id.textView1_no));
		tap(log, 1);
		assertEquals("111", box());
		// A tap on a log row both fills the box and sends the request at once, without a press of
		// call.
		assertEquals(List.of("*301*111#"), lastSms().getParts());
		assertEquals(MainActivity.CALLING, MainActivity.mCallStatus);
	}
}
