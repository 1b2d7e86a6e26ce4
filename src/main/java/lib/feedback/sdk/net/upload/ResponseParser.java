package lib.feedback.sdk.net.upload;

import com.google.gson.Gson;

import lib.feedback.sdk.bean.ResponseBean;

/**
 * Reads the feedback server's reply text; null when it is no reply of that server.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ResponseBean parse(String body) {
        try {
            return new Gson().fromJson(body, ResponseBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
