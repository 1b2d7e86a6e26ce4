/*
 * Icon that shows the sync state: a rotating, non-clickable icon while syncing, or a clickable
 * failure icon that opens a notice popup. updateSyncState switches between these states and hides
 * the icon. On hiding, it also dismisses an open popup. showPopup builds the popup once and
 * chooses its side and background from where the icon sits at that moment, then reuses that choice
 * for every later show.
 */
package com.dalrira.parent.lock.parent.guard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalrira.android.widget.QKPopouWindow;
import com.dalrira.parent.lock.parent.R;

import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.DisplayUtils;

/**
 * 同步相关的state图片
 *
 */
public class SyncStateImageView extends AppCompatImageView {

    /**
     * Reused buffer for getLocationInWindow: index 0 holds x and index 1 holds y, in window
     * pixels.
     */
    public int[] location = new int[2];
    public QKPopouWindow popupWindow;
    public int xOffset = 0;
    public int offsetY = 0;
    /**
     * gravity, xOffset and verticalGravity are set only when the popup is first built, then read
     * on each show.
     */
    public int gravity = 0;

    public int verticalGravity = Gravity.TOP;

    public SyncStateImageView(@NonNull Context context) {
        super(context);
        setupClickListener();
    }

    public SyncStateImageView(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public SyncStateImageView(@NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    public final void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });
    }

    public void updateSyncState(boolean show, boolean syncing) {
        // Clearing first stops the rotation whenever the state leaves syncing or the icon is
        // hidden.
        clearAnimation();
        if (show) {
            setVisibility(VISIBLE);
            if (syncing) {
                this.setClickable(false);
                setImageDrawable(getContext().getDrawable(R.drawable.sync_state_ing));
                Animation syncAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                // A linear interpolator makes the rotation turn at a steady speed instead of
                // easing at each cycle.
                syncAnimation.setInterpolator(linearInterpolator);
                startAnimation(syncAnimation);

            } else {
                // Clickable only in the failure state, so a tap can open the popup while the icon
                // shows the failure.
                this.setClickable(true);
                setImageDrawable(getContext().getDrawable(R.drawable.sync_state_fail_new));
            }
        } else {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            setVisibility(GONE);
        }
    }

    public final void showPopup() {
        if (popupWindow == null) {
            popupWindow = new QKPopouWindow(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View popupContarol = LayoutInflater.from(getContext()).inflate(R.layout.layout_sysnc_notice_pop, null);
            RelativeLayout popLayout = popupContarol.findViewById(R.id.pop_notify);
            popupWindow.setContentView(popupContarol);
            popupWindow.setOutsideTouchable(true);
            getLocationInWindow(location);
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            verticalGravity = Gravity.TOP;
            // Icons within 70dp of the window top get the popup below them, because there is no
            // room above.
            if(location[1] < DisplayUtils.dpToPx(getContext(), 70f)){
                verticalGravity = Gravity.BOTTOM;
            }

             // For icons in the right half, the popup uses RIGHT gravity, which measures xOffset
             // from the right edge. Example, assuming 8dp is 24px: a screen width of 1080, x = 900
             // and width 60 give 1080 − 900 − 60 − 24 = 96. The popup's right edge then sits 8dp
             // past the icon's right edge.
             if(location[0] > screenWidth / 2) {
                 if(verticalGravity == Gravity.BOTTOM){
                     popLayout.setBackground(getContext().getDrawable(R.drawable.sync_notice_pop_right_bottom));
                 }else {
                     popLayout.setBackground(getContext().getDrawable(R.drawable.sync_notice_pop_right));
                 }
                gravity = Gravity.TOP | Gravity.RIGHT;
                 this.xOffset = screenWidth - location[0] - this.getWidth() - DisplayUtils.dpToPx(getContext(), 8f);
            } else {
                 if(verticalGravity == Gravity.BOTTOM){
                     popLayout.setBackground(getContext().getDrawable(R.drawable.sync_notice_pop_left_bottom));
                 }else {
                     popLayout.setBackground(getContext().getDrawable(R.drawable.sync_notice_pop_left));
                 }
                gravity = Gravity.TOP | Gravity.LEFT;
                // With LEFT gravity the popup starts 8dp left of the icon. For example, x = 100
                // and 8dp = 24px give an xOffset of 76.
                this.xOffset = location[0] - DisplayUtils.dpToPx(getContext(), 8f);
            }
        }

        // The y position is read again on every show, so vertical scrolling is followed. The
        // horizontal offset and the side stay as they were first computed.
        getLocationInWindow(location);
        if(verticalGravity == Gravity.BOTTOM) {
            offsetY = getHeight();
            // Below the icon: its top y plus its height puts the popup's top at the icon's bottom
            // edge.
            popupWindow.showAtLocation(this, gravity, xOffset, location[1] + offsetY);
        }else{
            offsetY = DisplayUtils.dpToPx(getContext(), 36f);
            // Above the icon: the popup's top is placed 36dp above the icon's top.
            popupWindow.showAtLocation(this, gravity, xOffset, location[1] - offsetY);
        }


    }


}
