package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_app_description.xml (the app store's detail screen of one app). */
public final class ActivityAppDescriptionBinding {
    private final FrameLayout rootView;
    public final LinearLayout contentView;
    public final ImageView iconImage;
    public final TextView nameText;
    public final TextView shortDescText;
    public final TextView sizeText;
    public final TextView downloadText;
    public final RecyclerView screenshotList;
    public final TextView descriptionText;
    public final TextView versionText;
    public final TextView timeText;
    public final TextView authorText;
    public final TextView addButton;
    public final TextView actionButton;
    public final LinearLayout failedView;
    public final LinearLayout offlineView;
    public final AppstoreLoadingBarBinding includeLoading;

    private ActivityAppDescriptionBinding(FrameLayout rootView, LinearLayout contentView, ImageView iconImage, TextView nameText, TextView shortDescText, TextView sizeText, TextView downloadText, RecyclerView screenshotList, TextView descriptionText, TextView versionText, TextView timeText, TextView authorText, TextView addButton, TextView actionButton, LinearLayout failedView, LinearLayout offlineView, AppstoreLoadingBarBinding includeLoading) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.shortDescText = shortDescText;
        this.sizeText = sizeText;
        this.downloadText = downloadText;
        this.screenshotList = screenshotList;
        this.descriptionText = descriptionText;
        this.versionText = versionText;
        this.timeText = timeText;
        this.authorText = authorText;
        this.addButton = addButton;
        this.actionButton = actionButton;
        this.failedView = failedView;
        this.offlineView = offlineView;
        this.includeLoading = includeLoading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityAppDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppDescriptionBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        LinearLayout contentView = rootView.findViewById(R.id.content_view);
        ImageView iconImage = rootView.findViewById(R.id.icon_image);
        TextView nameText = rootView.findViewById(R.id.name_text);
        TextView shortDescText = rootView.findViewById(R.id.short_desc_text);
        TextView sizeText = rootView.findViewById(R.id.size_text);
        TextView downloadText = rootView.findViewById(R.id.download_text);
        RecyclerView screenshotList = rootView.findViewById(R.id.screenshot_list);
        TextView descriptionText = rootView.findViewById(R.id.description_text);
        TextView versionText = rootView.findViewById(R.id.version_text);
        TextView timeText = rootView.findViewById(R.id.time_text);
        TextView authorText = rootView.findViewById(R.id.author_text);
        TextView addButton = rootView.findViewById(R.id.add_btn);
        TextView actionButton = rootView.findViewById(R.id.add_btn);
        LinearLayout failedView = rootView.findViewById(R.id.failed_view);
        LinearLayout offlineView = rootView.findViewById(R.id.offline_view);
        AppstoreLoadingBarBinding includeLoading = AppstoreLoadingBarBinding.bind(rootView.findViewById(R.id.include_loading));
        return new ActivityAppDescriptionBinding(rootView, contentView, iconImage, nameText, shortDescText, sizeText, downloadText, screenshotList, descriptionText, versionText, timeText, authorText, addButton, actionButton, failedView, offlineView, includeLoading);
    }
}
