package com.belrilix.app.services.data.model;

/**
 * One key/value entry of an action or config data array, e.g. {"key":"Url","value":"..."}.
 */
public class ActionDataModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
