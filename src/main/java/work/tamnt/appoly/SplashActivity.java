/*
 * Splash screen that clears the firstRun preference on first launch and then opens campus
 * selection.
 */
package work.tamnt.appoly;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mSharedPreferences.getBoolean("firstRun", true)) {
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putBoolean("firstRun", false);
            mEditor.apply();
        }
        // Handler() uses this thread's looper; after 3000 ms the splash closes and CampusActivity
        // starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(new Intent(context, CampusActivity.class));
            }
        }, 3000);
    }
}
