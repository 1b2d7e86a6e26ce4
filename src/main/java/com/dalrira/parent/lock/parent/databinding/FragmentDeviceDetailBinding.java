package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowEditText;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowImg;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_device_detail.xml. */
public final class FragmentDeviceDetailBinding {
    private final LinearLayout rootView;
    public final ViewWithArrowImg deviceAvatar;
    public final ViewWithArrowEditText deviceName;
    public final ViewWithArrowEditText deviceGender;
    public final ViewWithArrowEditText deviceBirthday;
    public final ViewWithArrowEditText deviceCity;
    public final ViewWithArrowEditText deviceGrade;
    public final ViewWithArrowEditText deviceHobby;
    public final View deviceInfo;
    public final TextView deviceBtnText;
    public final TextView deviceBtnTextBind;

    private FragmentDeviceDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        deviceAvatar = rootView.findViewById(R.id.device_avatar);
        deviceName = rootView.findViewById(R.id.device_name);
        deviceGender = rootView.findViewById(R.id.device_gender);
        deviceBirthday = rootView.findViewById(R.id.device_birthday);
        deviceCity = rootView.findViewById(R.id.device_city);
        deviceGrade = rootView.findViewById(R.id.device_grade);
        deviceHobby = rootView.findViewById(R.id.device_hobby);
        deviceInfo = rootView.findViewById(R.id.device_info);
        deviceBtnText = rootView.findViewById(R.id.device_btn_text);
        deviceBtnTextBind = rootView.findViewById(R.id.device_btn_text_bind);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDeviceDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeviceDetailBinding bind(View view) {
        return new FragmentDeviceDetailBinding((LinearLayout) view);
    }
}
