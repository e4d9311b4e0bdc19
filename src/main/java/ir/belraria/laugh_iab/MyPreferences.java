/*
 * Shows a settings dialog where the user picks one of four bundled typefaces, one of three text
 * sizes and one of three colours, and previews each choice on a sample line. The pending choice
 * lives in fSize, fColor and fType until Save writes it to the default SharedPreferences. Save
 * then either reapplies the stored style to a given TextView or starts Activity3 with extras
 * copied from the host activity's intent. loadPreferences reads the same keys and applies them to
 * any TextView. A separate "template" string is also stored and read here.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

public class MyPreferences extends Activity {

    // Font Preferences Defs
    Float fSize;
    /**
     * Stored as an ARGB int, as returned by Color.parseColor; opaque black unless the user picks
     * otherwise.
     */
    Integer fColor;
    /**
     * Holds an asset path such as "fonts/BMitra.ttf", not a font name, because loadPreferences
     * creates the Typeface from it.
     */
    String fType;

    // Requirements
    private Activity activity;

    // Components
    Dialog dialog2;
    /**
     * tf1 to tf4 match the Homa, Kamran, Koodak and Mitra options in that order; tf3 also styles
     * every label and button in the dialog.
     */
    Typeface tf1, tf2, tf3, tf4;

    /**
     * The first ten are the selectable options, and textSample is the preview that their click
     * handlers restyle.
     */
    TextView textHoma, textKamran, textKoodak, textMitra, textLarge, textMedium,
            textSmall, textBlack, textCobalt, textCrimson, textSample;

    // CTOR
    public MyPreferences(Activity startupActivity) {
        // The host activity supplies the dialog's context, the assets, the preferences store and
        // the starter for Activity3.
        activity = startupActivity;
    }

    /**
     * With a null mainText, saving restarts Activity3 and forwards listPosition; otherwise the
     * saved style is applied to mainText in place.
     */
    public void settingDialog(final TextView mainText, final int listPosition) {

        dialog2 = new Dialog(activity);
        dialog2.setTitle("تنظیمات");
        dialog2.setContentView(R.layout.preferences_layout);
        // Applied after setContentView so the dialog spans the full screen width rather than
        // wrapping its content.
        dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog2.setCancelable(true);

        textHoma = (TextView) dialog2.findViewById(R.id.textView8);
        textKamran = (TextView) dialog2.findViewById(R.id.textView9);
        textKoodak = (TextView) dialog2.findViewById(R.id.textView10);
        textMitra = (TextView) dialog2.findViewById(R.id.textView11);
        textLarge = (TextView) dialog2.findViewById(R.id.textView1);
        textMedium = (TextView) dialog2.findViewById(R.id.textView2);
        textSmall = (TextView) dialog2.findViewById(R.id.textView3);
        textBlack = (TextView) dialog2.findViewById(R.id.textView4);
        textCobalt = (TextView) dialog2.findViewById(R.id.textView5);
        textCrimson = (TextView) dialog2.findViewById(R.id.textView6);
        Button btnSend = (Button) dialog2.findViewById(R.id.button1);
        Button btnCancel = (Button) dialog2.findViewById(R.id.button2);
        TextView textFont = (TextView) dialog2.findViewById(R.id.textFont);
        TextView textSize = (TextView) dialog2.findViewById(R.id.textSize);
        TextView textColor = (TextView) dialog2.findViewById(R.id.textColor);
        textSample = (TextView) dialog2.findViewById(R.id.textSample);

        tf1 = Typeface.createFromAsset(activity.getAssets(), "fonts/BHoma.ttf");
        tf2 = Typeface.createFromAsset(activity.getAssets(), "fonts/BKamrnBd.ttf");
        tf3 = Typeface.createFromAsset(activity.getAssets(), "fonts/BKoodkBd.ttf");
        tf4 = Typeface.createFromAsset(activity.getAssets(), "fonts/BMitra.ttf");
        textFont.setTypeface(tf3);
        textSize.setTypeface(tf3);
        textColor.setTypeface(tf3);

        textHoma.setTypeface(tf3);
        textKamran.setTypeface(tf3);
        textKoodak.setTypeface(tf3);
        textMitra.setTypeface(tf3);
        textLarge.setTypeface(tf3);
        textMedium.setTypeface(tf3);
        textSmall.setTypeface(tf3);
        textBlack.setTypeface(tf3);
        textCobalt.setTypeface(tf3);
        textCrimson.setTypeface(tf3);
        btnSend.setTypeface(tf3);
        btnCancel.setTypeface(tf3);

        // Must run after the view lookups and typeface loads above, because its listeners use
        // textSample and tf1 to tf4.
        setOnClicks();

        // Seeds the pending fields with the stored values and shows them on the preview. Without
        // this the fields could be null when Save unboxes them, and Save would not keep the
        // choices the user left untouched.
        loadPreferences(textSample);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = settings.edit();

                editor.putFloat("fontSize", fSize);
                editor.putInt("fontColor", fColor);
                editor.putString("fontType", fType);

                // commit writes synchronously, so Activity3 or loadPreferences below reads the new
                // values.
                editor.commit();

                if (mainText == null) {

                    Intent a3 = new Intent(activity, Activity3.class);

                    // Only a "catMode" search carries the list position, category and category
                    // name; search and id are forwarded in every case.
                    if (activity.getIntent().getExtras().getString("search").matches("catMode")) {
                        a3.putExtra("listPosition", String.valueOf(listPosition));
                        a3.putExtra("category", activity.getIntent().getExtras().getString("category"));
                        a3.putExtra("catName", activity.getIntent().getExtras().getString("catName"));
                    }

                    a3.putExtra("search", activity.getIntent().getExtras().getString("search"));
                    a3.putExtra("id", activity.getIntent().getExtras().getString("id"));

                    activity.startActivity(a3);

                } else {

                    // Rereads the just-saved preferences rather than copying the pending fields,
                    // so mainText ends up exactly as stored.
                    loadPreferences(mainText);

                }

                dialog2.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stores nothing; the pending fields are overwritten from preferences
                // the next time the dialog opens.
                dialog2.cancel();
            }
        });

    }

    /**
     * Defaults are 18 sp, opaque black and Koodak bold. fType must be
     * an asset path, because a new Typeface is created from it on every call.
     */
    public void loadPreferences(TextView mText) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        // Defaults apply per key, so a store holding only "fontColor" still gets 18 sp and the
        // Koodak font.
        fSize = settings.getFloat("fontSize", 18.0f);
        fColor = settings.getInt("fontColor", Color.parseColor("#000000"));
        fType = settings.getString("fontType", "fonts/BKoodkBd.ttf");

        // SP units scale with the system font-size setting, so 18 here can render larger on
        // devices with larger text.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fSize);

        mText.setTextColor(fColor);

        Typeface newFace = Typeface.createFromAsset(activity.getAssets(), fType);
        mText.setTypeface(newFace);

    }

    /**
     * Each handler restyles only the preview and updates the matching pending field; nothing is
     * stored until Save. It relies on settingDialog having found the views.
     */
    public void setOnClicks() {

        // Typefaces
        textHoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTypeface(tf1);
                fType = "fonts/BHoma.ttf";
            }
        });

        textKamran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTypeface(tf2);
                fType = "fonts/BKamrnBd.ttf";
            }
        });

        textKoodak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTypeface(tf3);
                fType = "fonts/BKoodkBd.ttf";
            }
        });

        textMitra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTypeface(tf4);
                fType = "fonts/BMitra.ttf";
            }
        });

        // Font Sizes
        textLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sizes offered are 24, 20 and 16 sp, so the 18 sp default matches none of
                // them until the user picks one.
                textSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                fSize = 24f;
            }
        });
        textMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                fSize = 20f;
            }
        });
        textSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                fSize = 16f;
            }
        });

        // Font Colors
        textBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTextColor(Color.parseColor("#000000"));
                fColor = Color.parseColor("#000000");
            }
        });
        textCobalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseColor turns "#RRGGBB" into an opaque ARGB int; "#0050EF" becomes
                // 0xFF0050EF.
                textSample.setTextColor(Color.parseColor("#0050EF"));
                fColor = Color.parseColor("#0050EF");
            }
        });
        textCrimson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSample.setTextColor(Color.parseColor("#A20025"));
                fColor = Color.parseColor("#A20025");
            }
        });

    }

    /**
     * Stores the given mode under "template"; getTemplate reads the same key.
     */
    public void saveTemplate(String mode) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("template", mode);
        editor.commit();
    }

    public String getTemplate() {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        // "list" is returned until saveTemplate has been called.
        return settings.getString("template", "list");
    }

}
