package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.android.widget.QkSwitch;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.guard.ui.view.SyncHeadNotifyView;
import com.dalrira.parent.lock.parent.guard.ui.view.SyncStateImageView;

/** View binding of layout/fragment_app_setting.xml (the per-app settings: modes, monitor switch, time limits). */
public final class FragmentAppSettingBinding {
    private final FrameLayout rootView;
    public final SyncHeadNotifyView headNotifyView;
    public final LinearLayout detailLayout;
    public final ImageView appIcon;
    public final ImageView appMark;
    public final TextView appName;
    public final TextView appDetailLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout modeOneLayout;
    public final CheckBox modeOneCheck;
    public final LinearLayout modeTwoLayout;
    public final CheckBox modeTwoCheck;
    public final LinearLayout modeThreeLayout;
    public final CheckBox modeThreeCheck;
    public final LinearLayout modeFiveLayout;
    public final CheckBox modeFiveCheck;
    public final SyncStateImageView firstCategoryRow;
    public final SyncStateImageView secondCategoryRow;
    public final SyncStateImageView thirdCategoryRow;
    public final SyncStateImageView fourthCategoryRow;
    public final LinearLayout monitorLayout;
    public final QkSwitch monitorSwitch;
    public final SyncStateImageView timeSyncViewA;
    public final LinearLayout schoolTimeLayout;
    public final TextView schoolTimeText;
    public final SyncStateImageView timeSyncViewB;
    public final LinearLayout holidayTimeLayout;
    public final TextView holidayTimeText;
    public final SyncStateImageView timeSyncViewC;
    public final TextView appStoreGuideLayout;
    public final AppSettingNetErrorBinding networkErrorLayout;
    public final LoadingLayoutBinding loadingLayout;

