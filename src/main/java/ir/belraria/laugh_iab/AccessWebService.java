/*
 * Shows three feedback dialogs on a host activity (a record report, a free message and a
 * coupon-based gift order), checks their input, and sends each as an HTTP GET built into one URL.
 * Each send button runs spaceCorrector on the URL and passes it to a new DownloadWebPageTask,
 * which fetches the reply off the UI thread and then shows a toast and may open a download link.
 * All three dialogs share one alert builder and one typeface built in the constructor. The gift
 * dialog stores the chosen list position in gift, which the task reads when the reply arrives.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AccessWebService extends Activity {

	/**
	 * Every dialog, toast, asset and intent in this class uses this host activity, not the
	 * instance itself.
	 */
	private Activity activity;
	/**
	 * Spinner position of the last ordered gift: 1 to 3 for real gifts, since 0 is the placeholder
	 * entry. It stays 0 until an order is sent.
	 */
	int gift;
	
	/**
	 * One builder serves as the warning popup for every dialog; each dialog method resets its
	 * title, so the title comes from whichever dialog was opened last.
	 */
	AlertDialog.Builder alert1; 
	/**
	 * Kept as fields because the click listeners reach their own dialog through them; opening the
	 * same dialog again replaces the reference.
	 */
	Dialog dialog1, dialog2, dialog3;
	Typeface tf1;

	/**
	 * The font is loaded from the host's assets once here and reused for every widget and spinner
	 * row.
	 */
	public AccessWebService(Activity activity) {
		this.activity  = activity;
		alert1 = new AlertDialog.Builder(activity);
		alert1.setPositiveButton("تأیید", null);
		tf1 = Typeface.createFromAsset(activity.getAssets(), "fonts/BKoodkBd.ttf");
    }
	
	public void reportDialog(final String uniqueID, final String recordText) {
		
		dialog1 = new Dialog(activity);
		dialog1.setTitle("ارسال بازخورد");
		alert1.setTitle("ارسال بازخورد");
		dialog1.setContentView(R.layout.report_layout);
		dialog1.setCancelable(true);
		
		TextView text1 = (TextView) dialog1.findViewById(R.id.textView1);
		final RadioGroup radioGroup = (RadioGroup) dialog1.findViewById(R.id.radioGroup1);
		final EditText commentText = (EditText) dialog1.findViewById(R.id.editText1);
		Button btnSend = (Button) dialog1.findViewById(R.id.button1);
		Button btnCancel = (Button) dialog1.findViewById(R.id.button2);
		
		RadioButton btn1 = (RadioButton) radioGroup.getChildAt(0);
		RadioButton btn2 = (RadioButton) radioGroup.getChildAt(1);
		RadioButton btn3 = (RadioButton) radioGroup.getChildAt(2);
		RadioButton btn4 = (RadioButton) radioGroup.getChildAt(3);

		btn1.setTypeface(tf1);
		btn2.setTypeface(tf1);
		btn3.setTypeface(tf1);
		btn4.setTypeface(tf1);
		commentText.setTypeface(tf1);
		btnSend.setTypeface(tf1);
		btnCancel.setTypeface(tf1);
		text1.setTypeface(tf1);
		
		// Starts with no reason chosen, so a send without a choice hits the NO_ID branch below.
		radioGroup.clearCheck();
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				int selectedID = radioGroup.getCheckedRadioButtonId();
				// Looked up before the NO_ID test; in that branch it is never used, so a null
				// result does no harm.
				RadioButton selectedBtn = (RadioButton) dialog1.findViewById(selectedID);
				if (selectedID == View.NO_ID) {
					alert1.setMessage("یکی از موارد را انتخاب نمایید!");
					alert1.show();
				} else {
					// Only the reason whose label equals this fixed text requires a typed comment;
					// other reasons may go with an empty one.
					boolean comment = selectedBtn.getText().toString().matches("سایر");
					if (commentText.getText().length() == 0 & comment)  {
						alert1.setMessage("لطفا توضیح خود را بنویسید!");
						alert1.show();
					} else {
						// send report
						DownloadWebPageTask task = new DownloadWebPageTask();
						// The record id and reason label go in unencoded and depend on
						// spaceCorrector for spaces; the comment and record text are Uri-encoded
						// and joined with %0A as line breaks.
						task.execute(spaceCorrector("http://feedback-host.example/email.aspx?"
			    				+"app=هزار و یک خنده&from=بازخورد"
			    				+"&message=رکورد شمارۀ "+uniqueID+" "+selectedBtn.getText().toString()+" دارد."
								+"%0AComment: "+Uri.encode(commentText.getText().toString())
								+"%0AText: "+Uri.encode(recordText)));
						
						dialog1.dismiss();
					}
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog1.cancel();
			}
		});
	}

	public void emailDialog() {
		
		dialog2 = new Dialog(activity);
		dialog2.setTitle("ارسال پیام");
		alert1.setTitle("ارسال پیام");
		dialog2.setContentView(R.layout.email_layout);
		dialog2.setCancelable(true);
		
		// Copies the current window attributes so that only the width changes, making the dialog
		// span the screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog2.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog2.getWindow().setAttributes(lp);
		
		TextView text1 = (TextView) dialog2.findViewById(R.id.textView1);
		TextView text2 = (TextView) dialog2.findViewById(R.id.textView2);
		final EditText email = (EditText) dialog2.findViewById(R.id.emailBox);
		final EditText message = (EditText) dialog2.findViewById(R.id.messageBox);
		Button btnSend = (Button) dialog2.findViewById(R.id.button1);
		Button btnCancel = (Button) dialog2.findViewById(R.id.button2);
		
		text1.setTypeface(tf1);
		text2.setTypeface(tf1);
		email.setTypeface(tf1);
		message.setTypeface(tf1);
		btnSend.setTypeface(tf1);
		btnCancel.setTypeface(tf1);

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The email is required so the reply can reach the sender; the empty checks run in
				// order, so the email warning shows first.
				if (email.getText().length() == 0) {
					alert1.setMessage("برای دریافت پاسخ، ایمیل خود را وارد نمایید!");
					alert1.show();
				} else if (message.getText().length() == 0) {
					alert1.setMessage("متن پیام را وارد نمایید!");
					alert1.show();
				} else { // send email
					DownloadWebPageTask task = new DownloadWebPageTask();
					task.execute(spaceCorrector("http://feedback-host.example/email.aspx?"
		    				+"app=هزار و یک خنده&from="
							+Uri.encode(email.getText().toString())
		    				+"&message="+Uri.encode(message.getText().toString())));
					
					dialog2.dismiss();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog2.cancel();
			}
		});
	}

	public void giftDialog(final String IMEI) {
		
		dialog3 = new Dialog(activity);		
		dialog3.setTitle("سفارش هدیه");
		alert1.setTitle("سفارش هدیه");
		dialog3.setContentView(R.layout.gift_layout);
		dialog3.setCancelable(true);
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog3.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog3.getWindow().setAttributes(lp);
		
		TextView text1 = (TextView) dialog3.findViewById(R.id.textView1);
		TextView text2 = (TextView) dialog3.findViewById(R.id.textView2);
		TextView text3 = (TextView) dialog3.findViewById(R.id.textView3);
		final EditText serial = (EditText) dialog3.findViewById(R.id.serialBox);
		final Spinner giftList = (Spinner) dialog3.findViewById(R.id.spinner1);
		final EditText email = (EditText) dialog3.findViewById(R.id.emailBox);
		Button btnSend = (Button) dialog3.findViewById(R.id.button1);
		Button btnCancel = (Button) dialog3.findViewById(R.id.button2);
		
		text1.setTypeface(tf1);
		text2.setTypeface(tf1);
		text3.setTypeface(tf1);
		serial.setTypeface(tf1);
		email.setTypeface(tf1);
		btnSend.setTypeface(tf1);
		btnCancel.setTypeface(tf1);
		
		// Position 0 is a placeholder; positions 1 to 3 line up with the gift numbers that
		// onPostExecute tests.
		List<String> list1 = new ArrayList<String>();
		list1.add("انتخاب کنید...");
		list1.add("لایتنر");
		list1.add("اتوسرویس");
		list1.add("صد و یک ایده‌ی عاشقانه");

		// Overrides both the closed view and the drop-down rows so the spinner text uses the same
		// font as the rest of the dialog.
		ArrayAdapter<String> data1 = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, list1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(tf1);
				return v;
			}
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(tf1);
				return v;
			}
		};

		data1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		giftList.setAdapter(data1);
		
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// coupon: first two digits x, the remaining digits must equal x*13+7
				int x = 0, y = 0;
				// Example: serial 10137 gives x = 10 and y = 137, and 10*13+7 = 137, so it passes.
				// A serial of 05 leaves nothing after two digits, so y's parse throws and both
				// stay 0.
				try {
					x = Integer.parseInt(serial.getText().toString().substring(0,2));
					y = Integer.parseInt(serial.getText().toString().substring(2,serial.getText().length()));
				} catch (Exception e) {
					// After a failure x is 0 and y keeps any value already parsed, so the check
					// below then needs y to be 7.
					x = 0;
				}

				// The empty case is tested before the coupon rule, so a blank box gets its own
				// message rather than the wrong-coupon one.
				if (serial.getText().length() == 0) {
					alert1.setMessage("رمز کوپن را وارد نمایید!");
					alert1.show();
				} else if (y != x*13+7) {
					alert1.setMessage("رمز کوپن اشتباه است! لطفا راهنمای برنامه را بخوانید.");
					alert1.show();
				} else if (String.valueOf(giftList.getSelectedItem()).matches("انتخاب کنید...")) {
					alert1.setMessage("هدیه خود را انتخاب نمایید!");
					alert1.show();
				} else if (email.getText().length() == 0) {
					alert1.setMessage("برای دریافت هدیه، ایمیل خود را وارد نمایید!");
					alert1.show();
				} else { // send gift email
					DownloadWebPageTask task = new DownloadWebPageTask();
					// The IMEI argument is sent as the serial parameter. The gift name is added
					// without Uri.encode, so only spaceCorrector changes it.
					task.execute(spaceCorrector("http://feedback-host.example/laugh_order_gift.aspx?"
		    				+"serial="+IMEI
		    				+"&email="+Uri.encode(email.getText().toString())
		    				+"&gift="+giftList.getSelectedItem().toString()));
					
					// Stored after execute, yet onPostExecute still sees it, because it runs on
					// the UI thread only after this click handler returns.
					gift = giftList.getSelectedItemPosition();
					dialog3.dismiss();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog3.cancel();
			}
		});
	}

	/**
	 * Replaces spaces, line breaks, carriage returns and pipes across the whole URL, including the
	 * fixed app name and the unencoded values. Text already passed through Uri.encode has none of
	 * these left.
	 */
	public String spaceCorrector(String url) {
		return url
				.replace(" ", "%20")
				.replace("\n", "%0A")
				.replace("\r", "%0D")
				.replace("|", "%7C");
	}
	
	/**
	 * Inner class, so it reaches activity and gift of the enclosing instance.
	 */
	public class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String...urls) {
			// Replies from every URL are concatenated with no separators, and a URL that fails
			// adds nothing, so total failure yields an empty string.
			String s = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet;
				try {
					// If the URL cannot be parsed, everything through message= is kept and a fixed
					// note replaces the message text, so the server still gets a request.
					httpGet = new HttpGet(url);
				} catch (IllegalArgumentException e) {
					// drop the unparsable message part and report it instead
					httpGet = new HttpGet(url.substring(0, url.indexOf("message=")+8)+"illegal%20character%20in%20query!");
				}
				try {
					HttpResponse hr = client.execute(httpGet);
					InputStream in = hr.getEntity().getContent();
					BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
					String line = null;
					while ((line = buffer.readLine()) != null) {
						// readLine strips line endings, so a multi-line reply becomes one line.
						s += line;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return s;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				// Shows only the text before the first <. With no < at all, an empty reply
				// included, indexOf gives -1, substring throws, and the catch below shows the
				// error toast instead.
				Toast.makeText(activity, result.substring(0, result.indexOf("<")), Toast.LENGTH_LONG).show();
				
				// When the reply has this marker, the link is chosen by the gift name found in the
				// reply; otherwise, when it has the download marker, it is chosen by the stored
				// gift position.
				if (result.contains("قبلا")) {
					if (result.contains("لایتنر"))
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://bayanbox.ir/id/5289929278998386991?download")));
					else if (result.contains("اتوسرویس"))
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://bayanbox.ir/id/5028825144068420444?download")));
					else if (result.contains("عاشقانه"))
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://bayanbox.ir/id/7162156750480942590?download")));
				} else if (result.contains("دانلود")) {
					// Positions 1 to 3 follow the order of the spinner list; 0 or any other value
					// opens nothing.
					if (gift == 1)
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://bayanbox.ir/id/5289929278998386991?download")));
					else if (gift == 2)
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://bayanbox.ir/id/5028825144068420444?download")));
					else if (gift == 3)
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://bayanbox.ir/id/7162156750480942590?download")));
				}
			} catch (StringIndexOutOfBoundsException e){
				// Reached for any reply with no <, which covers failed requests whose result stays
				// empty.
				Toast.makeText(activity, "خطایی در ارسال پیام رخ داده است! لطفا راهنمای برنامه را بخوانید.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
