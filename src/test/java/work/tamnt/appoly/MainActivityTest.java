/*
 * Exercises the main screen after a sign-in done over HTTP against the local portal server. It
 * checks the drawer header, each list screen, the notification dialog, logout and back handling.
 * Each test starts from signIn, which resets the cookie jar and student code, signs in on that jar
 * and builds MainActivity. Lists load asynchronously, so rows() and awaitProfile() spin the main
 * looper through Portal.await. That loop stops when the expected state appears, or fails the test
 * after a thousand rounds with at least ten seconds of sleeps.
 */
package work.tamnt.appoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import work.tamnt.constant.Constant;
import work.tamnt.custom.WebViewDialog;
import work.tamnt.fragment.AttendanceFragment;
import work.tamnt.fragment.BaseFragment;
import work.tamnt.fragment.FeeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt before each test. The empty-rows test replaces it partway through with a second
     * activity.
     */
    private MainActivity activity;

    /** Signs in as An of Hà Nội and opens MainActivity, as LoginActivity does. */
    @Before
    public void signIn() throws Exception {
        Portal.start();
        // This campus id and e-mail give the account whose rows the assertions below expect.
        Portal.signIn("1", "an.nv@sv.example.edu.vn");
        // The host's part: Picasso's provider, which Robolectric declares but does not create.
        Robolectric.setupContentProvider(PicassoProvider.class, "work.tamnt.appoly.com.squareup.picasso");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends View> T header(int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Header views live in the NavigationView's first header, not in the activity layout.
        return navigationView.getHeaderView(0).findViewById(id);
    }

    private void open(int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's selection handling as a tap would, with
        // no flags.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Waits for the list of the screen now shown, and gives the text of view id in each row. */
    private String[] rows(int listId, int id, int count) throws InterruptedException {
        // Adapter and child count are checked together because the RecyclerView can exist before
        // its data arrives. With count 0 this waits for an attached adapter that has no rows.
        Portal.await(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getChildCount() == count;
        });
        RecyclerView list = activity.findViewById(listId);
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            // Only laid-out children are counted, so count must fit on screen, and index i is the
            // i-th visible row.
            texts[i] = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
        }
        return texts;
    }

    private void awaitProfile() throws InterruptedException {
        // MainActivity fills Constant.studentCode once the profile arrives. Tests that open the
        // list screens wait for it first.
        Portal.await(() -> Constant.studentCode.equals("PH10001"));
    }

    @Test
    public void profileFillsTheHeaderAndIsSaved() throws Exception {
        awaitProfile();
        // getShownDialogs lists every dialog shown so far. This checks that loading appeared
        // during the profile load, not that it is still open.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.loading));
        assertEquals("Nguyễn Văn An", this.<TextView>header(R.id.navName).getText().toString());
        assertEquals("an.nv@sv.example.edu.vn", this.<TextView>header(R.id.navEmail).getText().toString());
        // The saved document's keys come from StudentDto's getter names, so renaming a getter
        // breaks these lookups.
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection("users").document("PH10001").getData();
        assertEquals("Nguyễn Văn An", saved.get("name"));
        assertEquals("Lập trình máy tính", saved.get("specialized"));
        assertEquals("Học đi", saved.get("status"));
        ImageView avatar = header(R.id.navAvatar);
        // The avatar loads through Picasso, so the test waits for a drawable. Only after that must
        // the loading dialog be gone.
        Portal.await(() -> avatar.getDrawable() != null);
        assertFalse(activity.loading.isShowing());
    }

    @Test
    public void notificationsOpenInADialog() throws Exception {
        // Notifications are the first screen shown, so no drawer tap is needed here. Three rows
        // are expected.
        assertEquals("Lịch thi kết thúc học kỳ", rows(R.id.rvNotification, R.id.txtTitle, 3)[0]);
        assertEquals("Phòng Tài chính", rows(R.id.rvNotification, R.id.txtAuthor, 3)[1]);
        RecyclerView list = activity.findViewById(R.id.rvNotification);
        // Clicking the second row must open a WebViewDialog on that row's portal page, here the
        // notice with id 2.
        list.getChildAt(1).performClick();
        WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.webView);
        assertEquals(Portal.root() + "students/index.php?router=thongbao&id=2", shadowOf(webView).getLastLoadedUrl());
        // The close icon must dismiss the dialog.
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timetableListsTheStudentsRows() throws Exception {
        awaitProfile();
        open(R.id.nav_calendar_learn);
        assertEquals("18/12/2026, Ca 1 (07:15 - 09:15)", rows(R.id.rvLearnCalendar, R.id.txtDateTime, 2)[0]);
        assertEquals("Thiết kế web", rows(R.id.rvLearnCalendar, R.id.txtSubjects, 2)[1]);
    }

    @Test
    public void scoreboardListsTheRowsInReverseAndColoursTheStatus() throws Exception {
        awaitProfile();
        open(R.id.nav_scoreboard);
        // The test's name says rows come in reverse order. Checking indexes 0 and 2 pins both ends
        // of the three-row list.
        String[] subjects = rows(R.id.rvScoreBoard, R.id.txtSubjects, 3);
        assertEquals("Lập trình Android cơ bản", subjects[0]);
        assertEquals("Tin học cơ sở", subjects[2]);
        RecyclerView scores = activity.findViewById(R.id.rvScoreBoard);
        TextView passed = scores.getChildAt(0).findViewById(R.id.txtStatus);
        TextView failed = scores.getChildAt(1).findViewById(R.id.txtStatus);
        // The pass text must be pure green and the other status tested here pure red.
        assertEquals(activity.getString(R.string.pass), passed.getText().toString());
        assertEquals(Color.parseColor("#00FF00"), passed.getCurrentTextColor());
        assertEquals("Học lại", failed.getText().toString());
        assertEquals(Color.parseColor("#FF0000"), failed.getCurrentTextColor());
    }

    @Test
    public void awardsListTheStudentsRows() throws Exception {
        awaitProfile();
        open(R.id.nav_award);
        assertEquals("Sinh viên giỏi học kỳ", rows(R.id.rvAward, R.id.txtDescription, 2)[1]);
    }

    @Test
    public void aStudentWithoutRowsGetsEmptyListsFromTheNoDataRow() throws Exception {
        awaitProfile();
        // Portal.start() installs a fresh jar while the server keeps running. The second signIn
        // puts a student with no rows into that jar, and a new activity is built on it.
        Portal.start();
        Portal.signIn("1", "hoa.lt@sv.example.edu.vn");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Portal.await(() -> Constant.studentCode.equals("PH10003"));
        int[][] screens = {{R.id.nav_calendar_learn, R.id.rvLearnCalendar}, {R.id.nav_scoreboard, R.id.rvScoreBoard},
                {R.id.nav_award, R.id.rvAward}};
        for (int[] screen : screens) {
            open(screen[0]);
            // With count 0 no row is read, so txtSubjects need not exist in every list's row
            // layout.
            rows(screen[1], R.id.txtSubjects, 0);
            BaseFragment shown = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listFragment);
            // Even when the server has no rows, each fragment's own loading dialog must be closed.
            assertFalse(shown.loading.isShowing());
        }
    }

    @Test
    public void listsComeBackWhenTheirViewIsRecreated() throws Exception {
        awaitProfile();
        int[][] screens = {{R.id.nav_notification, R.id.rvNotification, R.id.txtTitle, 3},
                {R.id.nav_calendar_learn, R.id.rvLearnCalendar, R.id.txtSubjects, 2},
                {R.id.nav_scoreboard, R.id.rvScoreBoard, R.id.txtSubjects, 3}, {R.id.nav_award, R.id.rvAward, R.id.txtDescription, 2}};
        for (int[] screen : screens) {
            open(screen[0]);
            String first = rows(screen[1], screen[2], screen[3])[0];
            FragmentManager fragments = activity.getSupportFragmentManager();
            Fragment shown = fragments.findFragmentById(R.id.listFragment);
            // Detaching and then attaching destroys and recreates the fragment's view but keeps
            // the fragment itself. commitNow applies each step at once, and the new view must show
            // the same first row again.
            fragments.beginTransaction().detach(shown).commitNow();
            fragments.beginTransaction().attach(shown).commitNow();
            assertEquals(first, rows(screen[1], screen[2], screen[3])[0]);
        }
    }

    @Test
    public void attendanceAndFeeOpenFromTheDrawer() {
        open(R.id.nav_attendance);
        // Fragment transactions run on the main looper, so the looper is idled before checking
        // which fragment is shown.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.listFragment);
        assertTrue(shown instanceof AttendanceFragment);
        // The attendance fragment's root view is itself a TextView showing the in-development
        // text.
        assertEquals(activity.getString(R.string.developing), ((TextView) shown.getView()).getText().toString());
        open(R.id.nav_fee);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.listFragment) instanceof FeeFragment);
    }

    /** Logs out by that drawer item; returns the Volley session that was in use. */
    private java.net.CookieManager logout(int itemId) throws Exception {
        awaitProfile();
        // The old jar is kept to prove that logout installs a new CookieManager instead of reusing
        // this one.
        java.net.CookieManager before = Constant.cookieManager;
        open(itemId);
        assertTrue(activity.isFinishing());
        assertNotSame(before, Constant.cookieManager);
        assertEquals(CampusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return before;
    }

    @Test
    public void logoutBlanksTheSessionAndANewCampusChoiceStartsAnother() throws Exception {
        java.net.CookieManager before = logout(R.id.nav_logout);
        String cookies = CookieManager.getInstance().getCookie(Portal.root());
        // getCookie must still return a string here, or contains would throw. Plain logout
        // therefore keeps some portal cookie, but neither the old session id nor the campus
        // choice.
        assertFalse(cookies.contains(Portal.cookie(before, "PHPSESSID")));
        assertFalse(cookies.contains("campus_id=1"));

        // Choosing a campus again must create a new, different session in the new jar.
        assertNotNull(Portal.tapCampus(0));
        String session = Portal.cookie(Constant.cookieManager, "PHPSESSID");
        assertNotNull(session);
        assertNotEquals(Portal.cookie(before, "PHPSESSID"), session);
    }

    @Test
    public void switchAccountRemovesAllCookies() throws Exception {
        logout(R.id.nav_switch_account);
        // Unlike plain logout, switching account must leave the WebView store with no cookies at
        // all.
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first back press only warns with a toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBackPressIsForgottenAfterTwoSeconds() {
        activity.onBackPressed();
        // After exactly 2000 ms the first press has expired, so the second press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
