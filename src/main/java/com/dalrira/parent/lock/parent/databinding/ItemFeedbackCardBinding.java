package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_feedback_card.xml. */
public final class ItemFeedbackCardBinding {
    private final LinearLayout rootView;
    public final View card;
    public final TextView title;
    public final TextView subtitle;

    private ItemFeedbackCardBinding(LinearLayout rootView) {
        this.rootView = rootView;
        card = rootView.findViewById(R.id.card);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFeedbackCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFeedbackCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feedback_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFeedbackCardBinding bind(View view) {
        return new ItemFeedbackCardBinding((LinearLayout) view);
    }
}
