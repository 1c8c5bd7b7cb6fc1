/*
 * Logs the user out by swapping the shared java.net cookie store for a fresh one and blanking each
 * session cookie on the root domain, optionally wiping every cookie, then flushing to storage.
 */
package work.tamnt.utils;

import android.content.Context;
import android.webkit.CookieManager;

import work.tamnt.appoly.R;
import work.tamnt.constant.Constant;

public class AccountUtils {
    public static void logout(Context context, CookieManager cookieManager, boolean clearAll){
        Constant.cookieManager = new java.net.CookieManager();
        String content = "PHPSESSID=;campus_code=;campus_name=;db_config_file_name=;campus_id=";
        // Each "name=" piece sets that cookie to an empty value, overwriting rather than deleting
        // it.
        String[] values = content.split(";");

        for (String value : values) {
            cookieManager.setCookie(context.getString(R.string.root_domain), value);
        }

        // A null callback means removal runs without notifying anyone of its result.
        if (clearAll) cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
