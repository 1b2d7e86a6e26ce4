/*
 * Full-screen tips page that can be left through either of its two buttons. Both buttons lead to
 * markTipsShownAndFinish, which records the tips as shown in KeyValueStore, closes the page
 * without a transition, and then calls interruptShowDialog(false) on the shared CotaManager.
 * initView must run after setContentView, since it reads the content frame and the binding's
 * buttons.
 */
package com.dalrira.parent.lock.parent.guard.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.parent.lock.parent.ota.CotaManager;

import com.dalrira.parent.lock.parent.databinding.NewFunctionTipsBinding;
import com.dalrira.parent.lock.parent.util.KeyValueStore;

public final class NewFunctionTipsActivity extends AppCompatActivity {

    public NewFunctionTipsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewFunctionTipsBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Back presses are ignored, so in this code the page closes only through the skip or got-it
     * buttons.
     */
    @Override
    public void onBackPressed() {

    }

    private void onSkipClick(View v) {
        markTipsShownAndFinish();
    }

    private void onGotItClick(View v) {
        markTipsShownAndFinish();
    }

    /**
     * Stores true under "showed_wechat_control_tips" before finishing, so a check of that key can
     * find the tips already seen. Passing 0 and 0 to overridePendingTransition removes the exit
     * animation.
     */
    public final void markTipsShownAndFinish() {
        KeyValueStore.Companion.getInstance()
                .putBoolean("showed_wechat_control_tips", true);
        finish();
        overridePendingTransition(0, 0);

        CotaManager.Companion.getSharedInstance().interruptShowDialog(false);
    }

    public final void hideSystemUi() {
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // The flags are ORed onto the current visibility, so flags already set are kept. Plain
        // IMMERSIVE (not sticky) hides the navigation bar until the user swipes it back in.
        int newUiOptions = uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    public final void initView() {
        hideSystemUi();
        FrameLayout content = findViewById(android.R.id.content);
        // Zero padding lets the layout reach the screen edges under the hidden system bars.
        content.setPadding(0, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later, this lets the window extend into the display cutout on the
            // short edges.
            this.getWindow().getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }


        binding.gotItButton.setOnClickListener(this::onGotItClick);
        binding.skipButton.setOnClickListener(this::onSkipClick);
    }
}
