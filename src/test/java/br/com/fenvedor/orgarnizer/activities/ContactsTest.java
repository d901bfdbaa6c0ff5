/*
 * Drives the config screen's update and restore buttons against an in-memory contacts table. Each
 * test inserts phone rows through the activity's own ContentResolver, clicks a button, answers the
 * dialog that follows and reads the rows back by id. Every click and answer idles the main looper,
 * and AsyncTask work runs inline, so the whole update or restore has finished before the next
 * check. Update and restore share two pieces of state: the "restorable" flag in the shared
 * preferences and the file "ContactsBackup2".
 */
package br.com.fenvedor.orgarnizer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.widget.EditText;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import host.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest
{
	private ContentResolver contacts;
	private ConfigActivity config;
	private SharedPreferences settings;

	@Before
	public void openMainScreenWithTermsAccepted()
	{
		// Registered before the activity is set up, so every resolver call, the activity's
		// included, goes to a fresh empty table in each test.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// Runs each AsyncTask's background part on the calling thread, so the main looper sees its
		// progress and result in order.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		config = Robolectric.setupActivity(ConfigActivity.class);
		contacts = config.getContentResolver();
		settings = config.getSharedPreferences("vivo9digitoprefs2", 0);
		// Ticks the terms box, which enables the update button, as a user must before updating.
		config.findViewById(R.id.checkBoxTerm).performClick();
	}

	private long add(String number)
	{
		ContentValues values = new ContentValues();
		values.put(Phone.NUMBER, number);
		// The new row id comes back appended to the returned URI, as ContactsProvider.insert
		// builds it.
		return ContentUris.parseId(contacts.insert(Data.CONTENT_URI, values));
	}

	private String number(long id)
	{
		try (Cursor cursor = contacts.query(Data.CONTENT_URI, new String[] { Phone.NUMBER }, Data._ID + "=?",
				new String[] { String.valueOf(id) }, null))
		{
			// If no row has this id, moveToFirst returns false and getString throws, so the test
			// fails instead of reading null.
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	private void click(int id)
	{
		config.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as a dialog or a task result, so the next
		// assertion sees it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void answer(int button)
	{
		// Always acts on the most recently shown dialog, so it must follow the step that opened
		// that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLatestMessage(int message)
	{
		assertEquals(config.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void updateRewritesUpdatableNumbersAndKeepsTheirOriginals() throws Exception
	{
		long mobile = add("(11) 8765-4321"), landline = add("1134567890"), local = add("8765-4321");
		click(R.id.checkBoxAddDdd);
		((EditText) config.findViewById(R.id.dddValue)).setText(" 11 ");
		click(R.id.updateButton);
		answer(AlertDialog.BUTTON_POSITIVE);

		// "(11) 8765-4321" gains the ninth digit and gets a zero before its area code, while the
		// local "8765-4321" becomes "98765-4321" with no area code added.
		assertEquals("(011) 98765-4321", number(mobile));
		assertEquals("1134567890", number(landline));
		assertEquals("98765-4321", number(local));
		try (FileInputStream backup = config.openFileInput("ContactsBackup2"))
		{
			String lines = new String(backup.readAllBytes(), StandardCharsets.UTF_8);
			// The backup holds one "id:original" line for each changed row only, so the landline
			// is absent. Comparing sets ignores line order, and split drops a trailing newline. A
			// duplicated line would make Set.of throw.
			assertEquals(Set.of(mobile + ":(11) 8765-4321", local + ":8765-4321"), Set.of(lines.split("\n")));
		}
		assertTrue(settings.getBoolean("restorable", false));
		assertLatestMessage(R.string.update_complete);
		assertTrue(config.findViewById(R.id.restoreButton).isEnabled());
	}

	@Test
	public void updateChangesNothingWithoutValidDddOrWhenOverwriteIsRefused()
	{
		long mobile = add("1187654321");
		click(R.id.checkBoxAddDdd);
		click(R.id.updateButton);
		assertLatestMessage(R.string.update_opcao_ddd_checada_sem_ddd_preenchido);
		((EditText) config.findViewById(R.id.dddValue)).setText("9");
		click(R.id.updateButton);
		assertLatestMessage(R.string.update_opcao_ddd_checada_sem_ddd_preenchido);
		((EditText) config.findViewById(R.id.dddValue)).setText("99999999999");
		click(R.id.updateButton);
		// A one-digit DDD is refused above, but an eleven-digit one passes this check and reaches
		// the confirmation, which is then declined.
		assertLatestMessage(R.string.update_confirm);
		answer(AlertDialog.BUTTON_NEGATIVE);

		click(R.id.checkBoxAddDdd);
		settings.edit().putBoolean("restorable", true).commit();
		click(R.id.updateButton);
		answer(AlertDialog.BUTTON_POSITIVE);
		// With a restorable backup already flagged, confirming asks whether to overwrite it, and
		// declining stops before any row or file is written.
		assertLatestMessage(R.string.backup_override);
		answer(AlertDialog.BUTTON_NEGATIVE);

		assertEquals("1187654321", number(mobile));
		assertFalse(config.getFileStreamPath("ContactsBackup2").exists());
	}

	/** Fails the second update it is asked for, as a provider can partway through a run. */
	public static class SecondUpdateFails extends ContactsProvider
	{
		/**
		 * Counts update calls on this instance and never resets, so only the second call in the
		 * whole test fails.
		 */
		private int updates;

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			if (++updates == 2)
				throw new IllegalStateException("update failed");
			return super.update(uri, values, selection, selectionArgs);
		}
	}

	@Test
	public void updateFailingPartwayKeepsTheOriginalsOfChangedRows()
	{
		Robolectric.setupContentProvider(SecondUpdateFails.class, ContactsContract.AUTHORITY);
		// Both numbers are updatable, so the first row is changed and the update of the second row
		// is the call that throws.
		long first = add("1187654321"), second = add("1187654322");
		click(R.id.updateButton);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertLatestMessage(R.string.update_error);
		assertTrue(settings.getBoolean("restorable", false));

		click(R.id.restoreButton);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Restore brings the first row back, and the second row keeps its number because it was
		// never written.
		assertEquals("1187654321", number(first));
		assertEquals("1187654322", number(second));
	}

	@Test
	public void restorePutsTheOriginalNumbersBack()
	{
		long mobile = add("(11) 8765-4321"), landline = add("1134567890");
		click(R.id.updateButton);
		answer(AlertDialog.BUTTON_POSITIVE);
		click(R.id.restoreButton);
		answer(AlertDialog.BUTTON_POSITIVE);

		assertEquals("(11) 8765-4321", number(mobile));
		assertEquals("1134567890", number(landline));
		// The default is true here, so the test fails unless restore writes false and doesn't
		// merely remove the key.
		assertFalse(settings.getBoolean("restorable", true));
		assertLatestMessage(R.string.restore_complete);
		assertFalse(config.findViewById(R.id.restoreButton).isEnabled());
	}

	@Test
	public void restoreWithoutBackupShowsError()
	{
		settings.edit().putBoolean("restorable", true).commit();
		click(R.id.restoreButton);
		answer(AlertDialog.BUTTON_POSITIVE);

		assertLatestMessage(R.string.restore_error);
		// A failed restore still disables the restore button.
		assertFalse(config.findViewById(R.id.restoreButton).isEnabled());
	}
}
