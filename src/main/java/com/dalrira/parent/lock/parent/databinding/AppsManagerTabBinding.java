package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/apps_manager_tab.xml (a tab of AppsManagerSettingActivity). */
public final class AppsManagerTabBinding {
    private final LinearLayout rootView;
    public final TextView headNotifyView;
    public final TextView categoryTitle;
    public final TextView infoText;
    public final RecyclerView recyclerView;
    public final TextView emptyLayout;
    public final Button addButton;

    private AppsManagerTabBinding(LinearLayout rootView) {
        this.rootView = rootView;
        headNotifyView = rootView.findViewById(R.id.head_notify_view);
        categoryTitle = rootView.findViewById(R.id.category_title);
        infoText = rootView.findViewById(R.id.info_text);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        addButton = rootView.findViewById(R.id.add_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppsManagerTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppsManagerTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.apps_manager_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppsManagerTabBinding bind(View view) {
        return new AppsManagerTabBinding((LinearLayout) view);
    }
}
