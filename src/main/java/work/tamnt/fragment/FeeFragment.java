/*
 * Shows the fee layout, and unlike the other screens does not set the activity title.
 */
package work.tamnt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import work.tamnt.appoly.R;

public class FeeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fee, container, false);
    }
}
