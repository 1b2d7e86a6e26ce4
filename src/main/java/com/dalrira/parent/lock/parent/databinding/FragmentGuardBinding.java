package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_guard.xml (the guard tab). */
public final class FragmentGuardBinding {
    private final RelativeLayout rootView;
    public final GuardTitleBarBinding titleBar;
    public final LinearLayout closedLayout;
    public final Button openTimeControl;
    public final ScrollView scrollView;
    public final GuardTimeBarBinding wholeTimeBar;
    public final GuardTimeBarBinding playTimeBar;
    public final GuardTimeBarBinding wxTimeBar;
    public final TextView appManagerEntry;
    public final TextView urlInterceptEntry;
    public final TextView hotPotEntry;
    public final TextView smartInstallEntry;
    public final TextView appStoreEntry;
    public final TextView callInEntry;
    public final TextView assistantEntry;
    public final TextView innovationEntry;
    public final TextView locationEntry;
    public final TextView holidayEntry;
    public final TextView smsEntry;
    public final TextView clockEntry;
    public final TextView wechatControlEntry;
    public final TextView contactsEntry;
    public final View assistantBadge;
    public final LinearLayout wechatControlArea;
    public final Button closeTimeControl;
    public final Button clearData;

    private FragmentGuardBinding(RelativeLayout rootView, GuardTitleBarBinding titleBar, LinearLayout closedLayout, Button openTimeControl, ScrollView scrollView, GuardTimeBarBinding wholeTimeBar, GuardTimeBarBinding playTimeBar, GuardTimeBarBinding wxTimeBar, TextView appManagerEntry, TextView urlInterceptEntry, TextView hotPotEntry, TextView smartInstallEntry, TextView appStoreEntry, TextView callInEntry, TextView assistantEntry, TextView innovationEntry, TextView locationEntry, TextView holidayEntry, TextView smsEntry, TextView clockEntry, TextView wechatControlEntry, TextView contactsEntry, View assistantBadge, LinearLayout wechatControlArea, Button closeTimeControl, Button clearData) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.closedLayout = closedLayout;
        this.openTimeControl = openTimeControl;
        this.scrollView = scrollView;
        this.wholeTimeBar = wholeTimeBar;
        this.playTimeBar = playTimeBar;
        this.wxTimeBar = wxTimeBar;
        this.appManagerEntry = appManagerEntry;
        this.urlInterceptEntry = urlInterceptEntry;
        this.hotPotEntry = hotPotEntry;
        this.smartInstallEntry = smartInstallEntry;
        this.appStoreEntry = appStoreEntry;
        this.callInEntry = callInEntry;
        this.assistantEntry = assistantEntry;
        this.innovationEntry = innovationEntry;
        this.locationEntry = locationEntry;
        this.holidayEntry = holidayEntry;
        this.smsEntry = smsEntry;
        this.clockEntry = clockEntry;
        this.wechatControlEntry = wechatControlEntry;
        this.contactsEntry = contactsEntry;
        this.assistantBadge = assistantBadge;
        this.wechatControlArea = wechatControlArea;
        this.closeTimeControl = closeTimeControl;
        this.clearData = clearData;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentGuardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGuardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGuardBinding bind(View view) {
        RelativeLayout rootView = (RelativeLayout) view;
        GuardTitleBarBinding titleBar = GuardTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        LinearLayout closedLayout = rootView.findViewById(R.id.closed_layout);
        Button openTimeControl = rootView.findViewById(R.id.open_time_control);
        ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
        GuardTimeBarBinding wholeTimeBar = GuardTimeBarBinding.bind(rootView.findViewById(R.id.whole_time_bar));
        GuardTimeBarBinding playTimeBar = GuardTimeBarBinding.bind(rootView.findViewById(R.id.play_time_bar));
        GuardTimeBarBinding wxTimeBar = GuardTimeBarBinding.bind(rootView.findViewById(R.id.wx_time_bar));
        TextView appManagerEntry = rootView.findViewById(R.id.app_manager_entry);
        TextView urlInterceptEntry = rootView.findViewById(R.id.url_intercept_entry);
        TextView hotPotEntry = rootView.findViewById(R.id.hot_pot_entry);
        TextView smartInstallEntry = rootView.findViewById(R.id.smart_install_entry);
        TextView appStoreEntry = rootView.findViewById(R.id.app_store_entry);
        TextView callInEntry = rootView.findViewById(R.id.call_in_entry);
        TextView assistantEntry = rootView.findViewById(R.id.assistant_entry);
        TextView innovationEntry = rootView.findViewById(R.id.innovation_entry);
        TextView locationEntry = rootView.findViewById(R.id.location_entry);
        TextView holidayEntry = rootView.findViewById(R.id.holiday_entry);
        TextView smsEntry = rootView.findViewById(R.id.sms_entry);
        TextView clockEntry = rootView.findViewById(R.id.clock_entry);
        TextView wechatControlEntry = rootView.findViewById(R.id.wechat_control_entry);
        TextView contactsEntry = rootView.findViewById(R.id.contacts_entry);
        View assistantBadge = rootView.findViewById(R.id.assistant_badge);
        LinearLayout wechatControlArea = rootView.findViewById(R.id.wechat_control_area);
        Button closeTimeControl = rootView.findViewById(R.id.close_time_control);
        Button clearData = rootView.findViewById(R.id.clear_data);
        return new FragmentGuardBinding(rootView, titleBar, closedLayout, openTimeControl, scrollView, wholeTimeBar, playTimeBar, wxTimeBar, appManagerEntry, urlInterceptEntry, hotPotEntry, smartInstallEntry, appStoreEntry, callInEntry, assistantEntry, innovationEntry, locationEntry, holidayEntry, smsEntry, clockEntry, wechatControlEntry, contactsEntry, assistantBadge, wechatControlArea, closeTimeControl, clearData);
    }
}
