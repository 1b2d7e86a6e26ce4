/*
 * Hosts a single web page in a WebView, configured by the intent extras "title", "url" and
 * "use_webview_title". onCreate first checks a stored flag and, when it is not set, opens
 * GuideActivity and finishes; otherwise it inflates the layout and hands the intent to
 * handleIntent. handleIntent sets up the title bar and, only when a URL is present, starts the
 * progress animation, configures the WebView and loads the page. The web and chrome clients then
 * switch between the progress view, the page and the error layout. A page's file picker is routed
 * through an activity result with request code 1, with the pending callback kept in fileCallback
 * between the two steps.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.animation.Animator;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.main.GuideActivity;

import com.dalrira.parent.lock.parent.util.ScreenStateHelper;
import android.animation.AnimatorListenerAdapter;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.NetworkUtils;
import com.dalrira.parent.lock.parent.databinding.WebViewBinding;
import com.dalrira.parent.lock.parent.util.KeyValueStore;

import java.lang.ref.WeakReference;

/**
 * 会员页面的 WebView
 */
public final class VipWebViewActivity extends AppCompatActivity {

    private static final String LOG_TAG = "VipWebViewActivity";

    /**
     * What the timeout handler reacts to; cancelLoadTimeout removes queued messages with this code
     * once a page reaches full progress.
     */
    private static final int MSG_LOAD_TIME_OUT = 100;

    public TimeoutHandler timeoutHandler = new TimeoutHandler(Looper.getMainLooper(), this);
    /**
     * The page's pending file-picker callback, held from onShowFileChooser until onActivityResult
     * answers it and clears it.
     */
    public ValueCallback<Uri[]> fileCallback;
    public WebViewBinding binding;
    /**
     * Defaults to empty, which makes handleIntent skip WebView setup and loading entirely.
     */
    public String url = "";
    public String title = "";
    /**
     * When true, the page's own title replaces the intent title in the title bar.
     */
    public boolean useWebviewTitle;

