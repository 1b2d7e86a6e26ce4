package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/homework_remind.xml (the screen looks its views up by id). */
public final class HomeworkRemindBinding {
    private final LinearLayout rootView;

    private HomeworkRemindBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeworkRemindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeworkRemindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.homework_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeworkRemindBinding bind(View rootView) {
        return new HomeworkRemindBinding((LinearLayout) rootView);
    }
}
