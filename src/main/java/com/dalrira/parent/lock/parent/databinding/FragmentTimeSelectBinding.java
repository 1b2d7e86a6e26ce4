package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.NdTimePicker;

/** View binding of layout/fragment_time_select.xml (the time length picker). */
public final class FragmentTimeSelectBinding {
    private final LinearLayout rootView;
    public final TextView typeText;
    public final TextView timeText;
    public final NdTimePicker timePicker;
    public final TimeSelectLoadingBinding loading;
    public final Button backButton;
    public final Button confirmButton;

    private FragmentTimeSelectBinding(LinearLayout rootView, TextView typeText, TextView timeText, NdTimePicker timePicker, TimeSelectLoadingBinding loading, Button backButton, Button confirmButton) {
        this.rootView = rootView;
        this.typeText = typeText;
        this.timeText = timeText;
        this.timePicker = timePicker;
        this.loading = loading;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTimeSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTimeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_time_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTimeSelectBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView typeText = rootView.findViewById(R.id.type_text);
        TextView timeText = rootView.findViewById(R.id.time_text);
        NdTimePicker timePicker = rootView.findViewById(R.id.time_picker);
        TimeSelectLoadingBinding loading = TimeSelectLoadingBinding.bind(rootView.findViewById(R.id.loading));
        Button backButton = rootView.findViewById(R.id.back_button);
        Button confirmButton = rootView.findViewById(R.id.confirm_button);
        return new FragmentTimeSelectBinding(rootView, typeText, timeText, timePicker, loading, backButton, confirmButton);
    }
}
