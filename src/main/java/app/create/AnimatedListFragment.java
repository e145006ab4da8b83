/*
 * Shows a spinning loading icon above a list whose adapter is an AdapterContext bound to this
 * fragment. It fetches a WorkerViewModel scoped to the fragment and observes its liveData through
 * ScreenActions, tied to the view lifecycle so updates stop once the view is destroyed.
 * getErrorViewMap returns null, so the inherited validateInputs checks nothing and returns true.
 */
package app.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterContext;
import androidx.lifecycle.ViewModelProvider;
import app.scan.ScreenActions;
import qrcodereader.scanner.barcode.qr.R;

import java.util.Map;

public class AnimatedListFragment extends BaseCreateFragment {

    public AdapterContext adapter;
    public ImageView loadingIcon;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558505, container, false);
        loadingIcon = view.findViewById(2131362296);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.create_rotate);
        // A linear interpolator keeps the animation at constant speed instead of easing in and out
        // on each cycle.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotateAnimation);
        RecyclerView rv = view.findViewById(2131362560);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new AdapterContext(this));
        // ViewModelProvider creates the view model on first request and hands back the same
        // instance afterwards for this fragment, so its constructor's background work is not
        // restarted by a new view.
        WorkerViewModel viewModel = (WorkerViewModel) new ViewModelProvider(this).get(WorkerViewModel.class);
        MutableLiveData liveData = viewModel.liveData;
        liveData.observe(getViewLifecycleOwner(), new ScreenActions(this, 2));
        return view;
    }

    @Override
    public final Map<Integer, Integer> getErrorViewMap() {
        return null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the animation started in onCreateView when the fragment leaves the foreground.
        loadingIcon.clearAnimation();
    }

}
