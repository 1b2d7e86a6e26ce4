/*
 * Shows the web page named by the "url" intent extra in a WebView, with a loading animation, an
 * error panel with a retry button, and fullscreen hosting for custom views the page requests.
 * onCreate first sends the user to GuideActivity if a stored flag is not set. Otherwise it
 * inflates the binding and passes the intent to handleIntent, which wires retry and then runs
 * initProgressAnimation, initWebView and loadPage in that order. The chrome client and
 * VideoWebClient report progress and errors back through the static forwarding helpers, which
 * switch progressLayout, errorLayout and webview visibility. customView and customViewCallback
 * carry fullscreen state from enterFullscreen to exitFullscreen.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.main.GuideActivity;

import android.animation.AnimatorListenerAdapter;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.NetworkUtils;
import com.dalrira.parent.lock.parent.databinding.ActivityVideoViewBinding;
import com.dalrira.parent.lock.parent.util.KeyValueStore;

import java.lang.ref.WeakReference;

public final class VideoViewActivity extends AppCompatActivity {
    private static final String TAG = "VideoViewActivity";

    /**
     * Stays null when onCreate leaves early for the guide screen; every method except onDestroy
     * reads it without a null check.
     */
    public ActivityVideoViewBinding binding;

    /**
     * Starts empty and is replaced only by a non-null "url" extra, so a later intent without the
     * extra reloads the previous address.
     */
    public String url = "";

    /**
     * Non-null only while a view sits in fullscreenContainer; enterFullscreen ignores new views
     * while it is set, and exitFullscreen tests it to decide whether anything needs tearing down.
     */
    public View customView;

    public WebChromeClient.CustomViewCallback customViewCallback;

    public TimeoutHandler timeoutHandler;

    /**
     * Holds the activity only through a weak reference, so a queued message does not keep a
     * destroyed activity reachable; message code 100 swaps the progress panel for the error panel.
     */
    public static final class TimeoutHandler extends Handler {

        public final WeakReference<VideoViewActivity> activityRef;

        public TimeoutHandler(Looper looper, VideoViewActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            VideoViewActivity activity = null;
            if (activityRef.get() != null) {
                activity = activityRef.get();
            }

            // The referent is gone once the activity has been collected, so the message is logged
            // and dropped.
            if (activity == null) {
                Logger.log(TAG, "main service exception!");
                return;
            }

            // Messages with any other code are ignored.
            if (msg.what == 100) {
                Logger.log(TAG, "load time out!");
                activity.showProgress(false);
                activity.showLoadError(true);
            }
        }
    }

    /**
     * Binding the handler to the main looper makes handleMessage run on the UI thread, whichever
     * thread posts to it.
     */
    public VideoViewActivity() {
        Looper looper = Looper.getMainLooper();
        this.timeoutHandler = new TimeoutHandler(looper, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.Companion.applyStableLayout(this);
        BaseActivity.Companion.setupStatusBar(this, 1);
        // When the flag is not true, the guide opens and this activity finishes before inflating,
        // which leaves binding null.
        if (!KeyValueStore.Companion.getBoolean(this, "showed_set_permissions_require")) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        ActivityVideoViewBinding inflate = ActivityVideoViewBinding.inflate(getLayoutInflater(), null, false);
        binding = inflate;
        setContentView(inflate.getRoot());
        // Later intents reach the same method through onNewIntent.
        handleIntent(getIntent());
    }

    public final void handleIntent(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("url");
            if (stringExtra != null) {
                url = stringExtra;
            }
        }
        // Set again on each call, replacing the earlier listener; a tap only repeats loadPage.
        binding.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoViewActivity.onRetryClick(VideoViewActivity.this, view);
            }
        });
        // With no address, the retry button is still wired, but the web view is never configured
        // and the progress panel is not shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The progress panel is made visible before the clients are installed and the load starts,
        // so the first progress or error callback finds it showing.
        initProgressAnimation();
        initWebView();
        loadPage();
    }

    public final void initWebView() {
        binding.webview.setWebViewClient(new VideoWebClient());
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                super.onReceivedTitle(view, text);
                Logger.log(TAG, "onReceivedTitle " + getTitle());
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (view != null && callback != null) {
                    // Fullscreen happens only when both arguments are present; the super call runs
                    // either way.
                    enterFullscreen(view, callback);
                }
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.log(TAG, "onProgressChanged " + newProgress);
                // Progress can hit 100 more than once. Repeating the cancel and the hide does no
                // harm, because hideView skips a view that is already gone.
                if (newProgress >= 100) {
                    cancelLoadTimeoutOf(VideoViewActivity.this);
                    showProgressOf(VideoViewActivity.this, false);
                }
            }
        });
        WebSettings settings = binding.webview.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDisplayZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setTextZoom(100);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Logger.log(TAG, "initWebView ... " + settings.getUserAgentString());
        // Removes these names from the JavaScript objects the page can reach.
        binding.webview.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webview.removeJavascriptInterface("accessibility");
        binding.webview.removeJavascriptInterface("accessibilityTraversal");
        // Applies only from API 22 upward, because the test is strictly greater than 21.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        // Page scripts can call the VipJSOperation object under the global name "Usagepages".
        binding.webview.addJavascriptInterface(new VipJSOperation(this), "Usagepages");
    }

    /**
     * Checks connectivity through the application context. When offline, the web view is not asked
     * to load and the error panel appears at once, so retry while offline only refreshes the
     * message.
     */
    public final void loadPage() {
        Context applicationContext = ParentApplication.Companion.getInstance().getApplicationContext();
        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            Logger.log(TAG, "loadUrl: " + url);
            binding.webview.loadUrl(url);
            return;
        }
        showLoadError(true);
    }

    /**
     * When showing, it also hides progress and picks the text from current connectivity: online
     * means the page itself failed, offline shows the no-network tip. When hiding, it shows the
     * web view but leaves the progress panel as it is.
     */
    public final void showLoadError(boolean show) {
        if (show) {
            showProgress(false);
            Context applicationContext = ParentApplication.Companion.getInstance().getApplicationContext();
            if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                binding.errorText.setText(getResources().getString(R.string.internet_data_load_error));
            } else {
                binding.errorText.setText(getResources().getString(R.string.no_net_tips));
            }
            showView(binding.errorLayout);
            return;
        }
        showView(binding.webview);
        hideView(binding.errorLayout);
    }

    /**
     * Removes any queued timeout (code 100) so a page that finished or failed does not later
     * switch to the error panel.
     */
    public final void cancelLoadTimeout() {
        if (timeoutHandler.hasMessages(100)) {
            timeoutHandler.removeMessages(100);
        }
    }

    public final void initProgressAnimation() {
        // loadingView follows the animation's own start and end events rather than showProgress
        // directly.
        binding.loadingAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                VideoViewActivity videoViewActivity = VideoViewActivity.this;
                VideoViewActivity.hideViewOf(videoViewActivity, binding.loadingView);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                VideoViewActivity videoViewActivity = VideoViewActivity.this;
                VideoViewActivity.showViewOf(videoViewActivity, binding.loadingView);

            }
        });
        showProgress(true);
    }

    public final void showProgress(boolean show) {
        Logger.log(TAG, "showProgress " + show);
        if (show) {
            binding.loadingAnimation.playAnimation();
            showView(binding.progressLayout);
            return;
        }
        hideView(binding.progressLayout);
        binding.loadingAnimation.pauseAnimation();
    }

    public final void showView(View view) {
        // 0 is View.VISIBLE and 8 is View.GONE; null views are ignored, and a view already in the
        // target state is left untouched.
        if (view == null || view.getVisibility() == 0) {
            return;
        }
        view.setVisibility(0);
    }

    public final void hideView(View view) {
        if (view == null || view.getVisibility() == 8) {
            return;
        }
        view.setVisibility(8);
    }

    public final void enterFullscreen(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // 2048 is FLAG_FORCE_NOT_FULLSCREEN and 1024 is FLAG_FULLSCREEN, so the window enters
        // fullscreen even if the view is then rejected.
        getWindow().clearFlags(2048);
        getWindow().addFlags(1024);
        // A view that already has a parent cannot be added to another container, and only one
        // custom view is hosted at a time; in either case the callback is not stored.
        if (customView == null && view.getParent() == null) {
            binding.fullscreenContainer.addView(view);
            binding.fullscreenContainer.setVisibility(0);
            customView = view;
            setFullscreenFlags(false);
            this.customViewCallback = customViewCallback;
        }
    }

    public final void setFullscreenFlags(boolean clear) {
        int flags = clear ? 0 : 1024;
        // Only bit 1024 is written because of the mask: clear=true writes 0 (leave fullscreen),
        // clear=false writes 1024.
        getWindow().setFlags(flags, 1024);
    }

    public final void exitFullscreen() {
        // Window flags are restored even when no custom view is attached; only the container
        // teardown depends on customView.
        getWindow().clearFlags(1024);
        getWindow().addFlags(2048);
        if (customView == null) {
            return;
        }
        setFullscreenFlags(true);
        binding.fullscreenContainer.removeAllViews();
        binding.fullscreenContainer.setVisibility(8);
        this.customView = null;
        // The page is told its custom view is hidden only after the container has been emptied and
        // customView cleared.
        WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        binding.webview.setVisibility(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when onCreate finished early for the permission guide.
        if (binding == null) {
            return;
        }
        // Detaching both clients before destroy stops late callbacks from reaching this finished
        // activity.
        binding.webview.setWebChromeClient(null);
        binding.webview.setWebViewClient(null);
        binding.webview.freeMemory();
        binding.webview.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }


    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only on the first page does the activity handle
        // it.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Static forwarders that the anonymous listeners and the inner client call with the outer
     * instance.
     */
    public static final void showProgressOf(VideoViewActivity videoViewActivity, boolean show) {
        videoViewActivity.showProgress(show);
    }

    public static final void cancelLoadTimeoutOf(VideoViewActivity videoViewActivity) {
        videoViewActivity.cancelLoadTimeout();
    }

    public static final void showLoadErrorOf(VideoViewActivity videoViewActivity, boolean show) {
        videoViewActivity.showLoadError(show);
    }

    public static final void showViewOf(VideoViewActivity videoViewActivity, View view) {
        videoViewActivity.showView(view);
    }

    public static final void hideViewOf(VideoViewActivity videoViewActivity, View view) {
        videoViewActivity.hideView(view);
    }

    /**
     * The clicked view is not used; retry is just another loadPage.
     */
    public static final void onRetryClick(VideoViewActivity videoViewActivity, View view) {
        videoViewActivity.loadPage();
    }

    public final class VideoWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Hides any error panel as soon as a new load begins, so after a retry or a link the
            // web view shows again.
            showLoadErrorOf(VideoViewActivity.this, false);
            super.onPageStarted(webView, url, bitmap);
            Logger.log(VideoViewActivity.TAG, "onPageStarted: " + url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.log(VideoViewActivity.TAG, "onReceivedError: request=" + (webResourceRequest == null ? null : webResourceRequest.getUrl()) + ' ');
            Logger.log(VideoViewActivity.TAG, "onReceivedError: errorCode=" + (webResourceError == null ? null : Integer.valueOf(webResourceError.getErrorCode())) + " description=" + (webResourceError != null ? webResourceError.getDescription() : null) + ' ');
            // Only a main-frame failure shows the error panel; failed images, scripts and other
            // subresources are only logged.
            if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                cancelLoadTimeoutOf(VideoViewActivity.this);
                showLoadErrorOf(VideoViewActivity.this, true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log(VideoViewActivity.TAG, "shouldOverrideUrlLoading: " + url);
            try {
                // Non-web schemes are handed to other apps
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return true;
                }
                return false;
            } catch (Exception unused) {
                return true;
            }
        }
    }
}
