package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_black_url.xml (a row of the black list). */
public final class ItemBlackUrlBinding {
    private final LinearLayout rootView;
    public final CheckBox checkbox;
    public final ImageView tagImage;
    public final TextView urlText;
    public final TextView visitButton;
    public final TextView editButton;

    private ItemBlackUrlBinding(LinearLayout rootView) {
        this.rootView = rootView;
        checkbox = rootView.findViewById(R.id.checkbox);
        tagImage = rootView.findViewById(R.id.tag_image);
        urlText = rootView.findViewById(R.id.url_text);
        visitButton = rootView.findViewById(R.id.visit_btn);
        editButton = rootView.findViewById(R.id.edit_btn);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBlackUrlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBlackUrlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_black_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBlackUrlBinding bind(View view) {
        return new ItemBlackUrlBinding((LinearLayout) view);
    }
}
