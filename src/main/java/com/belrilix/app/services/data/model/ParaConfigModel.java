package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A named config parameter; data holds a JSON array of ActionDataModel entries as text.
 */
public class ParaConfigModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String data;

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
