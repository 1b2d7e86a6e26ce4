/*
 * Shows a panel with an action button only while AppConfig2 reports demo mode; pressing the button
 * calls the application's logout with false. The constructors chain to the four-argument one,
 * which inflates the layout into this view, sets visibility and wires the button.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrira.parent.lock.parent.ParentApplication;

import kotlin.jvm.internal.Intrinsics;

import com.dalrira.parent.lock.parent.databinding.YanShiViewBinding;
import com.dalrira.parent.lock.parent.util.AppConfig2;

public class YanShiView extends RelativeLayout {
    public YanShiViewBinding binding;

    public YanShiView(Context context) {
        this(context, null, 0, 0);
    }

    public YanShiView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public YanShiView(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public YanShiView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(getContext())");
        // Passing true attaches the inflated root to this layout as its child.
        YanShiViewBinding inflatedBinding = YanShiViewBinding.inflate(layoutInflater, this, true);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater, this, true)");
        this.binding = inflatedBinding;
        // 0 is View.VISIBLE and 8 is View.GONE; the flag is read once here, so a later change to
        // it does not show or hide an existing view.
        if (AppConfig2.isDemoEnabled()) {
            YanShiViewBinding visibleBinding = this.binding;
            if (visibleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            visibleBinding.getRoot().setVisibility(0);
        } else {
            YanShiViewBinding hiddenBinding = this.binding;
            if (hiddenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            hiddenBinding.getRoot().setVisibility(8);
        }
        YanShiViewBinding clickBinding = this.binding;
        if (clickBinding != null) {
            // Only the button listens for clicks, not the whole root as in YanShiVideoView.
            clickBinding.actionButton.setOnClickListener(view -> onActionClicked(view));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Static and ignores the clicked view, so it acts the same whatever triggered it.
     */
    public static final void onActionClicked(View view) {
        // The message argument is left at its default
        ParentApplication.Companion.logout(false);
    }
}
