package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/member_add.xml. */
public final class MemberAddBinding {
    private final LinearLayout rootView;
    public final View qrcCodeLayout;
    public final ImageView qrCodeImage;
    public final ImageView shareQrCodeImage;
    public final TextView bindCodeLabel;
    public final TextView bindCode;
    public final TextView bindEndTime;
    public final View shareButton;

    private MemberAddBinding(LinearLayout rootView) {
        this.rootView = rootView;
        qrcCodeLayout = rootView.findViewById(R.id.qrc_code_layout);
        qrCodeImage = rootView.findViewById(R.id.qr_code_image);
        shareQrCodeImage = rootView.findViewById(R.id.share_qr_code_image);
        bindCodeLabel = rootView.findViewById(R.id.bind_code_label);
        bindCode = rootView.findViewById(R.id.bind_code);
        bindEndTime = rootView.findViewById(R.id.bind_end_time);
        shareButton = rootView.findViewById(R.id.share_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MemberAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MemberAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.member_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MemberAddBinding bind(View view) {
        return new MemberAddBinding((LinearLayout) view);
    }
}
