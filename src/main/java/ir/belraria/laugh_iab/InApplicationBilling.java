/*
 * Sells the full version with one button. The market's BillingService.purchase answers success or
 * failure directly. On success the "fullVersion" preference is stored, Activity1 opens with the
 * "update" extra set to "null", and this screen closes. On failure a toast appears and the screen
 * stays.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import market.BillingService;

/**
 * Buys the full ("golden") version from the market's billing service; paid, "fullVersion" becomes
 * true.
 */
public class InApplicationBilling extends Activity {

	/**
	 * The product id passed to the billing service.
	 */
	static final String SKU_FULL_VERSION = "full_version";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.billing_activity);

		Button payButton = (Button) findViewById(R.id.payButton);
		payButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf"));
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The purchase is requested on the main thread inside the click, and its boolean
				// result decides the branch.
				if (BillingService.purchase(SKU_FULL_VERSION)) {
					// commit writes at once, so activities that read "fullVersion" in onCreate,
					// such as Activity2, see true as soon as they open.
					PreferenceManager.getDefaultSharedPreferences(InApplicationBilling.this).edit()
							.putBoolean("fullVersion", true).commit();
					Toast.makeText(getApplicationContext(), "نسخۀ طلایی با موفقیت فعال شد.", Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(InApplicationBilling.this, Activity1.class);
					intent.putExtra("update", "null");
					startActivity(intent);
					// finish keeps back from returning to the pay screen.
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "خرید انجام نشد؛ برنامه در نسخۀ نمایشی می‌ماند.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
