/*
 * Shows a clickable panel only while AppConfig2 reports demo mode, and opens VideoViewActivity
 * with a URL when the panel is tapped. The constructors chain to the four-argument one, which
 * reads type from the styled attributes, inflates the layout into this view, sets visibility and
 * wires the click. The URL is the BuildEnvironment web URL with type appended, and type is read at
 * click time.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrira.parent.lock.parent.profiles.ui.VideoViewActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.databinding.YanShiVideoViewBinding;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.AppConfig2;

public class YanShiVideoView extends RelativeLayout {
    public YanShiVideoViewBinding binding;
    /**
     * Suffix appended to the web URL; it starts as the first styled attribute, which is null when
     * the layout does not set it.
     */
    public String type;

    public YanShiVideoView(Context context) {
        this(context, null, 0, 0);
    }

    public void setType(String type) {
        // A null argument throws here, so a type set through this method is never null.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public YanShiVideoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public YanShiVideoView(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public YanShiVideoView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.YanShiVideoView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "getContext().obtainStyledAttributes(attrs, R.styleable.YanShiVideoView)");
        // Index 0 is the first attribute of the YanShiVideoView styleable; the array is recycled
        // right after, as TypedArray requires.
        this.type = typedArray.getString(0);
        typedArray.recycle();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(getContext())");
        // Passing true attaches the inflated root to this layout; that root is what gets shown,
        // hidden and clicked.
        YanShiVideoViewBinding inflatedBinding = YanShiVideoViewBinding.inflate(layoutInflater, this, true);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater, this, true)");
        this.binding = inflatedBinding;
        // 0 is View.VISIBLE and 8 is View.GONE; only the inflated content is hidden, and the flag
        // is read once here.
        if (AppConfig2.isDemoEnabled()) {
            YanShiVideoViewBinding visibleBinding = this.binding;
            if (visibleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            visibleBinding.getRoot().setVisibility(0);
        } else {
            YanShiVideoViewBinding hiddenBinding = this.binding;
            if (hiddenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            hiddenBinding.getRoot().setVisibility(8);
        }
        YanShiVideoViewBinding clickBinding = this.binding;
        if (clickBinding != null) {
            clickBinding.getRoot().setOnClickListener(view -> openDemoVideo(this, view));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Any exception from building or starting the intent is caught and logged, so a failed launch
     * leaves the screen as it is instead of crashing.
     */
    public static final void openDemoVideo(YanShiVideoView yanShiVideoView, View view) {
        Intrinsics.checkNotNullParameter(yanShiVideoView, "this$0");
        try {
            Context context = yanShiVideoView.getContext();
            Intent intent = new Intent();
            intent.setClass(yanShiVideoView.getContext(), VideoViewActivity.class);
            // type is read now rather than in the constructor, so a setType call before the tap
            // changes the URL.
            intent.putExtra("url", Intrinsics.stringPlus(BuildEnvironment.getInstance().getWebUrl(), yanShiVideoView.type));
            Unit unit = Unit.INSTANCE;
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("YanShiVideoView", "start video web ", e);
        }
    }
}
