package com.dalrira.striker.sdk.striker.data.model.adApp;

/**
 * A package the ad request asks for by name. Gson writes the field names as JSON keys.
 */
public class AdPkg {
    private String pkg_name;
    private String ext;

    public AdPkg(String pkg_name, String ext) {
        this.pkg_name = pkg_name;
        this.ext = ext;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getExt() {
        return ext;
    }
}
