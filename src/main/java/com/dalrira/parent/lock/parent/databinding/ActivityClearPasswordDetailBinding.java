package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_clear_password_detail.xml (the detail screen of a clear-password request). */
public final class ActivityClearPasswordDetailBinding {
    private final LinearLayout rootView;
    public final ImageView childAvatar;
    public final TextView title;
    public final TextView time;
    public final TextView content;
    public final ImageView faceImg;
    public final TextView statusText;
    public final Button btnAgree;
    public final Button btnRefuse;

    private ActivityClearPasswordDetailBinding(View view) {
        rootView = (LinearLayout) view;
        childAvatar = view.findViewById(R.id.child_avatar);
        title = view.findViewById(R.id.title);
        time = view.findViewById(R.id.time);
        content = view.findViewById(R.id.content);
        faceImg = view.findViewById(R.id.face_img);
        statusText = view.findViewById(R.id.status_text);
        btnAgree = view.findViewById(R.id.btn_agree);
        btnRefuse = view.findViewById(R.id.btn_refuse);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityClearPasswordDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityClearPasswordDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_clear_password_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityClearPasswordDetailBinding bind(View view) {
        return new ActivityClearPasswordDetailBinding(view);
    }
}
