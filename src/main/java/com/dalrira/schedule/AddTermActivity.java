/*
 * Shows the term screen, whose three controls close it, confirm keeping the current term, or open
 * ClearAndCreateActivity to wipe data and start a new term. Bar colors are applied before the
 * layout is inflated. bindClickListeners must run after setContentView, because it looks up every
 * control by ID.
 */
package com.dalrira.schedule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalrira.schedule.base.BaseActivity;

import app.core.schedule.ColorResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.dialog.TermConfirmDialog;
import app.core.schedule.util.StatusBarHelper;
import app.core.schedule.util.TermStore;

public class AddTermActivity extends BaseActivity {
    public Context context;
    public Dialog dialog;
    public TermStore termStore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light bar icons unless night mode is active
        boolean isLightTheme = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        // Both the status bar and the navigation bar get the status bar color, and isLightTheme
        // sets the icon style of both.
        StatusBarHelper.apply(
                this,
                getColor(ColorResources.status_bar_background),
                getColor(ColorResources.status_bar_background),
                isLightTheme,
                isLightTheme);
        context = this;
        setContentView(LayoutResources.activity_add_term);
        // This instance later receives setValue("true") when the user confirms.
        termStore = TermStore.getInstance(getApplication());
        initView();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initView() {

    }

    public final void bindClickListeners() {
        findViewById(IdResources.back).setOnClickListener(view -> {
            AddTermActivity.this.finish();

        });
        findViewById(IdResources.update_term).setOnClickListener(view -> {
            // Each tap builds a new dialog and stores it in the field. The confirm callback reads
            // the field when it fires, so it cancels the dialog created most recently.
            dialog = new TermConfirmDialog(context, () -> {
                // The term is marked initialized before the dialog closes, the screen finishes and
                // the value is stored.
                TermStore.getInstance(appContext).setInitialized(true);
                dialog.cancel();
                AddTermActivity.this.finish();
                termStore.setValue("true");

            });
            dialog.show();
        });
        findViewById(IdResources.clear_and_create).setOnClickListener(view -> {
            Intent intent = new Intent(AddTermActivity.this, ClearAndCreateActivity.class);
            startActivity(intent);
        });
    }

}
