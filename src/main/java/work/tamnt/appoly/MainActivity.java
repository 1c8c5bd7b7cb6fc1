/*
 * Main screen after login, with a navigation drawer that swaps the fragment in listFragment and
 * offers logout or account switching. A StudentViewModel feeds the student's name, email and
 * avatar into the drawer header and drives the loading indicator through liveLoading. The
 * notification fragment is shown first. Leaving by the back button takes two presses within two
 * seconds.
 */
package work.tamnt.appoly;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import work.tamnt.data.viewmodel.StudentViewModel;
import work.tamnt.dto.StudentDto;
import work.tamnt.fragment.AttendanceFragment;
import work.tamnt.fragment.AwardFragment;
import work.tamnt.fragment.FeeFragment;
import work.tamnt.fragment.LearnCalendarFragment;
import work.tamnt.fragment.NotificationFragment;
import work.tamnt.fragment.ScoreBoardFragment;
import work.tamnt.utils.AccountUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private StudentViewModel studentViewModel;
    /**
     * True only during the two-second window after a first back press.
     */
    private boolean backPressedToExitOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        //navigation header
        View headerView = navigationView.getHeaderView(0);
        TextView navName = headerView.findViewById(R.id.navName);
        TextView navEmail = headerView.findViewById(R.id.navEmail);
        ImageView navAvatar = headerView.findViewById(R.id.navAvatar);

        // ViewModelProviders ties the view model to this activity, so it outlives configuration
        // changes such as rotation.
        studentViewModel = ViewModelProviders.of(this).get(StudentViewModel.class);
        Observer<StudentDto> studentObserver = new Observer<StudentDto>() {
            @Override
            public void onChanged(StudentDto dto) {
                navName.setText(dto.getName());
                navEmail.setText(dto.getEmail());
                Picasso.get().load(dto.getAvatar()).into(navAvatar);
            }
        };
        // Observing with this activity as owner means header updates arrive only while it is
        // started, and the observer is removed when it is destroyed.
        studentViewModel.getStudent().observe(this, studentObserver);
        liveLoading(studentViewModel.getLoading());
        callFragment(R.id.listFragment, new NotificationFragment());
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the toast; a press at 1.5 s finishes the
        // activity; with no second press, the handler clears the flag at 2 s and the next press
        // shows the toast again.
        if (backPressedToExitOnce) {
            finish();
        } else {
            backPressedToExitOnce = true;
            Toast.makeText(context, getString(R.string.back_again_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedToExitOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        //Navigation item onclick callback method.
        switch (item.getItemId()) {
            case R.id.nav_notification:
                callFragment(R.id.listFragment, new NotificationFragment());
                break;
            case R.id.nav_calendar_learn:
                callFragment(R.id.listFragment, new LearnCalendarFragment());
                break;
            case R.id.nav_scoreboard:
                callFragment(R.id.listFragment, new ScoreBoardFragment());
                break;
            case R.id.nav_award:
                callFragment(R.id.listFragment, new AwardFragment());
                break;
            case R.id.nav_attendance:
                callFragment(R.id.listFragment, new AttendanceFragment());
                break;
            case R.id.nav_fee:
                callFragment(R.id.listFragment, new FeeFragment());
                break;
            // Logout passes false and account switching passes true to AccountUtils.logout; both
            // then return to campus selection.
            case R.id.nav_logout:
                logout(false);
                break;
            case R.id.nav_switch_account:
                logout(true);
                break;
            default:
                Toast.makeText(context, getString(R.string.developing), Toast.LENGTH_LONG).show();
        }

        //close drawer
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected, including logout, unknown ids and the
        // developing toast.
        return true;
    }

    /**
     * finish removes this screen from the back stack, so back from campus selection does not
     * return here.
     */
    private void logout(boolean isSwitchAccount) {
        AccountUtils.logout(context, webkitCookies, isSwitchAccount);
        finish();
        startActivity(new Intent(context, CampusActivity.class));
    }
}
