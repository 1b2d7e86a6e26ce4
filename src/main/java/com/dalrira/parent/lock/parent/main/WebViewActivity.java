/*
 * Hosts a single WebView whose address, title and behaviour flags come from intent extras;
 * handleIntent reads them on create and again on each new intent, then either shows the empty view
 * or configures the WebView and loads the page. canGoBack lets back presses walk web history.
 * showPassword pairs onStop and onResume to possibly open the pattern screen. tuCao switches to a
 * feedback mode: it posts a body instead of loading, shows a menu that opens the feedback screen,
 * closes on landing pages, and may upload a record after a post. File picks travel from
 * onShowFileChooser through filePathCallback to onActivityResult with request code 1.
 */
package com.dalrira.parent.lock.parent.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.DeleteEditText;
import com.dalrira.parent.lock.parent.jpush.JPushHelper;
import com.dalrira.parent.lock.parent.profiles.ui.PwdPatternSettingsActivity;
import com.dalrira.parent.lock.parent.profiles.ui.UserFeedbackActivity;

import com.dalrira.parent.lock.parent.util.AppConfig2;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.Environments;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.FeedbackUploader;
import com.dalrira.parent.lock.parent.util.NetworkUtils;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.dalrira.parent.lock.parent.util.ScreenStateHelper;
import com.dalrira.parent.lock.parent.util.DateTimeUtil;
import com.dalrira.parent.lock.parent.databinding.ActivityWebViewBinding;
import com.dalrira.parent.lock.parent.common.widget.MenuPopupWindow;

import java.nio.charset.StandardCharsets;

public final class WebViewActivity extends AppCompatActivity {
    public final String tag = "WebViewActivity";
    public ActivityWebViewBinding binding;

