/*
 * Fills itself with an inflated error panel. showData picks the message and image from the current
 * network state and sends retry-button taps to the caller's listener.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.databinding.ErrorViewBinding;
import com.dalrira.parent.lock.parent.util.NetworkUtils;

public final class ErrorView extends ConstraintLayout {

    private ErrorViewBinding binding;

    public ErrorView(Context context) {
        this(context,null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Attaching to this layout makes the inflated views its children, and the binding is kept
        // for showData.
        ErrorViewBinding errorViewBinding = ErrorViewBinding.inflate(layoutInflater, this, true);
        this.binding = errorViewBinding;
    }
	
    /**
     * Network state is read on each call, so calling again after connectivity changes refreshes
     * the panel and replaces the retry listener.
     */
    public final void showData(final View.OnClickListener onClickListener) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            binding.errorText.setText(getResources().getString(R.string.internet_data_load_error));
            binding.errorImage.setImageResource(R.drawable.member_empty_bg);
        } else {
            binding.errorText.setText(getResources().getString(R.string.no_net_tips));
            binding.errorImage.setImageResource(R.drawable.no_net);

        }

        binding.retryButton.setOnClickListener(view -> dispatchClick(onClickListener, view));
    }

    /**
     * Passes the retry button itself to the listener as the clicked view.
     */
    public static final void dispatchClick(View.OnClickListener onClickListener, View view) {
        onClickListener.onClick(view);
    }
}
