package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/font_large.xml (the large-font mode page). */
public final class FontLargeBinding {
    private final LinearLayout rootView;
    public final ImageView fontImage;
    public final TextView tipText;
    public final TextView descText;
    public final Button switchButton;

    private FontLargeBinding(LinearLayout rootView, ImageView fontImage, TextView tipText, TextView descText, Button switchButton) {
        this.rootView = rootView;
        this.fontImage = fontImage;
        this.tipText = tipText;
        this.descText = descText;
        this.switchButton = switchButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FontLargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FontLargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.font_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FontLargeBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView fontImage = rootView.findViewById(R.id.font_image);
        TextView tipText = rootView.findViewById(R.id.tip_text);
        TextView descText = rootView.findViewById(R.id.desc_text);
        Button switchButton = rootView.findViewById(R.id.switch_button);
        return new FontLargeBinding(rootView, fontImage, tipText, descText, switchButton);
    }
}
