/*
 * Opens a confirmation dialog as soon as the screen is created, over the same layout that
 * AddTermActivity uses. Confirming finishes the activity and stores "true" in TermStore, while the
 * back key on the dialog or the back control on the screen only finishes it. initView must run
 * after context and termStore are assigned, because the dialog is built from context and its
 * listener uses termStore.
 */
package com.dalrira.schedule;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.dalrira.schedule.base.BaseActivity;

import app.core.schedule.ColorResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.dialog.TermConfirmDialog;
import app.core.schedule.util.StatusBarHelper;
import app.core.schedule.util.TermStore;

/**
 * 人工皮肤更新
 */
public class ArtificialSkinUpdateTermActivity extends BaseActivity {
    public Context context;
    public TermStore termStore;
    public Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light bar icons unless night mode is active
        boolean isLightTheme = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        StatusBarHelper.apply(
                this,
                getColor(ColorResources.status_bar_background),
                getColor(ColorResources.status_bar_background),
                isLightTheme,
                isLightTheme);
        context = this;
        setContentView(LayoutResources.activity_add_term);
        termStore = TermStore.getInstance(getApplication());
        initView();
        bindBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initView() {
        // The listener finishes the activity but does not dismiss the dialog itself.
        dialog = new TermConfirmDialog(context, new TermConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
                termStore.setValue("true");
            }
        });
        // Touching outside cannot close the dialog, so the user leaves through confirm or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            // Returning false leaves the back key unconsumed, so the dialog's own back handling
            // still runs after finish is requested.
            return false;
        });
        dialog.show();
    }

    public final void bindBackButton() {
        findViewById(IdResources.back).setOnClickListener(view -> {
            finish();
        });
    }
}
