package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/guard_time_bar.xml (one time bar of the guard tab). */
public final class GuardTimeBarBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView limitTag;
    public final TextView summary;
    public final TextView hint;
    public final TextView forbiddenTime;
    public final TextView totalLabel;
    public final TextView totalTime;
    public final LinearLayout content;

    private GuardTimeBarBinding(LinearLayout rootView, ImageView icon, TextView title, TextView limitTag, TextView summary, TextView hint, TextView forbiddenTime, TextView totalLabel, TextView totalTime) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.limitTag = limitTag;
        this.summary = summary;
        this.hint = hint;
        this.forbiddenTime = forbiddenTime;
        this.totalLabel = totalLabel;
        this.totalTime = totalTime;
        this.content = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GuardTimeBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuardTimeBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guard_time_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuardTimeBarBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView icon = rootView.findViewById(R.id.icon);
        TextView title = rootView.findViewById(R.id.title);
        TextView limitTag = rootView.findViewById(R.id.limit_tag);
        TextView summary = rootView.findViewById(R.id.summary);
        TextView hint = rootView.findViewById(R.id.hint);
        TextView forbiddenTime = rootView.findViewById(R.id.forbidden_time);
        TextView totalLabel = rootView.findViewById(R.id.total_label);
        TextView totalTime = rootView.findViewById(R.id.total_time);
        return new GuardTimeBarBinding(rootView, icon, title, limitTag, summary, hint, forbiddenTime, totalLabel, totalTime);
    }
}
