/*
 * Shows the attendance layout and titles the host activity with the attendance menu label.
 */
package work.tamnt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import work.tamnt.appoly.R;

public class AttendanceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs an attached activity, because getActivity() is dereferenced directly here.
        getActivity().setTitle(getString(R.string.menu__attendance));
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }
}
