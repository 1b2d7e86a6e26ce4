package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/url_add.xml (AddUrlActivity). */
public final class UrlAddBinding {
    private final LinearLayout rootView;
    public final EditText urlEdit;
    public final TextView tag1;
    public final TextView tag2;
    public final TextView tag3;
    public final TextView tag4;
    public final TextView tag5;
    public final Button btnCancel;
    public final Button btnSave;

    private UrlAddBinding(LinearLayout rootView) {
        this.rootView = rootView;
        urlEdit = rootView.findViewById(R.id.url_edit);
        tag1 = rootView.findViewById(R.id.tag1);
        tag2 = rootView.findViewById(R.id.tag2);
        tag3 = rootView.findViewById(R.id.tag3);
        tag4 = rootView.findViewById(R.id.tag4);
        tag5 = rootView.findViewById(R.id.tag5);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnSave = rootView.findViewById(R.id.btn_save);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UrlAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UrlAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.url_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UrlAddBinding bind(View view) {
        return new UrlAddBinding((LinearLayout) view);
    }
}
