/*
 * Shows the learning calendar. LearnCalendarViewModel is taken from a provider scoped to this
 * fragment and exposes both the calendar entries and a loading flag as LiveData. onCreateView
 * inflates the layout, observes the entries to rebuild the RecyclerView adapter, and hands the
 * loading flag to BaseFragment.liveLoading for the progress dialog.
 */
package work.tamnt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import work.tamnt.appoly.R;
import work.tamnt.custom.LearnCalendarAdapter;
import work.tamnt.data.viewmodel.LearnCalendarViewModel;
import work.tamnt.dto.LearnCalendarDto;

public class LearnCalendarFragment extends BaseFragment {
    private LearnCalendarViewModel learnCalendarViewModel;
    private RecyclerView.LayoutManager mLayoutManager;
    private LearnCalendarAdapter mAdapter;
    private RecyclerView rvLearnCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.menu_calendar_learn));
        View view = inflater.inflate(R.layout.fragment_learn_calendar, container, false);
        rvLearnCalendar = view.findViewById(R.id.rvLearnCalendar);

        // Because the view model is scoped to the fragment, not its view, the loaded calendar
        // stays available after a view is recreated.
        learnCalendarViewModel = ViewModelProviders.of(this).get(LearnCalendarViewModel.class);
        Observer<List<LearnCalendarDto>> learnCalendarListObserver = new Observer<List<LearnCalendarDto>>() {
            @Override
            public void onChanged(List<LearnCalendarDto> learnCalendars) {
                // Each delivery replaces the adapter with one holding the new list, so no diffing
                // or partial update happens.
                mAdapter = new LearnCalendarAdapter(getContext(), learnCalendars);
                // Each new view gets its layout manager and animator once, and each list delivered
                // gets its adapter.
                if (rvLearnCalendar.getLayoutManager() == null) {
                    mLayoutManager = new LinearLayoutManager(getContext());
                    rvLearnCalendar.setLayoutManager(mLayoutManager);
                    rvLearnCalendar.setItemAnimator(new DefaultItemAnimator());
                }
                rvLearnCalendar.setAdapter(mAdapter);
            }
        };
        // Bound to the view lifecycle, so the observer goes away with the view and is not stacked
        // up when the view is rebuilt. The new observer receives the latest list at once.
        learnCalendarViewModel.getLearnCalendars().observe(getViewLifecycleOwner(), learnCalendarListObserver);
        // Wires the loading LiveData to the shared progress dialog; it runs after the view is
        // inflated because BaseFragment uses the view lifecycle owner.
        liveLoading(learnCalendarViewModel.getLoading());
        return view;
    }

    /**
     * Adds nothing beyond the superclass call; all setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
