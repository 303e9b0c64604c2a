/*
 * A read-only Serializable tag with a code and a display name.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * An evaluation tag from the tag dictionary.
 */
public class TagDictModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The code is a string, so matching tags means comparing with equals, not ==.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
