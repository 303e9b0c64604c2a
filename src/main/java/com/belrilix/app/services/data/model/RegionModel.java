/*
 * A Serializable province or city record; its code is read-only while its name has a setter.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A province or city with its region code.
 */
public class RegionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a missing code reads 0.
     */
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
