package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_feedback.xml. */
public final class FragmentFeedbackBinding {
    private final LinearLayout rootView;
    public final View headerView;
    public final View actionView;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final View footerView;

    private FragmentFeedbackBinding(LinearLayout rootView) {
        this.rootView = rootView;
        headerView = rootView.findViewById(R.id.header_view);
        actionView = rootView.findViewById(R.id.action_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        footerView = rootView.findViewById(R.id.footer_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFeedbackBinding bind(View view) {
        return new FragmentFeedbackBinding((LinearLayout) view);
    }
}
