/*
 * Shows the current hour, minute and second in three text views whose backgrounds change colour
 * every second. The text comes from DashboardViewModel's own timer. The colours come from a
 * main-thread loop here that reads TimesColorService.getTimeHex(), parses entries 4 to 6 as colour
 * ints and hands them to the ViewModel, whose LiveData then repaints the views.
 */
package com.example.pbnspectro.ui.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.pbnspectro.databinding.FragmentDashboardBinding;
import com.example.pbnspectro.service.TimesColorService;

public class DashboardFragment extends Fragment {
    private DashboardViewModel mDashboardViewModel;
    /**
     * Bound to the main looper, so the runnable can touch the ViewModel and views directly, and
     * the same handler serves every view this fragment creates.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentDashboardBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mDashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        binding = FragmentDashboardBinding.inflate(inflater, container, false);

        View root = binding.getRoot();

        final TextView textView = binding.textDashboard;
        final TextView textView2 = binding.textDashboard2;
        final TextView textView3 = binding.textDashboard3;
        // Observing with the view's lifecycle drops these observers when the view is destroyed,
        // and a recreated view gets the latest values at once.
        mDashboardViewModel.getTextHour().observe(getViewLifecycleOwner(), textView::setText);
        mDashboardViewModel.getTextMin().observe(getViewLifecycleOwner(), textView2::setText);
        mDashboardViewModel.getTextSec().observe(getViewLifecycleOwner(), textView3::setText);

        mDashboardViewModel.getHourColor().observe(getViewLifecycleOwner(), textView::setBackgroundColor);
        mDashboardViewModel.getMinColor().observe(getViewLifecycleOwner(), textView2::setBackgroundColor);
        mDashboardViewModel.getSecColor().observe(getViewLifecycleOwner(), textView3::setBackgroundColor);

        // Called on each new view; onDestroyView clears the handler, so only one loop runs at a
        // time.
        init();
        return root;
    }

    private void init() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Rescheduling first makes the one-second delay count from the start of this run,
                // so the work below does not stretch the period.
                mHandler.postDelayed(this, 1000); // Run every 1000 milliseconds (1 second)
                String[] hex = TimesColorService.getTimeHex();

                // Integer.parseInt needs a plain decimal string; anything else throws
                // NumberFormatException on the main thread.
                mDashboardViewModel.setHourColor(Integer.parseInt(hex[4]));
                mDashboardViewModel.setMinColor(Integer.parseInt(hex[5]));
                mDashboardViewModel.setSecColor(Integer.parseInt(hex[6]));

            }
        };
        mHandler.post(runnable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The once-a-second runnable stops with the view; the next view starts its own.
        mHandler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
