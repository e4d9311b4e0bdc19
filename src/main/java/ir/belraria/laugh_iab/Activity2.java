/*
 * Shows the rows of one mode one at a time, moving a cursor through them, and the modes are a
 * category, the favourites, the deleted records or a text search. onCreate picks the tables, runs
 * the query and places the cursor on the record named by the "id" extra. The buttons then move the
 * cursor, and each move calls showRecord, the one place that refreshes the text, the counter and
 * the favourite icon. In category mode showRecord also saves the current _id so the category
 * reopens on it. The cursor and database stay open until onDestroy.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The page template: one record at a time, from the same modes and extras as Activity3.
 */
public class Activity2 extends Activity {

	SQLiteDatabase database;
	Cursor cursor;
	TextView mainText, countText;
	ImageView favoriteButton;
	/**
	 * Built at field initialisation with this activity, so it exists before onCreate runs.
	 */
	MyPreferences mySetting = new MyPreferences(this);
	/**
	 * Stays true for every mode but catMode. It decides whether showRecord saves the position,
	 * whether the list gets category extras, and where back leads.
	 */
	Boolean searchMode = true;
	String searchWord, CATEGORY, CAT_NAME;
	/**
	 * These default to the free version's tables. table is later set to jokeTable, or to
	 * deleteTable in delMode, and every query and update of a record uses it.
	 */
	String table = "Fjokes", jokeTable = "Fjokes", infoTable = "Finformation", deleteTable = "Fdeleted";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity2_layout);

		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullVersion", false)) {
			jokeTable = "Jokes"; infoTable = "Information"; deleteTable = "Deleted";
		}
		table = jokeTable;
		database = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);

		// the rows of the mode chosen as Activity3 chooses them:
		Bundle extras = getIntent().getExtras();
		searchWord = extras.getString("search");
		String filter = "";
		String[] args = null;
		// matches tests the whole string as a pattern, so only the exact word "catMode" selects
		// this branch. Any other text falls through to a search.
		if (searchWord.matches("catMode")) {
			searchMode = false;
			CATEGORY = extras.getString("category");
			CAT_NAME = extras.getString("catName");
			// cat0 adds no filter, so that category shows every row of the table.
			if (!CATEGORY.matches("cat0")) {
				filter = " where category = ?"; args = new String[] { CATEGORY };
			}
		} else if (searchWord.matches("favMode")) {
			filter = " where favorite = 1";
		} else if (searchWord.matches("delMode")) {
			table = deleteTable;
		} else {
			// The word is bound as a parameter inside a LIKE pattern, so "abc" becomes "%abc%" and
			// matches text containing it anywhere.
			filter = " where text like ?"; args = new String[] { "%" + searchWord + "%" };
		}
		// Ordering by _id keeps positions fixed, so the counter and the id scan below agree with
		// the list.
		cursor = database.rawQuery("select _id, text from " + table + filter + " order by _id;", args);

		mainText = (TextView) findViewById(R.id.mainText);
		countText = (TextView) findViewById(R.id.countText);
		favoriteButton = (ImageView) findViewById(R.id.favorite);
		setOnClick();

		// With no rows there is nothing to show, so a dialog that cannot be cancelled takes the
		// user back. The return skips showRecord, which would read a row that does not exist.
		if (!cursor.moveToFirst()) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("دستۀ خالی");
			alertBuilder.setMessage("مطلبی برای نمایش وجود ندارد!");
			alertBuilder.setCancelable(false); // the buttons need a row
			alertBuilder.setPositiveButton("تأیید", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) { onBackPressed(); }
			});
			alertBuilder.show();
			return;
		}
		// the first shown is the record with the given id, else the first row:
		while (!cursor.isAfterLast() && !cursor.getString(0).equals(extras.getString("id")))
			cursor.moveToNext();
		// The scan ends past the last row when no _id equals the "id" extra, and this falls back
		// to the first row. With ids 3, 5 and 8 and an id of "5", the cursor stops at position 1
		// and the counter shows "2 / 3".
		if (cursor.isAfterLast())
			cursor.moveToFirst();
		showRecord();
	}

	public void showRecord() {
		mainText.setText(cursor.getString(1));
		mySetting.loadPreferences(mainText);
		// The position is zero-based, so the second of six rows shows "2 / 6".
		countText.setText((cursor.getPosition() + 1) + " / " + cursor.getCount());
		// The cursor has no favorite column and toggles are written after the query ran, so the
		// flag is read fresh from the database.
		favoriteButton.setImageResource(isFavorite() ? R.drawable.button_favorite_on : R.drawable.button_favorite);

		// the category reopens on this record:
		if (!searchMode) {
			// Runs on every showRecord, including next, previous and a favourite toggle. It writes
			// the current _id as the value of the info row titled with this category.
			ContentValues values = new ContentValues();
			values.put("value", cursor.getString(0));
			database.update(infoTable, values, "title = ?", new String[] { CATEGORY });
		}
	}

	/**
	 * Reads the flag of the current cursor row from table. Only a value of exactly "1" counts as a
	 * favourite.
	 */
	public boolean isFavorite() {
		Cursor c = database.rawQuery("select favorite from " + table + " where _id = ?;",
				new String[] { cursor.getString(0) });
		c.moveToFirst();
		boolean favorite = c.getString(0).matches("1");
		c.close();
		return favorite;
	}

	public void setOnClick() {
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next button wraps around: on the last of six rows moveToNext fails, so "6 /
				// 6" goes to "1 / 6".
				if (!cursor.moveToNext())
					cursor.moveToFirst();
				showRecord();
			}
		});

		findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous button wraps the other way, from the first row to the last.
				if (!cursor.moveToPrevious())
					cursor.moveToLast();
				showRecord();
			}
		});

		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				// The current state is read before the write, so each tap flips the flag.
				// showRecord then redraws the icon from the new value.
				if (isFavorite()) {
					Toast.makeText(getApplicationContext(), "این مطلب از لیست محبوب\u200cها حذف شد!", Toast.LENGTH_SHORT).show();
					values.put("favorite", 0);
				} else {
					Toast.makeText(getApplicationContext(), "این مطلب به لیست محبوب\u200cها اضافه شد!", Toast.LENGTH_SHORT).show();
					values.put("favorite", 1);
				}
				// The update goes to table, so in delMode the flag is written to the deleted
				// table.
				database.update(table, values, "_id = ?", new String[] { cursor.getString(0) });
				showRecord();
			}
		});

		findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, mainText.getText().toString());
				startActivity(Intent.createChooser(intent, "ارسال با"));
			}
		});

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves by the same route as back in a search mode: Activity1 with the "update"
				// extra set to "null".
				Intent intent = new Intent(Activity2.this, Activity1.class);
				intent.putExtra("update", "null");
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the cases that onOptionsItemSelected switches on.
		menu.add(1, 1, 1, "تنظیمات").setIcon(R.drawable.ic_menu_setting);
		menu.add(1, 2, 2, "قالب لیستی").setIcon(R.drawable.ic_menu_list);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1: // settings
			mySetting.settingDialog(mainText, 0);
			mySetting.dialog2.show();
			return true;
		case 2: // list template
			// The "list" template is saved before the switch, so later openings use the list.
			mySetting.saveTemplate("list");
			Intent intent = new Intent(this, Activity3.class);
			if (!searchMode) {
				// In category mode the list also gets the category's saved list_position, its code
				// and its name, the extras it needs to reopen that category.
				Cursor c = database.rawQuery("select list_position from " + infoTable + " where title = ?;",
						new String[] { CATEGORY });
				c.moveToFirst();
				intent.putExtra("listPosition", c.getString(0));
				c.close();
				intent.putExtra("category", CATEGORY);
				intent.putExtra("catName", CAT_NAME);
			}
			intent.putExtra("search", searchWord);
			// The current _id goes with the intent, so the list opens on the record shown here.
			intent.putExtra("id", cursor.getString(0));
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// The super call finishes this screen, and then Activity6 opens in category mode or
		// Activity1 in every other mode.
		super.onBackPressed();
		if (!searchMode) {
			startActivity(new Intent(this, Activity6.class));
		} else {
			Intent intent = new Intent(this, Activity1.class);
			intent.putExtra("update", "null");
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		// The cursor is closed before the database it reads from.
		cursor.close();
		database.close();
		super.onDestroy();
	}
}
