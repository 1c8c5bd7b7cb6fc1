/*
 * Shows the score board. A fragment-scoped view model provides scores and a loading flag as
 * LiveData. Every score list delivered becomes a fresh adapter on the RecyclerView, and the
 * loading flag toggles BaseFragment's progress dialog.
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
import work.tamnt.custom.ScoreBoardAdapter;
import work.tamnt.data.viewmodel.ScoreBoardViewModel;
import work.tamnt.dto.ScoreDto;

public class ScoreBoardFragment extends BaseFragment {
    private ScoreBoardViewModel scoreBoardViewModel;
    private RecyclerView.LayoutManager mLayoutManager;
    private ScoreBoardAdapter mAdapter;
    private RecyclerView rvScoreBoard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.menu_scoreboard));
        View view = inflater.inflate(R.layout.fragment_score_board, container, false);
        rvScoreBoard = view.findViewById(R.id.rvScoreBoard);

        // Fragment scope keeps this view model, and its scores, alive while only the view is torn
        // down and rebuilt.
        scoreBoardViewModel = ViewModelProviders.of(this).get(ScoreBoardViewModel.class);
        Observer<List<ScoreDto>> scoreListObserver = new Observer<List<ScoreDto>>() {
            @Override
            public void onChanged(List<ScoreDto> scores) {
                // A new adapter per delivery means each score list fully replaces the previous
                // rows.
                mAdapter = new ScoreBoardAdapter(getContext(), scores);
                // Each new view gets its layout manager and animator once, and each list delivered
                // gets its adapter.
                if (rvScoreBoard.getLayoutManager() == null) {
                    mLayoutManager = new LinearLayoutManager(getContext());
                    rvScoreBoard.setLayoutManager(mLayoutManager);
                    rvScoreBoard.setItemAnimator(new DefaultItemAnimator());
                }
                rvScoreBoard.setAdapter(mAdapter);
            }
        };
        // Tied to the view lifecycle, so a destroyed view stops receiving scores. A rebuilt view's
        // observer gets the last value replayed.
        scoreBoardViewModel.getScores().observe(getViewLifecycleOwner(), scoreListObserver);
        // Hands the loading flag to BaseFragment, which needs the view lifecycle owner and so must
        // be called once the view exists.
        liveLoading(scoreBoardViewModel.getLoading());
        return view;
    }
}
