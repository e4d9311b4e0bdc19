/*
 * Sets up a screen of tappable image buttons and table rows under a custom title bar, styled with
 * one asset font and translucent background colors. onCreate wires each control to one action:
 * starting another activity, opening a web page, showing a dialog from AccessWebService, or
 * opening a store page chosen by the "market" string in the default shared preferences. The
 * "fullVersion" preference replaces the first text and hides the row that starts
 * InApplicationBilling. actionBar must run before actionTitle is used, because it assigns that
 * field. Back navigation, from the key or the title icon, finishes this screen and starts
 * Activity1.
 */
package ir.belraria.laugh_iab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

public class Activity5 extends Activity{

	/**
	 * Title view inside the included action bar; it stays null until actionBar() runs, which is
	 * why onCreate calls that method before setting the title text or font.
	 */
	TextView actionTitle;
	/**
	 * One builder shared by every store-error alert; its title and message are set again before
	 * each show, and the null positive listener only dismisses the dialog.
	 */
	AlertDialog.Builder dialogBuilder;
	Boolean messageVisibility=false;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// Window features must be requested before setContentView, or the platform throws, so this
		// order cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity5_layout);
		
		actionBar();
		
		actionTitle.setText("راهنما");
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setPositiveButton("تأیید", null);
		
		// Declared final so the anonymous click listeners below can capture it; both dialog
		// buttons use this single instance.
		final AccessWebService myService = new AccessWebService(this);
		
		ImageView imageView1 = (ImageView) findViewById(R.id.imageButton1);
		ImageView imageView2 = (ImageView) findViewById(R.id.imageButton2);
		ImageView imageView3 = (ImageView) findViewById(R.id.imageButton3);
		ImageView imageView4 = (ImageView) findViewById(R.id.imageButton4);
		TableRow tableRow2 = (TableRow) findViewById(R.id.tableRow2);
		TableRow tableRow3 = (TableRow) findViewById(R.id.tableRow3);
		TableRow tableRow4 = (TableRow) findViewById(R.id.tableRow4);
		TableRow tableRow5 = (TableRow) findViewById(R.id.tableRow5);
		TableRow tableRow6 = (TableRow) findViewById(R.id.tableRow6);
		TableRow tableRow7 = (TableRow) findViewById(R.id.tableRow7);
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		TextView textView3 = (TextView) findViewById(R.id.textView3);
		TextView textView4 = (TextView) findViewById(R.id.textView4);
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		TextView textView7 = (TextView) findViewById(R.id.textView7);
		
		// Loaded once from assets and shared by the title and all seven text views.
		Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/BKoodkBd.ttf");
		actionTitle.setTypeface(myFont);
		textView1.setTypeface(myFont);
		textView2.setTypeface(myFont);
		textView3.setTypeface(myFont);
		textView4.setTypeface(myFont);
		textView5.setTypeface(myFont);
		textView6.setTypeface(myFont);
		textView7.setTypeface(myFont);
		
		// parseColor reads #AARRGGBB, so alpha 0x50 is 80 of 255, about 31% opaque white behind
		// each icon; the rows below use alpha 0x35, 53 of 255, about 21%, over blue or orange.
		imageView1.setBackgroundColor(Color.parseColor("#50ffffff"));  
		imageView2.setBackgroundColor(Color.parseColor("#50ffffff"));
		imageView3.setBackgroundColor(Color.parseColor("#50ffffff")); 
		imageView4.setBackgroundColor(Color.parseColor("#50ffffff")); 
		tableRow2.setBackgroundColor(Color.parseColor("#3500adef"));  
		tableRow3.setBackgroundColor(Color.parseColor("#35f1a30b")); 
		tableRow4.setBackgroundColor(Color.parseColor("#3500adef")); 
		tableRow5.setBackgroundColor(Color.parseColor("#3500adef")); 
		tableRow6.setBackgroundColor(Color.parseColor("#35f1a30b")); 
		tableRow7.setBackgroundColor(Color.parseColor("#3500adef")); 
		
