package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_remind_list.xml. */
public final class ActivityRemindListBinding {
    private final LinearLayout rootView;
    public final ImageView back;
    public final TextView btnSelect;
    public final CheckBox checkAll;
    public final ListView homeworkList;
    public final TextView emptyView;
    public final Button btnDeleteSelected;
    public final TextView noNetworkLayout;

    private ActivityRemindListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        btnSelect = rootView.findViewById(R.id.btn_select);
        checkAll = rootView.findViewById(R.id.check_all);
        homeworkList = rootView.findViewById(R.id.homework_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        btnDeleteSelected = rootView.findViewById(R.id.btn_delete_selected);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRemindListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRemindListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remind_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRemindListBinding bind(View rootView) {
        return new ActivityRemindListBinding((LinearLayout) rootView);
    }
}
