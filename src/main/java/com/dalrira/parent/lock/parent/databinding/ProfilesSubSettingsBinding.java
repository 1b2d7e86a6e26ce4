package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowText;

/** View binding of layout/profiles_sub_settings.xml (the settings page of the profile tab). */
public final class ProfilesSubSettingsBinding {
    private final LinearLayout rootView;
    public final ViewWithArrowText settingPassword;
    public final ViewWithArrowText settingFontLarge;
    public final ViewWithArrowText settingInputMethod;
    public final ViewWithArrowText settingPer;
    public final ViewWithArrowText settingOpenModeZero;
    public final ViewWithArrowText settingOpenModeOne;
    public final ViewWithArrowText settingOpenModeTwo;
    public final ViewWithArrowText settingVersion;
    public final ViewWithArrowText settingLoginOff;

    private ProfilesSubSettingsBinding(LinearLayout rootView, ViewWithArrowText settingPassword, ViewWithArrowText settingFontLarge, ViewWithArrowText settingInputMethod, ViewWithArrowText settingPer, ViewWithArrowText settingOpenModeZero, ViewWithArrowText settingOpenModeOne, ViewWithArrowText settingOpenModeTwo, ViewWithArrowText settingVersion, ViewWithArrowText settingLoginOff) {
        this.rootView = rootView;
        this.settingPassword = settingPassword;
        this.settingFontLarge = settingFontLarge;
        this.settingInputMethod = settingInputMethod;
        this.settingPer = settingPer;
        this.settingOpenModeZero = settingOpenModeZero;
        this.settingOpenModeOne = settingOpenModeOne;
        this.settingOpenModeTwo = settingOpenModeTwo;
        this.settingVersion = settingVersion;
        this.settingLoginOff = settingLoginOff;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfilesSubSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfilesSubSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profiles_sub_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfilesSubSettingsBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ViewWithArrowText settingPassword = rootView.findViewById(R.id.setting_password);
        ViewWithArrowText settingFontLarge = rootView.findViewById(R.id.setting_font_large);
        ViewWithArrowText settingInputMethod = rootView.findViewById(R.id.setting_input_method);
        ViewWithArrowText settingPer = rootView.findViewById(R.id.setting_per);
        ViewWithArrowText settingOpenModeZero = rootView.findViewById(R.id.setting_open_mode_zero);
        ViewWithArrowText settingOpenModeOne = rootView.findViewById(R.id.setting_open_mode_one);
        ViewWithArrowText settingOpenModeTwo = rootView.findViewById(R.id.setting_open_mode_two);
        ViewWithArrowText settingVersion = rootView.findViewById(R.id.setting_version);
        ViewWithArrowText settingLoginOff = rootView.findViewById(R.id.setting_login_off);
        return new ProfilesSubSettingsBinding(rootView, settingPassword, settingFontLarge, settingInputMethod, settingPer, settingOpenModeZero, settingOpenModeOne, settingOpenModeTwo, settingVersion, settingLoginOff);
    }
}
