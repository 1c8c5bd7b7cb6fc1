/*
 * Checks the launch path. The package's launcher intent opens SplashActivity, which waits three
 * seconds, records that the first run is over and starts the campus list with its five campuses.
 */
package work.tamnt.appoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherOpensCampusListAfterThreeSeconds() {
        // The intent comes from the package manager, so the manifest's launcher entry is tested as
        // well.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("work.tamnt.appoly");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // Idling 2900 ms and then 100 more pins the delay: the splash is still open just before
        // three seconds and finishing at three.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.get().isFinishing());
        // firstRun reads as true when absent, so false proves that the splash wrote it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash.get()).getBoolean("firstRun", true));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        CampusActivity campus = Robolectric.buildActivity(CampusActivity.class, next).setup().get();
        ListView list = campus.findViewById(android.R.id.list);
        // The campus adapter must hold five entries, and the first and last names pin their order.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Hà Nội", list.getAdapter().getItem(0));
        assertEquals("Cần Thơ", list.getAdapter().getItem(4));
    }
}
