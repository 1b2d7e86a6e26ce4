package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_url_manage.xml (UrlManageActivity). */
public final class ActivityUrlManageBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView emptyLayout;
    public final TextView netErrorLayout;
    public final UrlLoadingBinding loadingLayout;
    public final Button addButton;
    public final Button cancelButton;
    public final Button deleteButton;

    private ActivityUrlManageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        loadingLayout = UrlLoadingBinding.bind(rootView.findViewById(R.id.loading_layout));
        addButton = rootView.findViewById(R.id.add_button);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        deleteButton = rootView.findViewById(R.id.delete_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUrlManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUrlManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_url_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUrlManageBinding bind(View view) {
        return new ActivityUrlManageBinding((LinearLayout) view);
    }
}
