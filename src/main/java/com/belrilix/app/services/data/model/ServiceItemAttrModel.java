/*
 * A Serializable type with no fields, so an instance carries no data beyond its type.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

public class ServiceItemAttrModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
