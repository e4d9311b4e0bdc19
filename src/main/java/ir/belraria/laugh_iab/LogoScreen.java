/*
 * Shows a splash screen for five seconds, then opens the next activity, chosen once in onCreate
 * from the version row of the info table. The database is created through DatabaseHelper before
 * that table is queried, the market preference is written for MyDialogs to read, and a start sound
 * plays alongside. A tap anywhere on the layout cancels the timer and moves on at once.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import java.io.IOException;

public class LogoScreen extends Activity {
	DatabaseHelper myDB;		String infoTable = "Finformation";
	CountDownTimer splashTimer;
	Intent nextIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	    
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.logo_screen);
	   
	  SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
	  SharedPreferences.Editor editor = app_preferences.edit();
	  // Overwrites the market preference on every launch; MyDialogs.buyDialog branches on this
	  // value.
	  editor.putString("market", "بازار");	editor.commit();
      
      // The full version reads the Information table, the demo Finformation; MyDialogs chooses the
      // same way.
      if(app_preferences.getBoolean("fullVersion", false))	infoTable = "Information";
      else infoTable = "Finformation";
      
      myDB = new DatabaseHelper(this);
        try {
             myDB.createDatabase();
        } catch (IOException ioe) {
                // A failed createDatabase ends the app with an Error instead of continuing without
                // a database.
                throw new Error("Unable to create database!");
        }
      
      SQLiteDatabase db = openOrCreateDatabase("Laugh2", MODE_PRIVATE, null);	
      Cursor c = db.rawQuery("select value from " + infoTable + " where title = 'version';", null);
      c.moveToFirst();
      
      // On an empty result isAfterLast is true, so the short-circuit skips getString; a missing
      // version row and any other version both lead to Activity7.
      if(c.isAfterLast() || !c.getString(0).matches("2.5.3"))	{
    	  nextIntent = new Intent(this, Activity7.class);	nextIntent.putExtra("showButton", "yes");
      }else{
    	  nextIntent = new Intent(this, Activity1.class);	nextIntent.putExtra("update", "null");
      }      
      c.close();	db.close();
      
	  TableRow row = (TableRow)findViewById(R.id.TableRow1);
	  row.setBackgroundColor(Color.parseColor("#35ffffff"));
	  
      MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.start);
      // MediaPlayer.create returns null when it cannot prepare the sound; the empty catch lets the
      // splash go on silently.
      try{	mp.start();	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) { player.release(); }
		  });	} catch (Exception e){ }
	  
	  splashTimer = new  CountDownTimer(5000, 1000) {
		
		public void onTick(long millisUntilFinished) {
		}
		
		public void onFinish() {
			startActivity(nextIntent);
		}
	  }.start();
	  
	  RelativeLayout layout = (RelativeLayout)findViewById(R.id.RelativeLayout1);
	  layout.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(splashTimer != null){
				splashTimer.cancel(); splashTimer = null;
			}
			startActivity(nextIntent);
		}
	  });
	}
	
	@Override
	public void onDestroy() {
		// Leaving the splash before its 5 seconds keeps the timer from opening the next activity.
		if(splashTimer != null)	splashTimer.cancel();
		super.onDestroy();
	}
}
