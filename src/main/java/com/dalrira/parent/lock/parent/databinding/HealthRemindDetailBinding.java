package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/health_remind_detail.xml (the detail screen of a health remind). */
public final class HealthRemindDetailBinding {
    private final LinearLayout rootView;
    public final ImageView avatar;
    public final TextView notificationRemind;
    public final TextView packageName;
    public final TextView content;
    public final TextView unbindTip;
    public final HealthRemindHelpBinding helpLayout;
    public final HealthRemindLoadingBinding loadingLayout;
    public final HealthRemindEmptyBinding emptyLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;

    private HealthRemindDetailBinding(View view) {
        rootView = (LinearLayout) view;
        avatar = view.findViewById(R.id.avatar);
        notificationRemind = view.findViewById(R.id.notification_remind);
        packageName = view.findViewById(R.id.package_name);
        content = view.findViewById(R.id.content);
        unbindTip = view.findViewById(R.id.unbind_tip);
        helpLayout = HealthRemindHelpBinding.bind(view.findViewById(R.id.help_layout));
        loadingLayout = HealthRemindLoadingBinding.bind(view.findViewById(R.id.loading_layout));
        emptyLayout = HealthRemindEmptyBinding.bind(view.findViewById(R.id.empty_layout));
        contentLayout = view.findViewById(R.id.content_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HealthRemindDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HealthRemindDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.health_remind_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HealthRemindDetailBinding bind(View view) {
        return new HealthRemindDetailBinding(view);
    }
}
