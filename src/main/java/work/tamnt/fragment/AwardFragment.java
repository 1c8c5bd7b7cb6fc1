/*
 * Shows the commendation and discipline list. The list comes from a fragment-scoped view model as
 * LiveData, and each delivered list is rendered in a RecyclerView. The loading flag is passed to
 * BaseFragment, which shows or hides a progress dialog.
 */
package work.tamnt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import work.tamnt.appoly.R;
import work.tamnt.custom.AwardAdapter;
import work.tamnt.data.viewmodel.AwardViewModel;
import work.tamnt.dto.AwardDto;

public class AwardFragment extends BaseFragment {
    private AwardViewModel awardViewModel;
    private RecyclerView.LayoutManager mLayoutManager;
    private AwardAdapter mAdapter;
    private RecyclerView rvAward;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.menu_commendation_discipline));
        View view = inflater.inflate(R.layout.fragment_award, container, false);
        rvAward = view.findViewById(R.id.rvAward);

        // Scoped to this fragment, so the same view model outlives a destroyed and recreated view,
        // and the awards need not be fetched again.
        awardViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);
        Observer<List<AwardDto>> awardListObserver = new Observer<List<AwardDto>>() {
            @Override
            public void onChanged(List<AwardDto> awardList) {
                // A new adapter is built for every list delivered, so the rows shown are replaced
                // whole, not changed in place.
                mAdapter = new AwardAdapter(getContext(), awardList);
                // Each new view gets its layout manager and animator once, and each list delivered
                // gets its adapter.
                if (rvAward.getLayoutManager() == null) {
                    mLayoutManager = new LinearLayoutManager(getContext());
                    rvAward.setLayoutManager(mLayoutManager);
                    rvAward.setItemAnimator(new DefaultItemAnimator());
                }
                rvAward.setAdapter(mAdapter);
            }
        };
        // Observing with the view's lifecycle drops this observer when the view is destroyed. A
        // recreated view then registers only one fresh observer, and LiveData replays the latest
        // list to it.
        awardViewModel.getAwards().observe(getViewLifecycleOwner(), awardListObserver);
        // Must run after the view exists, since BaseFragment observes with the view lifecycle
        // owner.
        liveLoading(awardViewModel.getLoading());
        return view;
    }
}
