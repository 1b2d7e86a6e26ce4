package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.NdTimePicker;

/** View binding of layout/activity_notification_detail.xml (the detail screen of a request). */
public final class ActivityNotificationDetailBinding {
    private final ScrollView rootView;
    public final ImageView childAvatar;
    public final TextView titleText;
    public final TextView typeText;
    public final TextView detailText;
    public final TextView statusText;
    public final NotificationIdentityBinding identityBinding;
    public final LinearLayout appLayout;
    public final ImageView appIcon;
    public final TextView appName;
    public final ImageView controlIcon;
    public final TextView appDetailIn;
    public final ImageView rightArrow;
    public final NotificationAppStateBinding appStateLayout;
    public final LinearLayout notControlLayout;
    public final CheckBox notControlCheck;
    public final LinearLayout entControlLayout;
    public final CheckBox entControlCheck;
    public final LinearLayout screenControlLayout;
    public final CheckBox screenControlCheck;
    public final LinearLayout wechatControlLayout;
    public final CheckBox wechatControlCheck;
    public final TextView wechatTip;
    public final LinearLayout timeLayout;
    public final NdTimePicker timePicker;
    public final LinearLayout reasonTitleLayout;
    public final TextView reasonLabel;
    public final LinearLayout reasonLayout;
    public final TextView reasonText;
    public final NotificationContactBinding contactLayout;
    public final Button agreeButton;
    public final Button refuseButton;
    public final NotificationProgressBinding progress;

    private ActivityNotificationDetailBinding(View view) {
        rootView = (ScrollView) view;
        childAvatar = view.findViewById(R.id.child_avatar);
        titleText = view.findViewById(R.id.title_text);
        typeText = view.findViewById(R.id.type_text);
        detailText = view.findViewById(R.id.detail_text);
        statusText = view.findViewById(R.id.status_text);
        identityBinding = NotificationIdentityBinding.bind(view.findViewById(R.id.identity_layout));
        appLayout = view.findViewById(R.id.app_layout);
        appIcon = view.findViewById(R.id.app_icon);
        appName = view.findViewById(R.id.app_name);
        controlIcon = view.findViewById(R.id.control_icon);
        appDetailIn = view.findViewById(R.id.app_detail_in);
        rightArrow = view.findViewById(R.id.right_arrow);
        appStateLayout = NotificationAppStateBinding.bind(view.findViewById(R.id.app_state_layout));
        notControlLayout = view.findViewById(R.id.not_control_layout);
        notControlCheck = view.findViewById(R.id.not_control_check);
        entControlLayout = view.findViewById(R.id.ent_control_layout);
        entControlCheck = view.findViewById(R.id.ent_control_check);
        screenControlLayout = view.findViewById(R.id.screen_control_layout);
        screenControlCheck = view.findViewById(R.id.screen_control_check);
        wechatControlLayout = view.findViewById(R.id.wechat_control_layout);
        wechatControlCheck = view.findViewById(R.id.wechat_control_check);
        wechatTip = view.findViewById(R.id.wechat_tip);
        timeLayout = view.findViewById(R.id.time_layout);
        timePicker = view.findViewById(R.id.time_picker);
        reasonTitleLayout = view.findViewById(R.id.reason_title_layout);
        reasonLabel = view.findViewById(R.id.reason_label);
        reasonLayout = view.findViewById(R.id.reason_layout);
        reasonText = view.findViewById(R.id.reason_text);
        contactLayout = NotificationContactBinding.bind(view.findViewById(R.id.contact_layout));
        agreeButton = view.findViewById(R.id.btn_agree);
        refuseButton = view.findViewById(R.id.btn_refuse);
        progress = NotificationProgressBinding.bind(view.findViewById(R.id.progress));
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNotificationDetailBinding bind(View view) {
        return new ActivityNotificationDetailBinding(view);
    }
}
