package com.dalrira.parent.lock.parent.usage.ui;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.databinding.ActivityUsageDetailBinding;
import com.dalrira.parent.lock.parent.util.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * 显示详细使用界面
 */
public final class UsageDetailActivity extends BaseActivity {
    public ActivityUsageDetailBinding binding;
    /**
     * 100 is the fallback page type, used both here and when the intent carries no "type" extra.
     */
    public int pageType;
    public UsageDetailActivity() {
        pageType = 100;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent, so the root takes its layout params from setContentView.
        ActivityUsageDetailBinding inflate = ActivityUsageDetailBinding.inflate(getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, null, false)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        setContentView(inflate.getRoot());
        // A missing "type" extra falls back to 100, the same value the constructor sets.
        this.pageType = getIntent().getIntExtra("type", 100);

        // Logged under the "use-detail" tag before the page is shown.
        Logger.log("use-detail", Intrinsics.stringPlus("type: ", pageType));
        showPage(this.pageType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
    }

    public final void showPage(int i) {
    }
}
