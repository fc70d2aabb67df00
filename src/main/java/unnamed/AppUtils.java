/*
 * Static helpers for Android apps: showing a plain alert, turning a Bundle into a URL query
 * string, encrypting text with the app's package name, clearing WebView cookies and checking
 * whether a package is installed. Each method works on its own arguments and shares no state with
 * the others.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.Set;

public final class AppUtils
{
    private static boolean debug = false;

    public AppUtils()
    {
    }

    public static void showAlert(Context mContext, String alertTitle, String alertMsg)
    {
        // No buttons are set, so the dialog shows only its title and message; the context must be
        // one that can host a dialog window.
        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(mContext);
        mBuilder.setTitle(alertTitle);
        mBuilder.setMessage(alertMsg);
        android.app.AlertDialog mAlert = mBuilder.create();
        mAlert.show();
    }

    public static String buildPackageToken(String str, Context mContext)
    {
        // An empty string is returned both for a null context and for any exception raised while
        // fetching or running the encryptor.
        String encryptToken;
        encryptToken = "";
        if (mContext == null)
            return encryptToken;
        try
        {
            String mPackageName = mContext.getPackageName();
            // The encryptor is chosen by EncryptorProvider.version and is given the input text and
            // this app's package name.
            Encryptor mEncryptor = EncryptorProvider.getEncryptor(EncryptorProvider.version);
            encryptToken = mEncryptor.encrypt(str, mPackageName);
        }
        catch(Exception ignored)
        {
        }
        return encryptToken;
    }

    public static String bundleToQuery(Bundle bundle)
    {
        if (bundle != null)
        {
            StringBuilder builder = new StringBuilder();
            boolean firstTime = true;

            Set<String> mKeySet = bundle.keySet();
            for(String key : mKeySet)
            {
                // firstTime puts "&" only between pairs, e.g. {a:"1", b:"x y"} gives "a=1&b=x+y",
                // in the key set's order.
                if (firstTime)
                    firstTime = false;
                else
                    builder.append("&");
                // Values are read with getString, so each entry is expected to hold a String.
                String info = bundle.getString(key);
                builder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(info));
            }

            return builder.toString();
        }
        return "";
    }

    public static void clearCookies(Context context)
    {
        // The sync manager instance is created before the cookie manager is obtained.
        android.webkit.CookieSyncManager.createInstance(context);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    public static boolean isAppInstalled(String packageName, Context mContext)
    {
        boolean flag = true;
        PackageManager mPackageManager = mContext.getPackageManager();
        // Flag 1 is PackageManager.GET_ACTIVITIES; a package that is not installed raises
        // NameNotFoundException, which yields false.
        try
        {
            // falls back to the ZingMe app when no package name is given
            PackageInfo packageInfo = mPackageManager.getPackageInfo(packageName == null || packageName.isEmpty() ? "me.zing.vn" : packageName, 1);
            if (packageInfo == null)
            {
                return false;
            }
            flag = true;
        } catch (PackageManager.NameNotFoundException e)
        {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }
}
