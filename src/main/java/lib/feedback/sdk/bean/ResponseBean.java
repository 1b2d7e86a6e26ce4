package lib.feedback.sdk.bean;

/**
 * The feedback server's reply: code 200 is success; id is the feedback's id on the server.
 */
public class ResponseBean {
    private int code;
    private String msg;
    private String id;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ResponseBean{code=" + code + ", msg='" + msg + "', id='" + id + "'}";
    }
}
