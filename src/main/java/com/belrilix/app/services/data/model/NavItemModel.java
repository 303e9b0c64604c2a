package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A navigation grid item; actionData is a JSON array of ActionDataModel entries as text.
 */
public class NavItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String icoUrl;
    private int actionType;
    private String actionData;

    public String getName() {
        return name;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionData() {
        return actionData;
    }
}
