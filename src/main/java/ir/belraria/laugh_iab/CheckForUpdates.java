package ir.belraria.laugh_iab;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the update server's info file: its first line is the date (yyyymmdd) of the newest batch,
 * its second the link of the update file.
 */
public class CheckForUpdates {

	private Context context;
	SQLiteDatabase database;

	public CheckForUpdates(Context context, SQLiteDatabase database) {
		this.context = context;
		this.database = database;
	}

	/**
	 * Answers the update file's link where the newest batch is after the info table's 'last
	 * update', "null" where it is not, and "error" where the server can't be read.
	 */
	public String checkDates(String infoLink) {
		String infoTable = "Finformation";
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fullVersion", false))
			infoTable = "Information";

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new URL(infoLink).openStream(), "UTF-8"));
			int newestDate = Integer.parseInt(reader.readLine().trim());
			String fileLink = reader.readLine().trim();
			reader.close();

			Cursor cursor = database.rawQuery("select value from " + infoTable
					+ " where title = ?;", new String[] { "last update" });
			cursor.moveToFirst();
			int lastUpdate = Integer.parseInt(cursor.getString(0));
			cursor.close();

			return (newestDate > lastUpdate) ? fileLink : "null";
		} catch (Exception e) {
			return "error";
		}
	}
}
