package work.tamnt.appoly;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;

import work.tamnt.constant.Constant;
import work.tamnt.custom.MyDialogProgress;
import work.tamnt.utils.VolleyUtils;

/**
 * Base of every screen: the portal session, the request queue, the loading dialog and the
 * fragment container.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context = this;
    protected VolleyUtils volleyUtils;
    protected CookieManager webkitCookies;
    protected MyDialogProgress loading;
    protected SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volley's requests carry the session of Constant.cookieManager, which logout replaces.
        CookieHandler.setDefault(Constant.cookieManager);
        // The WebViews carry the same session.
        String rootDomain = getString(R.string.root_domain);
        webkitCookies = CookieManager.getInstance();
        for (HttpCookie cookie : Constant.cookieManager.getCookieStore().get(URI.create(rootDomain))) {
            webkitCookies.setCookie(rootDomain, cookie.getName() + "=" + cookie.getValue());
        }
        volleyUtils = new VolleyUtils(context);
        loading = new MyDialogProgress(context);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Shows the loading dialog on true and dismisses it on false.
     */
    public void liveLoading(MutableLiveData<Boolean> liveLoading) {
        liveLoading.observe(this, openLoading -> {
            if (openLoading) {
                loading.show();
            } else {
                loading.dismiss();
            }
        });
    }

    public void callFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
