/*
 * Reuses the dashboard layout and a DashboardViewModel of its own to show the day of year and the
 * label string in the first two text views. A main-thread loop posts entry 7 of
 * TimesColorService.getTimeHex() as the second colour every second. This fragment sets no hour or
 * minute colour, so the first two backgrounds stay as the layout gives them unless another value
 * is posted. onDestroyView clears the loop.
 */
package com.example.pbnspectro.ui.notifications;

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
import com.example.pbnspectro.ui.dashboard.DashboardViewModel;

public class NotificationsFragment extends Fragment {

    private FragmentDashboardBinding binding;
    private DashboardViewModel mDashboardViewModel;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Scoped to this fragment, so this is a separate instance from DashboardFragment's, and it
        // starts its own text timer.
        mDashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        String[] hex = TimesColorService.getTimeHex();
        System.out.println("RGB32 : "  + hex[8]);

        final TextView textView = binding.textDashboard;
        final TextView textView2 = binding.textDashboard2;
        final TextView textView3 = binding.textDashboard3;
        mDashboardViewModel.getDay().observe(getViewLifecycleOwner(), textView::setText);
        // The third view gets no text observer here, only the second-colour background below.
        mDashboardViewModel.getLabd().observe(getViewLifecycleOwner(), textView2::setText);

        mDashboardViewModel.getHourColor().observe(getViewLifecycleOwner(), textView::setBackgroundColor);
        mDashboardViewModel.getMinColor().observe(getViewLifecycleOwner(), textView2::setBackgroundColor);
        mDashboardViewModel.getSecColor().observe(getViewLifecycleOwner(), textView3::setBackgroundColor);

        init();
        return root;
    }

    private void init() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Rescheduled before the work, so the one-second delay counts from the start of
                // each run.
                mHandler.postDelayed(this, 1000); // Run every 1000 milliseconds (1 second)
                String[] hex = TimesColorService.getTimeHex();
                System.out.println("RGB : "  + hex[8]);
                // hex[7] must be a decimal integer string, or parseInt throws on the main thread.
                mDashboardViewModel.setSecColor(Integer.parseInt(hex[7]));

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
