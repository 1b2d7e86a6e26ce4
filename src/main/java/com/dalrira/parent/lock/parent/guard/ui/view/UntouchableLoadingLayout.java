/*
 * ConstraintLayout used as a loading cover that stops touches from reaching the views beneath it.
 */
package com.dalrira.parent.lock.parent.guard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class UntouchableLoadingLayout extends ConstraintLayout {
    public UntouchableLoadingLayout(@NonNull Context context) {
        super(context);
    }

    public UntouchableLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UntouchableLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 拦截并消费所有触摸事件，防止事件穿透到下层view。
     * @param event event.
     * @return bool 返回true表示自己消费。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Children still get touches first. Only touches no child handles end here, and because
        // ACTION_DOWN is consumed, the rest of that gesture comes here as well.
        return true;
    }

}
