/*
 * Feeds a list view with one list_row per record map: getView reads the id, number and text plus
 * the favorite, delete, read and color flags from the map at that position and sets the texts,
 * icons, tags and background. Unless the fullVersion preference is true, the row at position 6
 * also shows an ad image, which a self-restarting CountDownTimer changes through showNextImage
 * every 3 seconds. The adNum counter and the single adTimer belong to the whole adapter, so
 * rebinding that row cancels the old timer and continues the ad sequence where it stopped.
 */
package ir.belraria.laugh_iab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter{

    private Activity parentActivity;
    /**
     * Rows are read by index from this list as passed in; each map must hold non-null favorite,
     * delete and read values for getView to bind it.
     */
    ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater=null;
    MyPreferences mySetting;
    CountDownTimer adTimer;SharedPreferences preferences;
    Animation fadeInAnimation, fadeOutAnimation;
    /**
     * Index of the next ad drawable; it starts at 1 and only showNextImage advances or wraps it.
     */
    int adNum = 1;

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        parentActivity = a;
        data=d;
        inflater = (LayoutInflater)parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mySetting = new MyPreferences(parentActivity);
        preferences=PreferenceManager.getDefaultSharedPreferences(parentActivity);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled convertView is reused as is, but every flag branch below sets its icon, so
        // the texts and icons from a row's previous position are always overwritten.
        if(convertView==null)	vi = inflater.inflate(R.layout.list_row, null);
        RelativeLayout bg=(RelativeLayout) vi.findViewById(R.id.relativeLayout1);
        TextView recordText = (TextView)vi.findViewById(R.id.recordText);
        TextView recordID = (TextView)vi.findViewById(R.id.recordID);
        TextView recordNumber = (TextView)vi.findViewById(R.id.recordNumber);
        ImageView favoriteImage = (ImageView)vi.findViewById(R.id.favoriteImage);
        ImageView deleteImage = (ImageView)vi.findViewById(R.id.deleteImage);
        ImageView readImage = (ImageView)vi.findViewById(R.id.readImage);

        Typeface tf = Typeface.createFromAsset(parentActivity.getAssets(), "fonts/BKoodkBd.ttf");
        recordNumber.setTypeface(tf);

        HashMap<String, String> listMap = data.get(position);
        recordID.setText(listMap.get("id"));
        recordNumber.setText(listMap.get("number"));
        recordText.setText(listMap.get("joke"));

        mySetting.loadPreferences(recordText);

        // A flag is on only when its value is exactly "1"; "0" or any other string gives the off
        // icon. The tag keeps the state as "true" or "false", while the delete icon gets no tag.
        if(listMap.get("favorite").matches("1"))	{favoriteImage.setImageResource(R.drawable.list_star_on); favoriteImage.setTag("true");}
        else	{favoriteImage.setImageResource(R.drawable.list_star_off); favoriteImage.setTag("false");}

        if(listMap.get("delete").matches("1"))		deleteImage.setImageResource(R.drawable.list_undelete);
        else		deleteImage.setImageResource(R.drawable.list_delete);

        if(listMap.get("read").matches("1"))	{readImage.setImageResource(R.drawable.list_read); readImage.setTag("true");}
        else	{readImage.setImageResource(R.drawable.list_unread); readImage.setTag("false");}

        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or other
        // color value gives list_selector2.
        if(Boolean.parseBoolean(listMap.get("color")))	bg.setBackgroundResource(R.drawable.list_selector1);
        else		bg.setBackgroundResource(R.drawable.list_selector2);

        if(!preferences.getBoolean("fullVersion", false)){
            ImageView adImage = (ImageView)vi.findViewById(R.id.adImage);
            // Only the seventh row (index 6) carries the ad; the others hide adImage with GONE so
            // it takes no space. The row's ad value is the set name passed on.
            if(position == 6)	{adImage.setVisibility(View.VISIBLE); loadNextImage(adImage, listMap.get("ad"));}
            else adImage.setVisibility(View.GONE);
        }
        return vi;
    }

    /**
     * A 35-character text becomes its first 29 characters plus "...", 32 in all; text of 30
     * characters or fewer comes back unchanged.
     */
    public String cutString(String text){
        if(text.length()>30)	return text.substring(0, 29)+"...";
        else	return text;
    }

    /**
     * Shows the ad image "ad" + adSelect + adNum, e.g. "0" and 1 give "ad01" (an unknown name yields
     * id 0), then advances adNum. Set "0" wraps when it reaches 10, so it shows 1 to 9. Set "1"
     * wraps at 9, so it shows 1 to 8.
     */
    public void showNextImage(ImageView adImage, String adSelect){
        int resID = parentActivity.getResources().getIdentifier("ad"+adSelect+String.valueOf(adNum++) , "drawable","ir.belraria.laugh_iab");
        adImage.setImageResource(resID);

        String temp = adSelect+String.valueOf(adNum);
        if(temp.matches("010") || temp.matches("19"))
            adNum = 1;
    }

    public void loadNextImage(final ImageView adImage, final String adSelect){
        showNextImage(adImage, adSelect);

        // Rotates the ad image every 3 seconds, in place of the timer of an earlier binding
        if(adTimer != null)  adTimer.cancel();
        // onTick does nothing, so only onFinish matters: it shows the next image and restarts this
        // same timer, which start() returned into adTimer, so the images cycle until adTimer is
        // cancelled.
        adTimer  = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {  }

            public void onFinish() {
                showNextImage(adImage, adSelect);
                adTimer.start();
            }
        }.start();
    }
}
