/*
 * Static helpers for the game client: timestamp strings, layout values for a few screen sizes,
 * card conversion, money formatting, dp/px/sp conversion and language-tag extraction. The layout
 * helpers read the public widthScreen and heightScreen fields. Non-static methods run on the
 * instance that getInstance creates lazily. Server cards pass through fromJsonToArrayCard to ints,
 * then through fromIntToPlayingCard or fromIntToPlayingCardArr.
 */
package com.selnovel.util;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.selnovel.logic.LQ;
import com.selnovel.logic.PlayingCard;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class UtilGame {

    private static UtilGame _instance;
    /**
     * Both are 0 until assigned, and then the layout helpers return their arguments unchanged.
     */
    public static int widthScreen;
    public static int heightScreen;
    public static String typeconnect = "";

    public static UtilGame getInstance() {
        if (_instance == null) {
            _instance = new UtilGame();
        }
        return _instance;
    }

    /**
     * Builds a 14-digit local-time string in yyyyMMddHHmmss order, zero-padding each field;
     * Calendar months start at 0, hence the +1, and hour 9 becomes 09.
     */
    public String GetStringFromTimeStamp(long timeStamp) {
        Date dt = new Date();
        dt.setTime(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        String sYear = String.valueOf(year);
        int nMonth = month + 1;
        String sMonth = String.valueOf(nMonth);
        if (nMonth < 10) {
            sMonth = "0" + sMonth;
        }
        String sDay = String.valueOf(day);
        if (day < 10) {
            sDay = "0" + sDay;
        }
        String sHours = String.valueOf(hours);
        if (hours < 10) {
            sHours = "0" + sHours;
        }
        String sMinutes = String.valueOf(minutes);
        if (minutes < 10) {
            sMinutes = "0" + sMinutes;
        }
        String sSecond = String.valueOf(seconds);
        if (seconds < 10) {
            sSecond = "0" + sSecond;
        }
        return String.valueOf(sYear) + sMonth + sDay + sHours + sMinutes + sSecond;
    }

    public String GetDateToView(String strTime) {
        String strToTime = "";
        try {
            // Takes hours and minutes from characters 8 to 12 of the GetStringFromTimeStamp
            // format, so a string ending 090503 gives 09:05; null, or text shorter than 12
            // characters, gives an empty string.
            strToTime = strTime == null ? "" : strTime.substring(8, 10) + ":" + strTime.substring(10, 12);
        } catch (Exception e) {
        }
        return strToTime;
    }

    //kiem tra sd
    public static boolean isSdCard = true;

    public static void checkSDCard() {
        // Only MEDIA_MOUNTED counts as present; read-only or missing storage sets isSdCard false.
        boolean isSDPresent = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            // Yes SD-card is present
            isSdCard = true;
        } else {
            isSdCard = false;
        }
    }

    /**
     * Only a 320x240 screen gets the fixed offset -72.
     */
    public static int getDistanceTop(int SizeSmall) {
        if (widthScreen == 320 && heightScreen == 240) {
            return -72;
        }
        return SizeSmall;
    }

    public static int getSizelarge(int SizeLarge) {
        // A 320x240 screen gives 50 and a 480x320 screen gives 55.
        if (widthScreen == 320 && heightScreen == 240) {
            return 50;
        } else if (widthScreen == 480 && heightScreen == 320) {
            return 55;
        }
        return SizeLarge;

    }

    public static int getDistanceLeft(int SizeSmall, int measuredWidth, int measuredHeight) {
        if (widthScreen == 320 && heightScreen == 240) {
            return -72;
        }
        return SizeSmall;

    }

    //parse JsonArray card to int array
    public int[] fromJsonToArrayCard(JSONArray arrCard) {
        // The result always has the JSON array's length; an element that cannot be read as an int
        // is logged and its slot stays 0.
        int[] arrCardInt = new int[arrCard.length()];
        for (int i = 0; i < arrCard.length(); i++) {
            try {
                arrCardInt[i] = arrCard.getInt(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrCardInt;
    }

    public PlayingCard[] fromIntToPlayingCard(int[] arrCardInt) {
        PlayingCard[] arrCardPlaying = new PlayingCard[arrCardInt.length];
        for (int i = 0; i < arrCardInt.length; i++) {
            // PlayingCard.fromServer converts each int, keeping input order.
            arrCardPlaying[i] = PlayingCard.fromServer(arrCardInt[i]);
        }
        return arrCardPlaying;
    }

    public ArrayList<PlayingCard> fromIntToPlayingCardArr(int[] arrCardInt) {
        ArrayList<PlayingCard> arrCardPlaying = new ArrayList<PlayingCard>();
        for (int i = 0; i < arrCardInt.length; i++) {
            arrCardPlaying.add(PlayingCard.fromServer(arrCardInt[i]));
        }
        return arrCardPlaying;
    }

    /**
     * Recursively groups a non-negative value in threes with commas, zero-padding a group only
     * when higher digits precede it: 1234567 gives "1,234,567", 1005 gives "1,005", and 5 gives
     * "5".
     */
    private static String formatPositiveAG(int ag) {
        int d = ag % 1000;
        int n = ag / 1000;
        String ds = "";
        if (d < 10) {
            ds = "00" + String.valueOf(d);
        } else if (d < 100) {
            ds = "0" + String.valueOf(d);
        } else {
            ds = String.valueOf(d);
        }

        return n >= 1 ? formatPositiveAG(n) + "," + ds : String.valueOf(d);
    }

    public static String formatAG(int sagnegative) {
        // A negative amount is formatted from its absolute value with a minus in front, so -1500
        // gives "-1,500".
        return sagnegative >= 0 ? formatPositiveAG(sagnegative) : "-" + formatPositiveAG(-sagnegative);
    }

    public static String fomatAGtienlen(int sagnegative) {
        // The pattern groups by three, using the default locale's separator, so 1234567 may show
        // as 1,234,567 or 1.234.567.
        NumberFormat formatter = new DecimalFormat("#,###,###,###,###");
        String moneyString = formatter.format(sagnegative);

        return moneyString;
    }

    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale; 30 px at 2.0 gives 15 sp.
        return px / scaledDensity;
    }

    /**
     * Inner, non-static class, so it needs a UtilGame instance; density is cached once, and 10 dp
     * at 1.5 gives 15 px.
     */
    public class ConverterDPtoPX {
        public float mDensity;

        ConverterDPtoPX(Context ctx) {
            mDensity = ctx.getResources().getDisplayMetrics().density;
        }

        public int dpToPx(int dp) {
            return (int) Math.round(dp * mDensity);
        }
    }

    public static int dpToPx(int dp, Context ctx) {
        float density = ctx.getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static int dpToPx(int dp, DisplayMetrics dm) {
        // Uses the horizontal physical dpi over the 160 baseline, so 10 dp at xdpi 320 gives 20
        // px, which may differ from the Context overload.
        int px = Math.round(dp * (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Returns the text between the tags for LQ.languages, falling back to the en_US tags, or the
     * input unchanged when neither pair matches; with vi, "<en>A</en><vi>B</vi>" gives "B".
     */
    public static String getlocalstring(String input) {
        // get string between <lang></lang> in the value
        String stag = UtilGame.getStartTag();
        String etag = UtilGame.getEndTag();

        int sindex = input.indexOf(stag);
        int eindex = input.indexOf(etag, sindex);

        if (sindex >= 0 && eindex > 0) {
            input = input.substring(sindex + stag.length(), eindex);
        } else {
            // try one more time using English
            stag = UtilGame.getStartTag("en_US");
            etag = UtilGame.getEndTag("en_US");
            sindex = input.indexOf(stag);
            eindex = input.indexOf(etag, sindex);
            if (sindex >= 0 && eindex > 0) {
                input = input.substring(sindex + stag.length(), eindex);
            }
        }
        return input;
    }

    private static String getEndTag() {
        return getEndTag(LQ.languages);
    }

    /**
     * Matches codes ignoring case; tha and ind map to th and id, and unknown codes fall back to
     * vi. getStartTag must keep the same mapping so that getlocalstring finds matching pairs.
     */
    private static String getEndTag(String lan) {
        return lan.equalsIgnoreCase("en_US") ? "</en>"
                : lan.equalsIgnoreCase("vi") ? "</vi>"
                : lan.equalsIgnoreCase("kh") ? "</kh>"
                : lan.equalsIgnoreCase("tha") ? "</th>"
                : lan.equalsIgnoreCase("ind") ? "</id>"
                : lan.equalsIgnoreCase("la") ? "</la>"
                : "</vi>";
    }

    private static String getStartTag() {
        return getStartTag(LQ.languages);
    }

    private static String getStartTag(String lan) {
        return lan.equalsIgnoreCase("en_US") ? "<en>"
                : lan.equalsIgnoreCase("vi") ? "<vi>"
                : lan.equalsIgnoreCase("kh") ? "<kh>"
                : lan.equalsIgnoreCase("tha") ? "<th>"
                : lan.equalsIgnoreCase("ind") ? "<id>"
                : lan.equalsIgnoreCase("la") ? "<la>"
                : "<vi>";
    }

}