    private FragmentAppSettingBinding(FrameLayout rootView, SyncHeadNotifyView headNotifyView, LinearLayout detailLayout, ImageView appIcon, ImageView appMark, TextView appName, TextView appDetailLayout, LinearLayout contentLayout, LinearLayout modeOneLayout, CheckBox modeOneCheck, LinearLayout modeTwoLayout, CheckBox modeTwoCheck, LinearLayout modeThreeLayout, CheckBox modeThreeCheck, LinearLayout modeFiveLayout, CheckBox modeFiveCheck, SyncStateImageView firstCategoryRow, SyncStateImageView secondCategoryRow, SyncStateImageView thirdCategoryRow, SyncStateImageView fourthCategoryRow, LinearLayout monitorLayout, QkSwitch monitorSwitch, SyncStateImageView timeSyncViewA, LinearLayout schoolTimeLayout, TextView schoolTimeText, SyncStateImageView timeSyncViewB, LinearLayout holidayTimeLayout, TextView holidayTimeText, SyncStateImageView timeSyncViewC, TextView appStoreGuideLayout, AppSettingNetErrorBinding networkErrorLayout, LoadingLayoutBinding loadingLayout) {
        this.rootView = rootView;
        this.headNotifyView = headNotifyView;
        this.detailLayout = detailLayout;
        this.appIcon = appIcon;
        this.appMark = appMark;
        this.appName = appName;
        this.appDetailLayout = appDetailLayout;
        this.contentLayout = contentLayout;
        this.modeOneLayout = modeOneLayout;
        this.modeOneCheck = modeOneCheck;
        this.modeTwoLayout = modeTwoLayout;
        this.modeTwoCheck = modeTwoCheck;
        this.modeThreeLayout = modeThreeLayout;
        this.modeThreeCheck = modeThreeCheck;
        this.modeFiveLayout = modeFiveLayout;
        this.modeFiveCheck = modeFiveCheck;
        this.firstCategoryRow = firstCategoryRow;
        this.secondCategoryRow = secondCategoryRow;
        this.thirdCategoryRow = thirdCategoryRow;
        this.fourthCategoryRow = fourthCategoryRow;
        this.monitorLayout = monitorLayout;
        this.monitorSwitch = monitorSwitch;
        this.timeSyncViewA = timeSyncViewA;
        this.schoolTimeLayout = schoolTimeLayout;
        this.schoolTimeText = schoolTimeText;
        this.timeSyncViewB = timeSyncViewB;
        this.holidayTimeLayout = holidayTimeLayout;
        this.holidayTimeText = holidayTimeText;
        this.timeSyncViewC = timeSyncViewC;
        this.appStoreGuideLayout = appStoreGuideLayout;
        this.networkErrorLayout = networkErrorLayout;
        this.loadingLayout = loadingLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAppSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAppSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_app_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAppSettingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        SyncHeadNotifyView headNotifyView = rootView.findViewById(R.id.head_notify_view);
        LinearLayout detailLayout = rootView.findViewById(R.id.detail_layout);
        ImageView appIcon = rootView.findViewById(R.id.app_icon);
        ImageView appMark = rootView.findViewById(R.id.app_mark);
        TextView appName = rootView.findViewById(R.id.app_name);
        TextView appDetailLayout = rootView.findViewById(R.id.app_detail_layout);
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        LinearLayout modeOneLayout = rootView.findViewById(R.id.mode_one_layout);
        CheckBox modeOneCheck = rootView.findViewById(R.id.mode_one_check);
        LinearLayout modeTwoLayout = rootView.findViewById(R.id.mode_two_layout);
        CheckBox modeTwoCheck = rootView.findViewById(R.id.mode_two_check);
        LinearLayout modeThreeLayout = rootView.findViewById(R.id.mode_three_layout);
        CheckBox modeThreeCheck = rootView.findViewById(R.id.mode_three_check);
        LinearLayout modeFiveLayout = rootView.findViewById(R.id.mode_five_layout);
        CheckBox modeFiveCheck = rootView.findViewById(R.id.mode_five_check);
        SyncStateImageView firstCategoryRow = rootView.findViewById(R.id.first_category_row);
        SyncStateImageView secondCategoryRow = rootView.findViewById(R.id.second_category_row);
        SyncStateImageView thirdCategoryRow = rootView.findViewById(R.id.third_category_row);
        SyncStateImageView fourthCategoryRow = rootView.findViewById(R.id.fourth_category_row);
        LinearLayout monitorLayout = rootView.findViewById(R.id.monitor_layout);
        QkSwitch monitorSwitch = rootView.findViewById(R.id.monitor_switch);
        SyncStateImageView timeSyncViewA = rootView.findViewById(R.id.time_sync_view_a);
        LinearLayout schoolTimeLayout = rootView.findViewById(R.id.school_time_layout);
        TextView schoolTimeText = rootView.findViewById(R.id.school_time_text);
        SyncStateImageView timeSyncViewB = rootView.findViewById(R.id.time_sync_view_b);
        LinearLayout holidayTimeLayout = rootView.findViewById(R.id.holiday_time_layout);
        TextView holidayTimeText = rootView.findViewById(R.id.holiday_time_text);
        SyncStateImageView timeSyncViewC = rootView.findViewById(R.id.time_sync_view_c);
        TextView appStoreGuideLayout = rootView.findViewById(R.id.app_store_guide_layout);
        AppSettingNetErrorBinding networkErrorLayout = AppSettingNetErrorBinding.bind(rootView.findViewById(R.id.network_error_layout));
        LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(rootView.findViewById(R.id.loading_layout));
        return new FragmentAppSettingBinding(rootView, headNotifyView, detailLayout, appIcon, appMark, appName, appDetailLayout, contentLayout, modeOneLayout, modeOneCheck, modeTwoLayout, modeTwoCheck, modeThreeLayout, modeThreeCheck, modeFiveLayout, modeFiveCheck, firstCategoryRow, secondCategoryRow, thirdCategoryRow, fourthCategoryRow, monitorLayout, monitorSwitch, timeSyncViewA, schoolTimeLayout, schoolTimeText, timeSyncViewB, holidayTimeLayout, holidayTimeText, timeSyncViewC, appStoreGuideLayout, networkErrorLayout, loadingLayout);
    }
}
