/*
 * Shows app names with usage times, picked by the int extra "type" and other intent extras.
 * onCreate inflates the view binding, reads the type and calls showPage. showPage builds one map
 * per row and binds the maps to the detail list through a SimpleAdapter. For types 100 to 104 the
 * rows come from UsageRecord over the current mode's period, optionally narrowed to one hour or
 * one day.
 */
package com.dalrira.parent.lock.parent.usage.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.widget.SimpleAdapter;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.databinding.ActivityUsageDetailBinding;
import com.dalrira.parent.lock.parent.usage.data.bean.AppBean;
import com.dalrira.parent.lock.parent.usage.data.repo.UsageRecord;
import com.dalrira.parent.lock.parent.usage.web.UsageWebRepository;
import com.dalrira.parent.lock.parent.usage.web.bean.AppWebBean;
import com.dalrira.parent.lock.parent.util.DateTimeUtil;
import com.dalrira.parent.lock.parent.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 显示详细使用界面
 */
public final class UsageDetailActivity extends BaseActivity {
    /**
     * Set in onCreate and read by showPage, so showPage must only run after onCreate.
     */
    public ActivityUsageDetailBinding binding;
    public int pageType;
    public UsageDetailActivity() {
        pageType = 100;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityUsageDetailBinding inflate = ActivityUsageDetailBinding.inflate(getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, null, false)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        setContentView(inflate.getRoot());
        this.pageType = getIntent().getIntExtra("type", 100);

        Logger.log("use-detail", Intrinsics.stringPlus("type: ", pageType));
        showPage(this.pageType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
    }

    /**
     * The title and the apps with their usage times: 100-103 the apps of a category (game, video,
     * study, other), 104 the apps of an hour (period_start_time, hours from the start of the day the
     * usage page's period begins in), of a day (period_week_start_time) or of the page's period,
     * 105 the one app in "data". Periods and times are those of the usage page's app list.
     */
    public final void showPage(int i) {
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats a missing and an empty title alike, so either falls back to the
        // usage_detail string.
        setTitleWithDefaults(TextUtils.isEmpty(title) ? getString(R.string.usage_detail) : title);
        List<Map<String, String>> rows = new ArrayList<>();
        if (i == 105) {
            AppBean app = getIntent().getParcelableExtra("data");
            // A missing data extra leaves rows empty, giving an empty list.
            if (app != null) {
                rows.add(row(app.getLabel(), app.getTotalTime()));
            }
        } else if (i >= 100 && i <= 104) {
            // range[0] and range[1] are the start and end of the period; the branches below may
            // replace them.
            long[] range = UsageRecord.period(UsageWebRepository.Companion.getOrCreate().getMode());
            if (i == 104 && getIntent().hasExtra("period_start_time")) {
                // The hour is multiplied as a long; for example, period_start_time 14 gives
                // dayStart plus 50,400,000 ms and a one-hour window. This branch wins if both
                // extras are present.
                long start = DateTimeUtil.dayStart(range[0]) + getIntent().getIntExtra("period_start_time", 0) * 3_600_000L;
                range = new long[]{start, start + 3_600_000L};
            } else if (i == 104 && getIntent().hasExtra("period_week_start_time")) {
                long start = getIntent().getLongExtra("period_week_start_time", 0L);
                // 86,400,000 ms is one day, so the window runs from the given start to the same
                // time the next day.
                range = new long[]{start, start + 86_400_000L};
            }
            // The values are copied into a new list, so sorting leaves the map untouched.
            List<AppWebBean> apps = new ArrayList<>(UsageRecord.getAppUsageMap(-1, range[0], range[1]).values());
            // Comparing b to a gives descending order, so the longest-used app comes first.
            apps.sort((a, b) -> Long.compare(b.getAppUsageTime(), a.getAppUsageTime()));
            for (AppWebBean app : apps) {
                // categories of UsageRecord: 1 study, 2 game, 3 video, others other
                int category = app.getAppCategory();
                // Type 104 keeps every app; for 103, any category outside 1 to 3, including 0 or
                // negatives, counts as other.
                boolean shown = i == 104 || (i == 100 && category == 2) || (i == 101 && category == 3)
                        || (i == 102 && category == 1) || (i == 103 && (category < 1 || category > 3));
                if (shown) {
                    rows.add(row(app.getAppName(), DateTimeUtil.formatUsageTime(app.getAppUsageTime())));
                }
            }
        }
        // The name and time keys are bound to text1 and text2 of the two-line platform layout; a
        // type outside 100 to 105 reaches here with no rows.
        binding.detailList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * Builds one row under the keys the adapter's from array expects.
     */
    private static Map<String, String> row(String name, String time) {
        Map<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("time", time);
        return row;
    }
}