		// Final so the listeners can capture it; each handler reads "market" at tap time, so a
		// value changed while this screen is open takes effect on the next tap.
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean fullVersion =sharedPreferences.getBoolean("fullVersion", false);
		// The default false keeps the free layout; when true, the row is set to GONE so it takes
		// no space, not merely hidden.
		if (fullVersion) {
			textView1.setText("یک لب و هزار خنده، نسخۀ 2.5\nمدیر برنامه: کاوه رستمی");
			tableRow6.setVisibility(View.GONE); 
		}
		
		
		imageView1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Activity5.this, Activity7.class);
				intent.putExtra("showButton", "no");
				startActivity(intent);
			}
		});

		
		imageView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.developer.example/"));
				startActivity(intent);
			}
		});

		
		imageView3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// emailDialog is called on every tap before dialog2 is shown, so the dialog is
				// prepared again each time; keep that order when changing this handler.
				myService.emailDialog();
				myService.dialog2.show();
			}
		});

		imageView4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes the TelephonyManager device ID to giftDialog, then shows dialog3 in the
				// same prepare-then-show order as the button above.
				myService.giftDialog(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
				myService.dialog3.show();
			}
		});
		
		tableRow2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				// String.matches tests the whole string as a regular expression, so only an exact
				// stored name picks one of the first three branches; the empty default and any
				// unknown name fall to the last branch.
				if (sharedPreferences.getString("market", "").matches("کندو"))
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://cando.asr24.com/app.jsp?id=2134923"));
				else if (sharedPreferences.getString("market", "").matches("مایکت"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=ir.belraria.autoservice"));
				else if (sharedPreferences.getString("market", "").matches("پلازا"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/ir.belraria.autoservice"));
				else
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/ir.belraria.autoservice"));
				startActivity(intent);
			}
		});
		
		
		tableRow3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// open this app's page in the selected market; by default in the Bazaar app
				if(sharedPreferences.getString("market", "").matches("کندو"))
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cando.asr24.com/app.jsp?id=3071715")));
				else if (sharedPreferences.getString("market", "").matches("مایکت"))
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=ir.belraria.laugh_iab")));
				else if (sharedPreferences.getString("market", "").matches("پلازا"))
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/ir.belraria.laugh_iab")));
				else{
					Intent intent;
				try {
					// ACTION_EDIT with this custom scheme resolves only if an installed app
					// handles the scheme; if none does, startActivity throws
					// ActivityNotFoundException and the catch below shows an alert.
					intent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=ir.belraria.laugh_iab"));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					// The shared builder is reconfigured on each failure, so this title and
					// message replace any earlier ones before show builds a new dialog.
					dialogBuilder.setTitle("ارسال نظر");
					dialogBuilder.setMessage("برای دسترسی به قسمت نظرات، برنامۀ بازار را نصب نمایید!");
					dialogBuilder.show();
				}
				}
			}
		});
		
		// Same market lookup as the first row, with its own set of store pages; the else branch
		// again covers both the empty default and unrecognised names.
		tableRow4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				if (sharedPreferences.getString("market", "").matches("کندو"))
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://cando.asr24.com/app.jsp?id=1421593"));
				else if (sharedPreferences.getString("market", "").matches("مایکت"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=ir.belraria.leitner"));
				else if (sharedPreferences.getString("market", "").matches("پلازا"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/ir.belraria.leitner"));
				else 
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/ir.belraria.leitner"));
				startActivity(intent);
			}
		});
		
		
		tableRow5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				if (sharedPreferences.getString("market", "").matches("کندو"))
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://cando.asr24.com/app.jsp?id=1631658"));
				else if (sharedPreferences.getString("market", "").matches("مایکت"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=ir.belraria.romantic"));
				else if (sharedPreferences.getString("market", "").matches("پلازا"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/ir.belraria.romantic"));
				else
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/ir.belraria.romantic"));
				startActivity(intent);
			}
		});
		
		
		tableRow7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				if (sharedPreferences.getString("market", "").matches("کندو"))
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://cando.asr24.com/app.jsp?id=3106028"));
				else if (sharedPreferences.getString("market", "").matches("مایکت"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/appdetail.aspx?id=ir.belraria.lemon"));
				else if (sharedPreferences.getString("market", "").matches("پلازا"))
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.plazza.ir/app/0/ir.belraria.lemon"));
				else
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafebazaar.ir/app/ir.belraria.lemon_iab"));
				startActivity(intent);
			}
		});
		
		// Reachable only while fullVersion is false, because that flag hides this row in onCreate.
		tableRow6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Activity5.this, InApplicationBilling.class);
				startActivity(intent);
			}
		});
		}
	
	/**
	 * Hides the count, comment and overflow views, paints the bar opaque #00adef and assigns
	 * actionTitle. The icon calls onBackPressed, so tapping it leads to Activity1 exactly as the
	 * back key does.
	 */
	@SuppressLint("ResourceAsColor")
	public void actionBar(){
		View actionBar = findViewById(R.id.included_actionbar);
		ImageView actionOverflow = (ImageView) actionBar.findViewById(R.id.actionMenu);
		actionTitle = (TextView) actionBar.findViewById(R.id.actionTitle);
		TextView actionCount = (TextView) actionBar.findViewById(R.id.actionCount);
		TextView actionCountText = (TextView) actionBar.findViewById(R.id.actionComment);

		actionCount.setVisibility(View.GONE);
		actionCountText.setVisibility(View.GONE);
		actionBar.setBackgroundColor(Color.parseColor("#00adef"));
		actionOverflow.setVisibility(View.GONE);
		
		ImageView laughIcon = (ImageView) actionBar.findViewById(R.id.actionIcon);
		laughIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Activity5.this.onBackPressed();
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		// super finishes this activity first; Activity1 is then started with update set to the
		// literal string "null", not a null value.
		super.onBackPressed();
		Intent intent = new Intent(this, Activity1.class);
		intent.putExtra("update", "null");
		startActivity(intent);
	}
}
