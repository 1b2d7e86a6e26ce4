package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/error_view.xml (the error view: image, text, retry). */
public final class ErrorViewBinding {
    private final LinearLayout rootView;
    public final ImageView errorImage;
    public final TextView errorText;
    public final Button retryButton;

    private ErrorViewBinding(LinearLayout rootView, ImageView errorImage, TextView errorText, Button retryButton) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.errorText = errorText;
        this.retryButton = retryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ErrorViewBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView errorImage = rootView.findViewById(R.id.error_image);
        TextView errorText = rootView.findViewById(R.id.error_text);
        Button retryButton = rootView.findViewById(R.id.retry_button);
        return new ErrorViewBinding(rootView, errorImage, errorText, retryButton);
    }
}
