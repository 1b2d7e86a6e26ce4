/*
 * Wraps the layout's own background in a ShadowDrawable and keeps that drawable's path set to a
 * rounded rectangle with 12dp corners. After every layout pass the rectangle comes from the nested
 * view's bounds when one is set, otherwise from the rect the caller set. When neither is set, the
 * path is left unchanged. setNestedView and setRect only store values, so the shadow changes at
 * the next layout.
 */
package com.dalrira.parent.lock.parent.guard.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.core.module.common.ui.widget.drawable.ShadowDrawable;

public final class ShadowLayout extends ConstraintLayout {
    public Context context;
    public ShadowDrawable shadowDrawable;
    public Rect rect;
    public View nestedView;

    public final void setNestedView(View view) {
        this.nestedView = view;
    }

    public final void setRect(Rect rect) {
        this.rect = rect;
    }

    public ShadowLayout(Context context) {
        super(context);
        this.context = context;
        this.setupBackground();
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setupBackground();
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setupBackground();
    }

    /**
     * Runs after the super constructor has applied the XML attributes, so any background declared
     * in XML is the one wrapped.
     */
    public final void setupBackground() {
        Drawable drawable = this.getBackground();
        this.shadowDrawable = new ShadowDrawable(drawable);
        this.setBackground(this.shadowDrawable);
    }

    /**
     * Example: with a density of 3.0, 12dp gives 12 × 3 + 0.5 = 36.5. The value is returned as a
     * float, so the 0.5 is not truncated away.
     */
    public final float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float px = dp * displayMetrics.density + 0.5F;
        return px;
    }

    public final void updateShadowPath() {
        // 设置了嵌套view时，以其位置作为阴影区域
        View view = this.nestedView;
        if (view != null) {
            // getLeft and the related getters are relative to the nested view's parent, so the
            // rect matches this layout's coordinates when the view is a direct child. This rect
            // replaces any rect set through setRect.
            this.rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }

        Rect shadowRect = this.rect;
        if (shadowRect != null) {
            Path path = new Path();
            float l = shadowRect.left;
            float t = shadowRect.top;
            float r = shadowRect.right;
            float b = shadowRect.bottom;
            path.addRoundRect(l, t, r, b, this.dpToPx(this.context, 12.0F), this.dpToPx(this.context, 12.0F), Path.Direction.CW);
            ShadowDrawable drawable = this.shadowDrawable;
            if (drawable != null) {
                drawable.setPath(path);
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputed after each layout, so the shadow follows the nested view whenever it moves or
        // resizes.
        this.updateShadowPath();
    }
}
