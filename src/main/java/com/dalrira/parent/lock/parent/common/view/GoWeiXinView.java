/*
 * Inflates a button panel and, when AppConfig2 reports the feature enabled, shows it and makes its
 * button call ShareUtils.openWeixin with this view's context. Otherwise the whole panel is hidden.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrira.parent.lock.parent.util.AppConfig2;
import com.dalrira.parent.lock.parent.databinding.GoWeixinViewBinding;
import com.dalrira.parent.lock.parent.util.ShareUtils;

public class GoWeiXinView extends ConstraintLayout {

    private GoWeixinViewBinding binding;

    public GoWeiXinView(Context context) {
        this(context,null);
    }

    public GoWeiXinView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GoWeiXinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        LayoutInflater layoutInflater =LayoutInflater.from(getContext());
        GoWeixinViewBinding binding = GoWeixinViewBinding.inflate(layoutInflater, this, true);
        this.binding = binding;
        // Checked only once, during construction, so the panel does not follow later changes to
        // the setting.
        if (AppConfig2.isWeixinEnabled()) {
            this.binding.getRoot().setVisibility(View.VISIBLE);
            this.binding.goWeixin.setOnClickListener(view -> onShareClick(this, view));
        } else {
            // GONE also frees the panel's space, and no click listener is attached in this branch.
            this.binding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Static helper that takes the view only for its context; the clicked view is not used.
     */
    private static final void onShareClick(GoWeiXinView goWeiXinView, View view) {
        ShareUtils.Companion companion = ShareUtils.Companion;
        Context context = goWeiXinView.getContext();
        // The last three parameters take their default values
        companion.openWeixin(context);
    }
}
