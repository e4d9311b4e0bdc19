/*
 * Builds three dialogs for a host Activity on a database the caller opens and passes in: adding a
 * record, leaving the app, and offering the full version. Each method creates a fresh Dialog,
 * widens its window to the screen width, sets the asset font on its views and wires the buttons,
 * but none calls show(), so the caller shows the matching field afterwards. The fullVersion
 * preference chooses both the info table the category list comes from and whether a new record may
 * be saved; the market preference written by LogoScreen decides where the vote button leads.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MyDialogs {
	Dialog addDialogBox, exitDialogBox, buyDialogBox;
	Typeface typeface;					SharedPreferences preferences;
	private Activity activity;
	/**
	 * Shared builder for warnings; every use sets a new title and message, and its single confirm
	 * button has no listener, so it only closes the alert.
	 */
	Cursor cursor;						AlertDialog.Builder alertBuilder;
	String infoTable = "Finformation";	SQLiteDatabase database;
	
	/**
	 * The database is used but never opened or closed here; it must stay open for as long as a
	 * dialog can still save a record.
	 */
	public MyDialogs(Activity a, SQLiteDatabase db) {
		activity = a;	preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/BKoodkBd.ttf");
		alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setPositiveButton("تأیید", null);
        database = db;
        if(preferences.getBoolean("fullVersion", false))	infoTable = "Information";
        else	infoTable = "Finformation";
	}
	
	public void addRecord(){
		alertBuilder = new AlertDialog.Builder(activity); alertBuilder.setPositiveButton("تأیید", null);
		addDialogBox = new Dialog(activity);	addDialogBox.setContentView(R.layout.add_dialog);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the current attributes before changing the width keeps the other window
		// settings; only the width becomes MATCH_PARENT.
		params.copyFrom(addDialogBox.getWindow().getAttributes());		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		addDialogBox.getWindow().setAttributes(params);
		addDialogBox.setTitle("اضافه نمودن مطلب");
		addDialogBox.setCancelable(true);
		
		final TextView text1= (TextView) addDialogBox.findViewById(R.id.textView1);
		final TextView text2= (TextView) addDialogBox.findViewById(R.id.textView2);
		final EditText editText= (EditText) addDialogBox.findViewById(R.id.textBox);
		final Spinner spinner= (Spinner) addDialogBox.findViewById(R.id.spinner1);
		Button saveButton = (Button) addDialogBox.findViewById(R.id.saveButton);
		Button cancelButton = (Button) addDialogBox.findViewById(R.id.cancelButton);
		text1.setTypeface(typeface); text2.setTypeface(typeface); editText.setTypeface(typeface);
		saveButton.setTypeface(typeface); cancelButton.setTypeface(typeface);

		// Category names, skipping the first row and the last two rows of the table
		Cursor c = database.rawQuery("select comment from "+infoTable, null);		c.moveToFirst();
		List<String> menu=new ArrayList<String>();	menu.add("انتخاب...");	c.moveToNext();
		// Traced with 10 rows: after the skip the cursor is on row 1, the loop adds rows 1 to 7,
		// and the menu holds the placeholder plus seven names, so spinner position p names table
		// row p.
		for (int i = 1; i < c.getCount()-2; i++) { menu.add(c.getString(0));	c.moveToNext(); }
        c.close();

        // The overrides set the custom font on both the closed spinner and its drop-down rows; the
        // casts rely on the Android simple spinner layouts having a TextView as their root.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, menu) {
        	public View getView(int position, View convertView, ViewGroup parent) {
        		View v = super.getView(position, convertView, parent);
        		((TextView) v).setTypeface(typeface);
        		return v;
        	}
        	public View getDropDownView(int position, View convertView, ViewGroup parent) {
        		View v = super.getDropDownView(position, convertView, parent);
	        	((TextView) v).setTypeface(typeface);
	        	return v;
	        }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty text, then the placeholder still selected, then the
				// full-version flag; only non-empty text with a real category reaches the insert.
				// Text made only of spaces is not empty here and passes.
				if(editText.getText().toString().matches("")){
	        		alertBuilder.setTitle("اضافه نمودن مطلب");
	        		alertBuilder.setMessage("فیلد متن را تکمیل نمایید!");
	        		alertBuilder.show();
	        	}else if(String.valueOf(spinner.getSelectedItem()).matches("انتخاب...")){
	        		alertBuilder.setTitle("اضافه نمودن مطلب");
	        		alertBuilder.setMessage("دستۀ مطلب را انتخاب نمایید!");
	        		alertBuilder.show();
	        	}else if(preferences.getBoolean("fullVersion", false))		{
          			ContentValues cv=new ContentValues();
          			cv.put("text", editText.getText().toString());		cv.put("favorite", "0");
          			// The category is stored as "cat" plus the spinner position, so the category
          			// at position 3 becomes "cat3"; position 0 cannot get here because of the
          			// placeholder check.
          			cv.put("read", "0");		cv.put("category", "cat" + String.valueOf(spinner.getSelectedItemPosition()));
          			cv.put("vote_id", "0");		cv.put("vote", "0");
          			// The new record starts unread, not favourite and with zero votes; the dialog
          			// closes and the toast appears only after the insert call.
          			database.insert("Jokes", null, cv);
                    addDialogBox.dismiss();
                    Toast.makeText(activity.getApplicationContext(),"مطلب شما با موفقیت اضافه شد.",Toast.LENGTH_SHORT).show();	
	        	}else{	alertBuilder.setTitle("اضافه نمودن مطلب");
	        		alertBuilder.setMessage("امکان اضافه نمودن مطلب، فقط در نسخه طلایی فعال است!");		alertBuilder.show();	
	        	}
				}
				});

		cancelButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {	addDialogBox.cancel();	   }
		});
	}

	public void exitDialog(){
		exitDialogBox = new Dialog(activity);
		exitDialogBox.setContentView(R.layout.exit_layout);		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(exitDialogBox.getWindow().getAttributes());	   params.width = WindowManager.LayoutParams.MATCH_PARENT;
		exitDialogBox.getWindow().setAttributes(params);	exitDialogBox.setTitle("می\u200cخوای بری؟");
		exitDialogBox.setCancelable(true);
		final Button button1= (Button) exitDialogBox.findViewById(R.id.button1); final Button button2= (Button) exitDialogBox.findViewById(R.id.button2);
		button1.setTypeface(typeface);		button2.setTypeface(typeface);			
		
		button1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			exitDialogBox.dismiss();
		    // A home intent brings the launcher to the front instead of finishing the activity, so
		    // the app stays in the background.
		    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory( Intent.CATEGORY_HOME );
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(homeIntent);
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			exitDialogBox.dismiss();
    			}
    		});
	}
	
	public void buyDialog(){
    	buyDialogBox = new Dialog(activity);
    	buyDialogBox.setContentView(R.layout.buy_layout);
    	WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    	params.copyFrom(buyDialogBox.getWindow().getAttributes());	   params.width = WindowManager.LayoutParams.MATCH_PARENT;
    	buyDialogBox.getWindow().setAttributes(params);
    	buyDialogBox.setTitle("نسخۀ نمایشی");
    	buyDialogBox.setCancelable(true);
    	Button buyButton = (Button) buyDialogBox.findViewById(R.id.button1);
    	Button voteButton = (Button) buyDialogBox.findViewById(R.id.button2);
                TextView buyTextView = (TextView) buyDialogBox.findViewById(R.id.textView1);
                buyButton.setTypeface(typeface); voteButton.setTypeface(typeface); buyTextView.setTypeface(typeface);
                
                buyButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
                        buyDialogBox.dismiss();
                        Intent intent = new Intent(activity,InApplicationBilling.class);
                        activity.startActivity(intent);
                    }
                });

                voteButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {		       
                        buyDialogBox.dismiss();
                        // Three market names open a web page for the app in that store; any other
                        // value, including the one LogoScreen writes and the empty default, falls
                        // through to the store app intent below.
                        if (preferences.getString("market", "").matches("کندو"))
                        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cando.asr24.com/app.jsp?id=3071715")));
                        else if (preferences.getString("market", "").matches("مایکت"))
                        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=ir.belraria.laugh_iab")));
                        else if (preferences.getString("market", "").matches("پلازا"))		   
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/ir.belraria.laugh_iab")));
                        else {
                        // If no installed app handles this scheme, startActivity throws
                        // ActivityNotFoundException and an alert asks the user to install the
                        // store app.
                        try {	Intent intent1 = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=ir.belraria.laugh_iab"));
                        activity.startActivity(intent1);
                        }catch (ActivityNotFoundException anfe){
                           	alertBuilder.setTitle("ارسال نظر");
                           	alertBuilder.setMessage("برای دسترسی به قسمت نظرات، برنامۀ بازار را نصب نمایید!");
                    alertBuilder.show();	
                      }
                        }
    		}
    		});
	}
}
