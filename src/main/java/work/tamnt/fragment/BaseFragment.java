/*
 * Fragment base that shares one progress dialog and toggles it from a Boolean LiveData. onCreate
 * builds the dialog before any view exists, so liveLoading can use it once a subclass calls it
 * from onCreateView.
 */
package work.tamnt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import work.tamnt.custom.MyDialogProgress;

public class BaseFragment extends Fragment {
    public MyDialogProgress loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not per view, so a recreated view reuses the same
        // dialog.
        loading = new MyDialogProgress(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Observed with the view lifecycle owner, so the dialog stops reacting when the view is
     * destroyed; true shows it and false dismisses it.
     */
    public void liveLoading(MutableLiveData<Boolean> liveLoading){
        liveLoading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean openLoading) {
                if(openLoading){
                    loading.show();
                }else{
                    loading.dismiss();
                }
            }
        });
    }

}
