/*
 * Robolectric tests of backup and restore through Activity1's menu. Backup writes a byte-for-byte
 * copy of "Laugh2" to external storage. Restore puts back a row deleted after the backup, and with
 * no backup file it shows an error alert.
 */
package ir.belraria.laugh_iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	/**
	 * Selects menu item 4 and confirms the dialog. The looper then runs for 100 ms so the posted
	 * work finishes, and the newest alert is returned.
	 */
	static AlertDialog restore(Activity1 main) {
		main.onOptionsItemSelected(new RoboMenuItem(4));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void restoreBringsBackRecordDeletedAfterBackup() throws Exception {
		Activity1 main = App.main(false);
		main.onOptionsItemSelected(new RoboMenuItem(3));
		File backup = new File(Environment.getExternalStorageDirectory(), "Laugh.Backup");
		assertArrayEquals(Files.readAllBytes(main.getDatabasePath("Laugh2").toPath()), Files.readAllBytes(backup.toPath()));
		SQLiteDatabase db = main.openOrCreateDatabase("Laugh2", 0, null);
		// The row is removed after the backup, so only restore can bring it back.
		db.delete("Fjokes", "_id = 1", null);
		db.close();
		restore(main);
		db = main.openOrCreateDatabase("Laugh2", 0, null);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "Fjokes", "_id = 1"));
		// restore rebuilds the categories of an old backup only: nothing doubled
		assertEquals(17, DatabaseUtils.queryNumEntries(db, "Fjokes"));
		assertEquals(28, DatabaseUtils.queryNumEntries(db, "Finformation", "title like 'cat%'"));
	}

	@Test
	public void restoreWithoutBackupShowsAlert() {
		// A fresh install has no backup file, so restore ends in the alert with this title.
		assertEquals("خطای بازیابی", shadowOf(restore(App.main(false))).getTitle().toString());
	}
}
