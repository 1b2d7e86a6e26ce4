/*
 * Banner shown when syncing fails, inflated into itself from layout_sync_head_notify. The close
 * button hides the banner. The "more" button opens WebViewActivity with the configured url and
 * title, or with defaults when they are null. setNotifyText, setMoreTitle and setUrl only store
 * values that take effect at display or click time.
 */
package com.dalrira.parent.lock.parent.guard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper;
import com.dalrira.parent.lock.parent.main.WebViewActivity;

import com.dalrira.parent.lock.parent.Constants;

/**
 * 同步失败时的弹窗view
 */
public class SyncHeadNotifyView extends FrameLayout {

    public TextView notifyText;

    /**
     * Becomes true after the first successful setNotifyText and is never reset here. It decides
     * whether closing the banner calls markNotReady.
     */
    public boolean notifyTextSet = false;

    public String moreTitle = null;

    public String url = null;

    public SyncHeadNotifyView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SyncHeadNotifyView(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SyncHeadNotifyView(@NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Because the layout is inflated with this view as the root, the returned view is this
        // layout itself, and the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sync_head_notify, this);
        view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view2) {
                // 关闭按钮
                if (!notifyTextSet) {
                    // Called only when the default text is still showing; closing a banner whose
                    // text was replaced just hides it.
                    SyncStateHelper.Companion.getInstance().markNotReady(false);
                }
                setVisibility(GONE);
            }
        });
        view.findViewById(R.id.notify_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // url and moreTitle are read at click time, so setting them after construction
                // still takes effect.
                String article = SyncHeadNotifyView.this.url != null ? SyncHeadNotifyView.this.url : Constants.DEFAULT_URL;
                intent.putExtra("url", article);
                String title = moreTitle != null ? moreTitle : getContext().getString(R.string.sync_state_fail_page_title);
                intent.putExtra("title", title);
                getContext().startActivity(intent);

            }
        });

        notifyText = (TextView)view.findViewById(R.id.notify_text);
    }

    public void setNotifyText(String text) {
        if (notifyText == null) {
            // Before initViews finds the text view, the call does nothing and notifyTextSet stays
            // false.
            return;
        }
        notifyText.setText(text);
        this.notifyTextSet = true;
    }

    public void setMoreTitle(String title) {
        this.moreTitle = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
