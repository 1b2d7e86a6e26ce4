package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/yan_shi_video_view.xml (the demo-mode video link). */
public final class YanShiVideoViewBinding {
    private final LinearLayout rootView;
    public final TextView yanshiVideoText;

    private YanShiVideoViewBinding(LinearLayout rootView, TextView yanshiVideoText) {
        this.rootView = rootView;
        this.yanshiVideoText = yanshiVideoText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static YanShiVideoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static YanShiVideoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.yan_shi_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static YanShiVideoViewBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView yanshiVideoText = rootView.findViewById(R.id.yanshi_video_text);
        return new YanShiVideoViewBinding(rootView, yanshiVideoText);
    }
}
