/*
 * Plain holder for one text upload: the client type, the text body and the text's name, with
 * getters, setters and a debug string.
 */
package com.telrodor.sdk.wrapper.bean;

import androidx.annotation.Keep;

@Keep
public class UploadBean {

    private int clientType;

    private String txt;


    private String txtName;

    public int getClientType() {
        return clientType;
    }

    public String getTxt() {
        return txt;
    }

    public String getTxtName() {
        return txtName;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxtName(String txtName) {
        this.txtName = txtName;
    }

    @Override
    public String toString() {
        // Prints txt in full between quotes, so a long body gives a long string.
        return "UploadBean{" +
                "clientType=" + clientType +
                ", txt='" + txt + '\'' +
                ", txtName='" + txtName + '\'' +
                '}';
    }
}
