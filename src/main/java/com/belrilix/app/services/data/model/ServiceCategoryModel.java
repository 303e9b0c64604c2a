package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A servicer's service category; codes lists the service types it covers, comma separated.
 */
public class ServiceCategoryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String codes;

    public int getId() {
        return id;
    }

    public String getCodes() {
        return codes;
    }
}
