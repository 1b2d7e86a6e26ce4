package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/all_apps.xml (AllAppsManagerActivity). */
public final class AllAppsBinding {
    private final LinearLayout rootView;
    public final TextView notifyHeader;
    public final EditText searchEdit;
    public final ImageView searchClear;
    public final RecyclerView appList;
    public final TextView emptyView;

    private AllAppsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        notifyHeader = rootView.findViewById(R.id.notify_header);
        searchEdit = rootView.findViewById(R.id.search_edit);
        searchClear = rootView.findViewById(R.id.search_clear);
        appList = rootView.findViewById(R.id.app_list);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AllAppsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AllAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.all_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AllAppsBinding bind(View view) {
        return new AllAppsBinding((LinearLayout) view);
    }
}
