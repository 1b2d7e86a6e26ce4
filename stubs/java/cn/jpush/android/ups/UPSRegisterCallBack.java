// Stand-in for the JPush push SDK (outside code): receives the result of a token registration.
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(TokenResult result);
}
