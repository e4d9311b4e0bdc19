/*
 * Migrates an existing database in place for both the Information/Jokes and Finformation/Fjokes
 * table pairs. createNewCategories runs the migration only when row 27 of Information still holds
 * the "last update" entry. When it does, it re-adds that entry and a version row as new rows,
 * overwrites rows 27 and 28 with two category rows, and loads jokes from two asset files through
 * offlineUpdate. Whether or not that ran, it then sets the version value in both tables.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RebuildDatabase {
	
	private Activity activity;
	SQLiteDatabase database;	
	
	Cursor cursor;
	
	public RebuildDatabase(Activity activity, SQLiteDatabase database){
		this.activity = activity;
		this.database = database;
	}
	
	public void createNewCategories(){
		cursor = database.rawQuery("select title, value from Information where _id = 27;", null);
		cursor.moveToFirst();
	       	
    	ContentValues values = new ContentValues();
    	
    	// matches() is a regex test, but this pattern has no special characters, so it acts as
    	// whole-string equality.
    	if( cursor.getString(0).matches("last update")){
    		values.put("title", "last update");
    		values.put("value", cursor.getString(1));
    		// The old value is copied into a new row before row 27 is overwritten below; reversing
    		// this order would lose it.
    		database.insert("Information", null, values);
    		database.insert("Finformation", null, values);
    		
    		values.clear();
    		values.put("title", "version");
    		values.put("value", "0");
    		database.insert("Information", null, values);
    		database.insert("Finformation", null, values);
    		
    		values.clear();
    		values.put("title", "cat26");
    		values.put("value", "0");
    		values.put("comment", "ماه رمضان");
    		values.put("list_position", "0");
    		database.update("Information", values, "_id = ?", new String[]{"27"});
    		database.update("Finformation", values, "_id = ?", new String[]{"27"});
    		
    		values.clear();
    		values.put("title", "cat27");
    		values.put("value", "0");
    		values.put("comment", "شیخ و مریدان");
    		values.put("list_position", "0");
    		database.update("Information", values, "_id = ?", new String[]{"28"});
    		database.update("Finformation", values, "_id = ?", new String[]{"28"});
    		
    		
    		// add joke
    		
    		offlineUpdate("Jokes", "20130705.txt");
    		offlineUpdate("Fjokes", "20130604.txt");
    		
    	}
    	cursor.close();
    	values.clear();
		values.put("value", "2.5.3");
		// If the migration branch was skipped, this changes only rows already titled "version".
		database.update("Information", values, "title = ?", new String[]{"version"});
		database.update("Finformation", values, "title = ?", new String[]{"version"});
	}

	public void offlineUpdate(String table, String filename) {
		String[] jokeRecords;
	    try {
			ContentValues values = new ContentValues();
			int index = 0;
			
	      String strNextLine;
	      AssetManager am = activity.getAssets();
	      InputStream is = am.open(filename);
	      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-16"));
	
	      while ((strNextLine = reader.readLine()) != null)  
	      {
	          // Only the first three "=" fields are used, so any text after a further "=" is
	          // dropped. A line with fewer than three fields throws, which the catch below
	          // reports, and rows inserted before it stay.
	          jokeRecords = strNextLine.split("=");
	          
	          values.clear();
	          values.put("text", nextLineCorrector(jokeRecords[2]));
	      	  values.put("favorite", "0");
	      	  values.put("read", "0");
	      	  values.put("category", jokeRecords[1]);
	      	  // The first field loses its first character and gets the line counter appended, e.g.
	      	  // "A5" on the fourth line (index 3) gives "53".
	      	  values.put("vote_id", jokeRecords[0].substring(1) + String.valueOf(index));
	      	  values.put("vote", "0");
	      	  	      
	      	  database.insert(table, null, values);
	      	  index++;
	      }
	
	      reader.close();
	      Toast.makeText(activity.getApplicationContext(), "دسته\u200cهای جدید به برنامه اضافه شد!", Toast.LENGTH_SHORT).show();
	    } catch (Exception e){
	    	Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); 
	    }
	}
	
	public String nextLineCorrector(String nextLine){
		// Converts each literal backslash-n pair in the asset text into a real newline.
		return nextLine.replace("\\n", "\n");
	}
}
