package com.dalrira.striker.sdk.datacenter.database;

/**
 * One stored setting of the SDK, by name (greenDAO entity, table "ConfigManager").
 */
public class ConfigManager {
    private String confName;
    private String confValue;

    public ConfigManager() {
    }

    public ConfigManager(String confName, String confValue) {
        this.confName = confName;
        this.confValue = confValue;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }
}
