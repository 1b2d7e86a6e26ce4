// Plain stand-in for the striker ad core's app-list view (an ad and app-distribution service, not a
// rebuild): the apps of an ad space as a plain list of names and short descriptions.
package com.dalrira.striker.core.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstallerRecord {
    private static final InstallerRecord INSTANCE = new InstallerRecord();

    public static InstallerRecord getInstance() {
        return INSTANCE;
    }

    public DelegateAdapter.Adapter<RecyclerView.ViewHolder> createAdapter(Activity activity, AdSpace space) {
        if (space == null) {
            return null;
        }
        List<AppInfo> apps = space.getAppInfos(0);
        return new AppListAdapter(apps == null ? new ArrayList<>() : apps);
    }

    static class AppListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        private final List<AppInfo> apps;

        AppListAdapter(List<AppInfo> apps) {
            this.apps = apps;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(48, 24, 48, 24);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppInfo app = apps.get(position);
            ((TextView) holder.itemView).setText(app.getApp_name() + "\n" + app.getShort_desc());
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
