package ir.belraria.laugh_iab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds the database "Laugh2" on the first launch from the schema and the seed rows in the asset
 * Laugh2.sql (one statement a line); a database already in place is left as it is.
 */
public class DatabaseHelper {

	private Context context;

	public DatabaseHelper(Context context) {
		this.context = context;
	}

	public void createDatabase() throws IOException {
		File path = context.getDatabasePath("Laugh2");
		if (path.exists())
			return;
		path.getParentFile().mkdirs();

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("Laugh2.sql"), "UTF-8"));
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path, null);
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.length() > 0)
				database.execSQL(line);
		}
		database.close();
		reader.close();
	}
}
