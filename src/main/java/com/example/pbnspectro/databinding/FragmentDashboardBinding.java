/*
 * Inflates the fragment_dashboard layout, adds it to the parent only when asked, then looks up its
 * three TextViews by id once and keeps them with the root. Callers must go through inflate, since
 * the constructor is private and expects an already inflated root.
 */
package com.example.pbnspectro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.pbnspectro.R;

/**
 * What view binding generates for layout fragment_dashboard.
 */
public final class FragmentDashboardBinding {
    private final View rootView;
    public final TextView textDashboard;
    public final TextView textDashboard2;
    public final TextView textDashboard3;

    private FragmentDashboardBinding(View rootView) {
        this.rootView = rootView;
        textDashboard = rootView.findViewById(R.id.text_dashboard);
        textDashboard2 = rootView.findViewById(R.id.text_dashboard2);
        textDashboard3 = rootView.findViewById(R.id.text_dashboard3);
    }

    public static FragmentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, so the
        // id lookups search the new layout and the attach is done separately by addView.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDashboardBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