    public final class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // Each new page start shows the WebView and hides any earlier error, so a reload after
            // a failure clears the error screen.
            showLoadState(false);
            super.onPageStarted(webView, str, bitmap);
            Logger.log(LOG_TAG,"onPageStarted: "+str);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only a failed main document shows the error screen; failed images, scripts and other
            // subresources are just logged.
            if (webResourceRequest.isForMainFrame()) {
                showLoadState(true);
            }
            Logger.log(LOG_TAG,"onReceivedError: "+webResourceError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.log(LOG_TAG,"shouldOverrideUrlLoading: "+url);
            try {
                // 非 http(s) 链接交给系统处理
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    VipWebViewActivity.this.startActivity(intent);
                    return true;
                }
                return false;
            } catch (Exception unused) {
                // When no app can take the link, startActivity throws; returning true still keeps
                // the WebView from trying to load the scheme.
                return true;
            }
        }
    }

    /**
     * Runs on the main looper, so the UI calls in handleMessage happen on the UI thread.
     */
    public static final class TimeoutHandler extends Handler {
        /**
         * A weak reference lets a queued message outlive the activity without keeping it in
         * memory; handleMessage then finds null and returns.
         */
        public final WeakReference<VipWebViewActivity> activityRef;

        public TimeoutHandler(Looper looper, VipWebViewActivity usageWebFragment) {
            super(looper);
            this.activityRef = new WeakReference(usageWebFragment);
        }

        @Override
        public void handleMessage(Message message) {
            VipWebViewActivity activity = null;
            if (this.activityRef.get() != null) {
                activity = this.activityRef.get();
            }
            if (activity == null) {
                Logger.log(LOG_TAG,"main service exception!");
                return;
            }
            if (message.what == MSG_LOAD_TIME_OUT) {
                Logger.log(LOG_TAG,"load time out!");
                activity.setProgressVisible(false);
                // A timeout is treated like a load error: progress hidden and the error text
                // chosen by current connectivity.
                activity.showLoadState(true);
            }
        }
    }

    public VipWebViewActivity() {
    }

    public static final void reloadOnClick(VipWebViewActivity this$0, View view) {
        this$0.loadContent();
    }

    public static final void backOnClick(VipWebViewActivity this$0, View view) {
        // Walks back through the WebView history first and closes the screen only when there is
        // none, like onBackPressed.
        if (this$0.binding.webView.canGoBack()) {
            this$0.binding.webView.goBack();
        } else {
            this$0.finish();
        }
    }

    public final void cancelLoadTimeout() {
        if (timeoutHandler.hasMessages(MSG_LOAD_TIME_OUT)) {
            timeoutHandler.removeMessages(MSG_LOAD_TIME_OUT);
        }
    }

    public final void setProgressVisible(boolean z) {
        Logger.log(LOG_TAG, "showProgress " + z);
        if (z) {
            // Starting the animation before showing the view lets its start listener reveal
            // animationView; hiding reverses the order.
            this.binding.progressAnimation.playAnimation();
            showView(this.binding.progressView);
        } else {
            hideView(this.binding.progressView);
            this.binding.progressAnimation.pauseAnimation();
        }
    }

    public final void handleIntent(Intent intent) {
        String str;
        // Absent extras keep the previous values, so a later intent without "url" reuses the old
        // URL when reloading.
        if (intent != null && (str = intent.getStringExtra("title")) != null) {
            title = str;
        }
        if (intent != null && (str = intent.getStringExtra("url")) != null) {
            url = str;
        }
        if (intent != null) {
            // Unlike title and url, this flag resets to false whenever a non-null intent lacks the
            // extra.
            useWebviewTitle = intent.getBooleanExtra("use_webview_title", false);
        }
        binding.reloadButton.setOnClickListener(v -> reloadOnClick(this, v));
        Logger.log(LOG_TAG, "init title=" + title);
        // With no title the title bar is removed and the BaseActivity helpers adjust this
        // activity's layout and status bar instead.
        if (TextUtils.isEmpty(title)) {
            binding.titleBar.titleBarLayout.setVisibility(View.GONE);
            BaseActivity.Companion companion = BaseActivity.Companion;
            companion.applyStableLayout(this);
            companion.setupStatusBar(this, 1);
        } else {
            binding.titleBar.titleBarLayout.setVisibility(View.VISIBLE);
            binding.titleBar.titleText.setText(title);
        }
        binding.titleBar.backButton.setOnClickListener(v -> backOnClick(this, v));

        // Called again from onNewIntent, so a new non-empty URL reconfigures the WebView and loads
        // it into the same activity.
        if (!TextUtils.isEmpty(url)) {
            initProgressAnimation();
            setupWebView();
            loadContent();
        }
    }

    public final void initProgressAnimation() {
        // Ties animationView's visibility to the animation's own start and end events.
        binding.progressAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                hideView(binding.animationView);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                showView(binding.animationView);
            }
        });
        setProgressVisible(true);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Code 1 is the request code passed to startActivityForResult in onShowFileChooser.
        if (i == 1) {
            Uri uri = null;
            if (intent != null && i2 == RESULT_OK) {
                uri = intent.getData();
                Logger.log(LOG_TAG, "choose file result " + uri);
                if (uri != null) {
                    ValueCallback<Uri[]> valueCallback = fileCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(new Uri[]{uri});
                    }
                    // Clearing the field after each answer ensures a callback is never answered
                    // twice.
                    fileCallback = null;
                    return;
                }
            }
            ValueCallback<Uri[]> valueCallback2 = fileCallback;
            if (valueCallback2 != null) {
                // The WebView still needs an answer on cancel, so null is sent rather than leaving
                // the page's picker waiting.
                valueCallback2.onReceiveValue(null);
            }
            fileCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Until this stored flag is true, the web page is never shown and the user is sent to the
        // guide screen.
        if (!KeyValueStore.getBoolean(this, "showed_set_permissions_require")) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }

        // Created only after the flag check, so binding stays null on the early-exit path.
        binding = WebViewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when onCreate finished early for the permission guide.
        if (binding == null) {
            return;
        }
        // destroy releases the WebView, so nothing may touch binding.webView after this.
        binding.webView.freeMemory();
        binding.webView.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean pwdIntercept = ScreenStateHelper.INSTANCE.isPwdIntercept();
        Logger.debug(LOG_TAG, "onResume pwdIntercept=" + pwdIntercept);
        // When the helper reports a pending password check, the pattern screen is launched from
        // the application context with argument 2.
        if (pwdIntercept) {
            PwdPatternSettingsActivity.Companion.launch(ParentApplication.Companion.getInstance(), 2);
        }
    }
    @Override
    public void onStop() {
        // The helper is told about the stop before the superclass handles it.
        ScreenStateHelper.INSTANCE.onStop();
        super.onStop();
    }

    public final void showView(View view) {
        // Null-safe, and setVisibility is skipped when the view is already visible; hideView does
        // the same using GONE.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public final void setupWebView() {
        binding.webView.setWebViewClient(new PageWebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                Logger.log(LOG_TAG, "onProgressChanged " + i);
                // Progress 100 ends loading: any queued timeout is dropped and the spinner hidden.
                if (i >= 100) {
                    cancelLoadTimeout();
                    setProgressVisible(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                Logger.log(LOG_TAG, "onReceivedTitle " + str);
                // The page title is used when asked for or when no intent title was given; with an
                // empty title the text goes to the hidden title bar.
                if (useWebviewTitle || TextUtils.isEmpty(title)) {
                    binding.titleBar.titleText.setText(str);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // Stored before the chooser starts so onActivityResult can answer it; returning
                // true tells the WebView this activity owns the callback.
                fileCallback = valueCallback;
                intent.addCategory("android.intent.category.OPENABLE");
                String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0 && !TextUtils.isEmpty(acceptTypes[0])) {
                    intent.setType(acceptTypes[0]);
                } else {
                    intent.setType("*/*");
                }
                ActivityCompat.startActivityForResult(VipWebViewActivity.this, Intent.createChooser(intent, "File Chooser"), 1, null);
                return true;
            }
        });

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page data is not kept: app cache and database storage are off and every request bypasses
        // the HTTP cache, while DOM storage stays on for scripts.
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        // Fixed at 100 so the system font-size setting does not rescale page text.
        settings.setTextZoom(100);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Logger.log(LOG_TAG, "initWebView ... " + settings.getUserAgentString());
        // Removes these named JavaScript interfaces from the WebView if they are present, leaving
        // only the one added below.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibility");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");

        // Only on API 22 and above is mixed http and https content set to compatibility mode.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        // Pages can reach a VipJSOperation bound to this activity under the JavaScript name
        // "Usagepages".
        binding.webView.addJavascriptInterface(new VipJSOperation(this), "Usagepages");
    }

    public final void loadContent() {
        // Offline, nothing is loaded and the no-network message shows at once; the reload button
        // calls this again.
        if (NetworkUtils.isNetworkAvailable(ParentApplication.Companion.getInstance().getApplicationContext())) {
            Logger.log(LOG_TAG,"loadUrl: "+url);
            binding.webView.loadUrl(url);
        } else {
            showLoadState(true);
        }
    }

    public final void showLoadState(boolean z) {
        if (z) {
            setProgressVisible(false);
            // The message is picked from connectivity at the moment of failure: offline gives
            // no_net_tips, online gives internet_data_load_error.
            if (!NetworkUtils.isNetworkAvailable(ParentApplication.Companion.getInstance().getApplicationContext())) {
                binding.errorText.setText(getResources().getString(R.string.no_net_tips));
            } else {
                binding.errorText.setText(getResources().getString(R.string.internet_data_load_error));
            }
            showView(binding.errorLayout);
        } else {
            showView(binding.webView);
            hideView(binding.errorLayout);
        }
    }
}
