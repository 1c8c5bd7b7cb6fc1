/*
 * Drives the campus choice and the sign-in over real HTTP against a local portal server that
 * Portal starts. Choosing a campus should leave the campus and session cookies in the app's shared
 * cookie jar and then open login. signIn feeds the server's sign-in redirect into the login
 * WebView's client. The client's handling decides between starting the main screen and a failure
 * that wipes the cookies.
 */
package work.tamnt.appoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import work.tamnt.constant.Constant;

@RunWith(RobolectricTestRunner.class)
public class CampusFlowTest {
    /**
     * Runs before each test. It installs a new cookie jar and an empty student code, and launches
     * the server only if nothing answers yet, so no session carries over between tests.
     */
    @Before
    public void startPortal() throws Exception {
        Portal.start();
    }

    private String cookie(String name) {
        return Portal.cookie(Constant.cookieManager, name);
    }

    @Test
    public void tappingACampusRegistersItAndOpensLogin() throws Exception {
        Intent next = Portal.tapCampus(1);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 in the list is expected to register campus_id 2, one above its index.
        assertEquals("2", cookie("campus_id"));
        assertTrue(cookie("PHPSESSID").length() > 0);
    }

    @Test
    public void aCampusThePortalDoesNotKnowStaysOnTheList() throws Exception {
        // tapCampus returns null when the campus screen has not finished within three seconds. No
        // session cookie may exist afterwards, so a refused campus leaves nothing behind.
        assertNull(Portal.tapCampus(2));
        assertNull(cookie("PHPSESSID"));
    }

    /** Opens LoginActivity on a new session of Hà Nội and does the WebView's part with that e-mail. */
    private LoginActivity signIn(String email) throws Exception {
        // Position 0 starts a new session, and its resulting intent is used to build LoginActivity
        // as the list would.
        Intent login = Portal.tapCampus(0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(Portal.root() + "hlogin.php?provider=Google", shadowOf(webView).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(Portal.root());
        // The WebView must send the same session id as Volley. BaseActivity.onCreate copies the
        // jar's cookies into the WebView store, and without that copy the server would see two
        // separate sessions.
        assertTrue(cookies.contains("PHPSESSID=" + cookie("PHPSESSID")));
        // Posting the e-mail with the WebView's cookies returns the Location header. Passing it to
        // shouldOverrideUrlLoading as a main-frame GET redirect lets the client react as it would
        // in a real sign-in.
        Uri redirect = Uri.parse(Portal.signInRedirect(cookies, email));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return redirect;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        });
        return activity;
    }

    @Test
    public void aStudentOfTheCampusSignsIn() throws Exception {
        LoginActivity activity = signIn("an.nv@sv.example.edu.vn");
        // A successful sign-in finishes login and starts MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anyOtherEmailFailsAndClearsTheSession() throws Exception {
        // A student, but of Đà Nẵng.
        LoginActivity activity = signIn("cuong.lv@sv.example.edu.vn");
        // A failed sign-in must show the failure toast, leave the WebView store empty and return
        // to the campus list, all three together.
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(CampusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
