package work.tamnt.appoly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import work.tamnt.constant.Constant;

/**
 * Test helper: starts the portal stand-in (stubs/portal) once, and does what the host and the
 * user would do around the app's own code.
 */
final class Portal {
    private Portal() {
    }

    static String root() {
        return RuntimeEnvironment.getApplication().getString(R.string.root_domain);
    }

    /** Starts the stand-in unless it answers already, and gives the app a fresh process state. */
    static void start() throws Exception {
        Constant.cookieManager = new CookieManager();
        Constant.studentCode = "";
        URI uri = URI.create(root());
        if (answers(uri)) return;
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/portal/PortalServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !answers(uri); i++) Thread.sleep(100);
        if (!answers(uri)) fail("the portal stand-in did not start");
    }

    private static boolean answers(URI uri) {
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, while Volley and Picasso work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Taps the campus at that position; returns the activity it starts, or null while it stays. */
    static Intent tapCampus(int position) throws InterruptedException {
        CampusActivity campus = Robolectric.buildActivity(CampusActivity.class).setup().get();
        ListView list = campus.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(position), position, position);
        long until = System.currentTimeMillis() + 3000;
        await(() -> campus.isFinishing() || System.currentTimeMillis() > until);
        return shadowOf(campus).getNextStartedActivity();
    }

    /** The WebView's part of the sign-in: posts the e-mail with the given cookies (else Volley's), answers the redirect. */
    static String signInRedirect(String cookies, String email) throws IOException {
        CookieHandler volleyCookies = CookieHandler.getDefault();
        if (cookies != null) CookieHandler.setDefault(null);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(root() + "hlogin.php?provider=Google").openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            if (cookies != null) connection.setRequestProperty("Cookie", cookies);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("email=" + email).getBytes(StandardCharsets.UTF_8));
            }
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            return location;
        } finally {
            CookieHandler.setDefault(volleyCookies);
        }
    }

    /** The value of that cookie of the portal in a Volley session, or null. */
    static String cookie(CookieManager session, String name) {
        for (HttpCookie cookie : session.getCookieStore().get(URI.create(root()))) {
            if (cookie.getName().equals(name)) return cookie.getValue();
        }
        return null;
    }

    /** Chooses the campus and signs in on the app's Volley session, as CampusActivity and LoginActivity do. */
    static void signIn(String campusId, String email) throws IOException {
        CookieHandler.setDefault(Constant.cookieManager);
        HttpURLConnection campus = (HttpURLConnection) new URL(root() + "choose_campus.php?campus_id=" + campusId).openConnection();
        campus.getInputStream().readAllBytes();
        campus.disconnect();
        signInRedirect(null, email);
    }
}
