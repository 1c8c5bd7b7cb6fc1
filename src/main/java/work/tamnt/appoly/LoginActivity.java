/*
 * Runs the Google sign-in flow inside a WebView and watches each URL it navigates to. A URL
 * containing deletecookie.php counts as a failed login: it shows a toast, logs out and goes back
 * to campus selection. A URL containing students/index.php counts as signed in and opens the main
 * screen. Every other URL loads in the same WebView. The loading dialog is shown while pages load
 * and cancelled when the activity pauses or is destroyed.
 */
package work.tamnt.appoly;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import work.tamnt.utils.AccountUtils;

public class LoginActivity extends BaseActivity {
    private WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String currentUrl = request.getUrl().toString();
                // Failure is checked before success, so a URL matching both patterns is treated as
                // a failed login.
                if (checkLoginFailed(currentUrl)) {
                    AccountUtils.logout(context, webkitCookies, true);
                    finish();
                    startActivity(new Intent(context, CampusActivity.class));
                    return false;
                } else if (checkLoggedIn(currentUrl)) {
                    finish();
                    startActivity(new Intent(context, MainActivity.class));
                    return false;
                }
                // The URL is loaded by hand and true is returned, so each navigation passes
                // through these checks again.
                view.loadUrl(currentUrl);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // isShown is true only while the window is attached and visible, so the dialog is
                // not shown over a hidden activity.
                if (getWindow().getDecorView().isShown() && !loading.isShowing())
                    loading.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getWindow().getDecorView().isShown()) {
                    // Showing the dialog first means cancelDuration always acts on a visible
                    // dialog, even when onPageStarted did not show it.
                    if (!loading.isShowing()) {
                        loading.show();
                    }
                    loading.cancelDuration(500);
                }
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_5) "
                + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.142 Safari/537.36Ω");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(getString(R.string.root_domain) + "hlogin.php?provider=Google");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is cancelled here so it does not stay on screen after the activity leaves the
        // foreground or is finished.
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    private boolean checkLoggedIn(String urlToCheck) {
        if (urlToCheck.contains("students/index.php")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkLoginFailed(String urlToCheck) {
        // Besides returning true, this shows the failure toast, so calling it has a visible side
        // effect.
        if (urlToCheck.contains("deletecookie.php")) {
            Toast.makeText(context, getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }
}
