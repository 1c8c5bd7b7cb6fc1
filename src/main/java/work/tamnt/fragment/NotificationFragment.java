/*
 * Lists notifications. Its view model, scoped to the fragment, supplies the list and a loading
 * flag as LiveData. Each list delivered while the view lives becomes a new adapter on the
 * RecyclerView, and the loading flag drives BaseFragment's progress dialog.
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
import work.tamnt.custom.NotificationAdapter;
import work.tamnt.data.viewmodel.NotificationViewModel;
import work.tamnt.dto.NotificationDto;

public class NotificationFragment extends BaseFragment {
    private NotificationViewModel notificationViewModel;
    private RecyclerView.LayoutManager mLayoutManager;
    private NotificationAdapter mAdapter;
    private RecyclerView rvNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.menu_notification));
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        rvNotification = view.findViewById(R.id.rvNotification);

        // The same instance is returned for this fragment across view recreation, so fetched
        // notifications are kept.
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);
        Observer<List<NotificationDto>> notificationListObserver = new Observer<List<NotificationDto>>() {
            @Override
            public void onChanged(List<NotificationDto> notifications) {
                // The adapter is rebuilt for every delivery, so the list on screen is whatever the
                // latest value holds.
                mAdapter = new NotificationAdapter(getContext(), notifications);
                // Each new view gets its layout manager and animator once, and each list delivered
                // gets its adapter.
                if (rvNotification.getLayoutManager() == null) {
                    mLayoutManager = new LinearLayoutManager(getContext());
                    rvNotification.setLayoutManager(mLayoutManager);
                    rvNotification.setItemAnimator(new DefaultItemAnimator());
                }
                rvNotification.setAdapter(mAdapter);
            }
        };
        // The view lifecycle owner ends this observation when the view is destroyed. The next view
        // then gets a single new observer, which LiveData feeds the current value.
        notificationViewModel.getNotifications().observe(getViewLifecycleOwner(), notificationListObserver);
        // Shows the progress dialog while the flag is true and dismisses it when it turns false.
        liveLoading(notificationViewModel.getLoading());
        return view;
    }
}
