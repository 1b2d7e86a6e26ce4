/*
 * Receives callbacks from the WeChat Open SDK. onCreate first checks a stored boolean flag: when
 * it is false the activity opens GuideActivity and finishes; otherwise it creates the IWXAPI and
 * hands it the launching intent, which the SDK dispatches to onReq or onResp. onNewIntent passes
 * later intents to the same API object. A show-message request opens SplashActivity, and responses
 * are only logged.
 */
package com.dalrira.parent.lock.parent.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.parent.lock.parent.main.GuideActivity;
import com.dalrira.parent.lock.parent.main.SplashActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.KeyValueStore;

import kotlin.UninitializedPropertyAccessException;

public final class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI api;
    /**
     * Throws UninitializedPropertyAccessException while api is unset instead of returning null.
     */
    public final IWXAPI getApi() {
        IWXAPI iwxapi = this.api;
        if (iwxapi != null) {
            return iwxapi;
        }
        throw new UninitializedPropertyAccessException("lateinit property api has not been initialized");
    }

    public final void setApi(IWXAPI iwxapi) {
        this.api = iwxapi;
    }
    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Returning here happens before api is assigned, so in that case no WeChat intent is
        // handled by this activity.
        if (!KeyValueStore.Companion.getBoolean(this, "showed_set_permissions_require")) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // createWXAPI takes the context, the app id and checkSignature, here false; handleIntent
        // parses the intent and calls onReq or onResp on this activity.
        setApi(WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false));
        getApi().handleIntent(getIntent(), this);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IWXAPI currentApi = getApi();
        if (currentApi != null) {
            currentApi.handleIntent(intent, this);
        }
    }
    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
        // Only a ShowMessageFromWX.Req whose type is 4 is acted on; other requests are ignored
        // without logging.
        if (baseReq != null && 4 == baseReq.getType() && (baseReq instanceof ShowMessageFromWX.Req)) {
            WXMediaMessage mediaMessage = ((ShowMessageFromWX.Req)baseReq).message;

            StringBuilder logText = new StringBuilder("onReq ");
            logText.append((Object)mediaMessage.messageExt);
            Logger.info("WXEntry",logText.toString());

            startActivity(new Intent(this, SplashActivity.class));
        }
    }
    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        // A null response logs both errCode and errStr as null; the response is not otherwise
        // used.
        StringBuilder logText = new StringBuilder("onResp wx resp.errCode = ");
        logText.append(baseResp == null ? null : Integer.valueOf(baseResp.errCode));
        logText.append(", errStr = ");
        logText.append((Object)(baseResp != null ? baseResp.errStr : null));
        Logger.debug("WXEntry",logText.toString());
    }
}