    public String url = "";
    /**
     * While non-empty, page titles reported by onReceivedTitle do not overwrite the top bar.
     */
    public String title = "";
    /**
     * Read from every non-null intent with default false; when true, back and the top-left button
     * step through WebView history before closing.
     */
    public boolean canGoBack;
    public boolean showPassword;
    /**
     * Feedback mode: content is POSTed with the "postData" extra, the top-right menu appears, and
     * back checks shouldFinishForUrl first.
     */
    public boolean tuCao;
    /**
     * Set when a followed link contains "new-post"; if the very next followed link is exactly the
     * base address, one feedback upload happens. Back presses and any other link clear it.
     */
    public boolean shouldFinish;
    public MenuPopupWindow menuWindow;
    /**
     * Tap counter for clickToChoice; a lastClickTime of 0 means no series is running, and the
     * window is measured from the first tap of a series, not the previous tap.
     */
    public int clickCount;
    public long lastClickTime;
    public final long clickIntervalMillis = 3000L;
    /**
     * Pending answer for the page's file input, set in onShowFileChooser and answered once, with a
     * Uri or null, then cleared in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * The three landing pages checked by shouldFinishForUrl, compared through isSameUrl so a
     * trailing slash does not matter.
     */
    public String supportUrl = "https://support.qq.com/embed/phone/PRODUCT_ID/";
    public String faqUrl = "https://support.qq.com/embed/phone/PRODUCT_ID/faqs-more/";
    public String blogUrl = "https://support.qq.com/embed/phone/PRODUCT_ID/blog-archive/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before handleIntent, which uses its views.
        binding = ActivityWebViewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.webview.freeMemory();
        // After destroy the WebView cannot be used again, so this must stay its last use.
        binding.webview.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the whole setup for the new extras: listeners and the menu popup are rebuilt and
        // content reloads. loadContent reads postData from getIntent(), which this method does not
        // replace, so feedback mode posts the launching intent's body.
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only with locking enabled: the stop recorded in onStop is paired with this check, and a
        // positive result starts PwdPatternSettingsActivity with 2.
        if (showPassword) {
            boolean pwdIntercept = ScreenStateHelper.INSTANCE.isPwdIntercept();
            Logger.debug(tag, "onResume pwdIntercept=" + pwdIntercept);
            if (pwdIntercept) {
                PwdPatternSettingsActivity.Companion.start(ParentApplication.Companion.initNetFunctions(), 2);
            }
        }
    }

    @Override
    public void onStop() {
        if (showPassword) {
            ScreenStateHelper.INSTANCE.recordStop();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the one used by onShowFileChooser.
        if (requestCode == 1) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                Uri result = data.getData();
                Logger.debug(tag, "choose file result " + result);
                if (result != null) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    }
                    filePathCallback = null;
                    return;
                }
            }
            // A cancelled pick, a missing intent or a null Uri all answer null, which the WebView
            // reads as a cancel; the field is cleared on both paths so a stale callback is never
            // answered twice.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Resetting shouldFinish first means any back press abandons a pending upload. On a
        // landing page the screen closes even when history exists; a null result, with no page
        // loaded yet, falls through to the normal path.
        if (tuCao) {
            shouldFinish = false;
            Boolean isFinish = shouldFinishForUrl();
            if (isFinish != null && isFinish) {
                super.onBackPressed();
                return;
            }
        }
        if (canGoBack && binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public final void initWebView() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        // WebChromeClient reports progress from 0 to 100, matching this maximum.
        binding.progressBar.setMax(100);
        binding.webview.setWebViewClient(new WebViewClientImpl());
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                // Stored before the chooser starts so onActivityResult can answer it.
                WebViewActivity.this.filePathCallback = filePathCallback;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                String[] s = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
                if (s != null && s.length > 0 && !TextUtils.isEmpty(s[0])) {
                    i.setType(s[0]);
                } else {
                    i.setType("*/*");
                }
                ActivityCompat.startActivityForResult(WebViewActivity.this,
                        Intent.createChooser(i, "File Chooser"), 1, null);
                // Returning true tells the WebView the callback will be answered later.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden instead of being filled.
                if (newProgress >= 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String text) {
                super.onReceivedTitle(view, text);
                binding.webview.setTag(text);
                // A title given by the intent wins over every page title.
                if (TextUtils.isEmpty(title)) {
                    binding.barLayout.topbarTitle.setText(text);
                }
            }
        });

        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        if (Uri.parse(url).getScheme() == null) {
            url = Uri.parse("http://" + url).toString();
        }
        // Downloads are handed to another app through a VIEW intent on the same address instead of
        // being saved here.
        binding.webview.setDownloadListener((pUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            Uri load = Uri.parse(pUrl);
            intent.setData(load);
            startActivity(intent);
        });
    }

    public final void handleIntent(Intent intent) {
        // Each extra applies only for a non-null intent; url and title keep earlier values when
        // their extras are absent, while the three flags fall back to false.
        if (intent != null) {
            String temp = intent.getStringExtra("url");
            if (temp != null) {
                url = temp;
            }
        }
        if (intent != null) {
            String temp = intent.getStringExtra("title");
            if (temp != null) {
                title = temp;
                binding.barLayout.topbarTitle.setText(temp);
            }
        }
        if (intent != null) {
            canGoBack = intent.getBooleanExtra("canGoBack", false);
        }
        if (intent != null) {
            showPassword = intent.getBooleanExtra("showPassword", false);
        }
        if (intent != null) {
            tuCao = intent.getBooleanExtra("tuCao", false);
        }
        // Mirrors onBackPressed with one difference: shouldFinish is cleared only when the screen
        // does not close from a landing page.
        binding.barLayout.topbarLeftButton.setOnClickListener(v -> {
            if (tuCao) {
                Boolean isFinish = shouldFinishForUrl();
                if (isFinish != null && isFinish) {
                    finish();
                    return;
                } else {
                    shouldFinish = false;
                }
            }
            if (canGoBack && binding.webview.canGoBack()) {
                binding.webview.goBack();
            } else {
                finish();
            }
        });
        // Retrying calls loadContent again, which re-checks the network first.
        binding.reloadButton.setOnClickListener(v -> loadContent());

        // Without an address only the empty view shows, and the WebView is left unconfigured and
        // unloaded.
        if (TextUtils.isEmpty(url)) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            initWebView();
            loadContent();
        }
        // Feedback mode gets the menu; otherwise the title taps are wired, so the test dialog is
        // reachable only outside feedback mode.
        if (tuCao) {
            binding.barLayout.topbarRightButtonIcon.setVisibility(View.VISIBLE);
            binding.barLayout.topbarRightButtonIcon.setImageDrawable(getDrawable(R.drawable.topbar_menu));
            final MenuPopupWindow popup = MenuPopupWindow.create(this, getLayoutInflater(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setParentWindow(getWindow());
            popup.setFocusable(true);
            popup.attachMenu(binding.barLayout.topbarRightButtonIcon);
            // A single item; any selected position opens the feedback screen through
            // onMenuItemSelected.
            popup.setItemArray(new String[]{getString(R.string.profile_setting_upload_log)});
            popup.setOnMenuItemClickListener(position -> {
                onMenuItemSelected(position);
                popup.dismiss();
            });
            menuWindow = popup;
            binding.barLayout.topbarRightButtonIcon.setOnClickListener(v -> {
                // A tap while the popup is already showing does nothing.
                if (!menuWindow.isShowing()) {
                    menuWindow.showAsDropDown(v);
                }
            });
        } else {
            initTitleClick();
        }
    }

    public final void initTitleClick() {
        binding.barLayout.topbarTitleLayout.setBackground(null);
        binding.barLayout.topbarTitleLayout.setVisibility(View.VISIBLE);
        binding.barLayout.topbarTitleLayout.setOnClickListener(v -> clickToChoice());
    }

    // five taps within the interval open the test dialog
    private void clickToChoice() {
        // Trace: taps at 0, 0.5, 1, 1.5 and 2 s count 1 to 5 and open the dialog; a tap at 3.2 s
        // in a series begun at 0 resets both fields without being counted, so the next tap starts
        // a new series.
        long currentTime = System.currentTimeMillis();
        if (lastClickTime == 0) {
            lastClickTime = currentTime;
            clickCount++;
        } else {
            if (currentTime - lastClickTime <= clickIntervalMillis) {
                if (++clickCount >= 5) {
                    clickCount = 0;
                    lastClickTime = 0;
                    showTestDialog();
                }
            } else {
                clickCount = 0;
                lastClickTime = 0;
            }
            Logger.info("clickToChoice clickCount = " + clickCount + ", isMatch = false");
        }
    }

    public final void showTestDialog() {
        final DeleteEditText editText = new DeleteEditText(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(this, 50.0F));
        // Shows the parent id, current child id and push registration id.
        StringBuilder message = new StringBuilder()
                .append("uid: " + TimeUtil.getParentId())
                .append("\nchildId: " + TimeUtil.getCurrentChildId())
                .append("\nregistrationID: " + JPushHelper.INSTANCE.getRegId(this));
        // the token is shown in the dialog but kept out of the log
        Logger.log(this, "showTestDialog message=" + message);
        message.append("\ntoken=" + TimeUtil.getToken());
        editText.setLayoutParams(lp);
        int padding = DisplayUtils.dp2px(this, 24.0F);
        editText.setHint(getString(R.string.password_input_0));
        QKAlertDialog testDialog = new QKAlertDialog.Builder(this).setTitle(R.string.hint)
                .setMessage(message)
                .setView(editText, padding, 0, padding, 0)
                .setPositiveButton(R.string.webview_sure, (dialog, which) -> {
                    String content = editText.getEditableText().toString();
                    // Only an exact match of the entered text opens the environment chooser and
                    // dismisses this dialog.
                    if (TextUtils.equals(content, "3602021")) {
                        showChannelDialog();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.webview_cancel, (dialog, which) -> dialog.dismiss())
                .create();
        // Outside touches cannot close the dialog.
        testDialog.setCanceledOnTouchOutside(false);
        testDialog.show();
    }

    public final void showChannelDialog() {
        final QKAlertDialog.Builder builder = new QKAlertDialog.Builder(this);
        // size is the last index, so the loop covers every key; the last matching key wins, and
        // row 0 is preselected when none match.
        final int size = Environments.Companion.getKeys().length - 1;
        int selected = 0;
        for (int i = 0; i <= size; ++i) {
            if (TextUtils.equals(BuildEnvironment.Companion.getInstance().getEnv(), Environments.Companion.getKeys()[i])) {
                selected = i;
            }
        }
        builder.setTitle(R.string.hint);
        // Names and keys are parallel arrays: choosing row which stores keys[which] at once, with
        // no confirm step.
        builder.setSingleChoiceItems(Environments.Companion.getNames(), selected, (dialog, which) -> {
            BuildEnvironment.Companion.getInstance().setEnv(Environments.Companion.getKeys()[which]);
        });
        QKAlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    public final void loadContent() {
        // Offline goes straight to the error view without touching the WebView.
        if (NetworkUtils.isConnected(ParentApplication.Companion.initNetFunctions().getApplicationContext())) {
            // Feedback mode only POSTs, with the extra sent as UTF-8 bytes; without a postData
            // extra nothing loads at all.
            if (tuCao) {
                Intent intent = getIntent();
                if (intent != null) {
                    String postData = intent.getStringExtra("postData");
                    if (postData != null) {
                        binding.webview.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
                    }
                }
            } else {
                binding.webview.loadUrl(url);
            }
        } else {
            showErrorView(true);
        }
    }

    /**
     * itemId is not used; exceptions from startActivity are logged and swallowed.
     */
    public final void onMenuItemSelected(int itemId) {
        try {
            startActivity(new Intent(this, UserFeedbackActivity.class));
        } catch (Exception e) {
            Logger.info("onMenuItemSelected error = " + e.getMessage());
        }
    }

    /**
     * Appends a missing trailing slash to each side before comparing, e.g. "a/b" and "a/b/" match,
     * while a query or fragment makes them differ; both arguments must be non-null.
     */
    public final boolean isSameUrl(String current, String compare) {
        if (!current.endsWith("/")) {
            current = current + "/";
        }
        if (!compare.endsWith("/")) {
            compare = compare + "/";
        }
        return TextUtils.equals(current, compare);
    }

    public final void showErrorView(boolean show) {
        if (show) {
            // The network is checked again so the message tells being offline apart from a failed
            // load while connected.
            final boolean hasNetwork = NetworkUtils.isConnected(ParentApplication.Companion
                    .initNetFunctions().getApplicationContext());
            binding.contentLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.VISIBLE);
            if (!hasNetwork) {
                binding.errorText.setText(getResources().getString(R.string.no_net_tips));
            } else {
                binding.errorText.setText(getResources().getString(R.string.internet_data_load_error));
            }
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the WebView has no current address, otherwise whether it is one of the
     * three landing pages; both callers treat null like false.
     */
    public final Boolean shouldFinishForUrl() {
        Boolean isFinish = null;
        final String url = binding.webview.getUrl();
        if (url != null) {
            Logger.debug(tag, "shouldFinish url= " + url);
            isFinish = isSameUrl(url, supportUrl) || isSameUrl(url, faqUrl) || isSameUrl(url, blogUrl);
        }
        return isFinish;
    }

    /**
     * Clears the error view when a page starts, shows it for main-frame failures, asks the user on
     * certificate errors, and decides where each followed link goes.
     */
    public final class WebViewClientImpl extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page hides the error layout, so a successful reload after a failure brings
            // the content back.
            showErrorView(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.debug(tag, "errorCode = " + (error == null ? null : error.getErrorCode()));
            // A failed image or script of a loaded page leaves the page shown.
            if (request != null && request.isForMainFrame()) {
                showErrorView(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load waits on the user's choice: the positive button continues it, the negative
            // button stops it.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(getString(R.string.webview_ssl_fail));
            builder.setPositiveButton(getString(R.string.webview_sure),
                    (dialog, which) -> handler.proceed());

            builder.setNegativeButton(getString(R.string.webview_cancel),
                    (dialog, which) -> handler.cancel());

            Dialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Web links stay in the WebView by returning false; any other scheme goes to an
                // outside app and this screen closes.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (tuCao) {
                        Logger.debug(tag, "shouldOverrideUrlLoading url= " + url);
                        // A link containing "new-post" arms shouldFinish; if the next link is
                        // exactly the base address with no trailing slash and AppConfig2 reports
                        // no restriction, one record is uploaded with 3 and a fixed prefix plus
                        // the formatted current time.
                        if (url.contains("new-post")) {
                            shouldFinish = true;
                        } else {
                            boolean restricted = AppConfig2.isRestricted();
                            if (shouldFinish && TextUtils.equals(url, "https://support.qq.com/embed/phone/PRODUCT_ID")
                                    && !restricted) {
                                String content = "\u5410\u69fd" + DateTimeUtil.format(System.currentTimeMillis());
                                FeedbackUploader.Companion.upload(3, "", content, WebViewActivity.this);
                            }
                            // Any other link clears the flag, so only the link right after posting
                            // can trigger an upload.
                            shouldFinish = false;
                        }
                    }
                    return false;
                }
                // finish runs only after startActivity returns; if no app handles the scheme, the
                // catch below still consumes the link and the screen stays open.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();
                return true;
            } catch (Exception e) {
                // intercept url
                return true;
            }
        }
    }
}
