/*
 * A read-only Serializable record for one entry of the home order feed: logo, title, user name,
 * price, issue mode, service time, status, community and position. Every field has only a getter.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * An order shown in the home order feed; geo is "lat,lng".
 */
public class DynOrderModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String logo;
    private String title;
    private String uName;
    /**
     * Price held as a float; it reads 0 when the data has no cost.
     */
    private float cost;
    private int issueMode;
    private String serviceTime;
    private int status;
    private String communityName;
    /**
     * One string, so using it as coordinates means splitting at the comma, e.g. "31.2,121.4" gives
     * latitude 31.2 and longitude 121.4.
     */
    private String geo;
    private int otype;
    private String oid;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getuName() {
        return uName;
    }

    public float getCost() {
        return cost;
    }

    public int getIssueMode() {
        return issueMode;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public int getStatus() {
        return status;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getGeo() {
        return geo;
    }

    public int getOtype() {
        return otype;
    }

    public String getOid() {
        return oid;
    }
}
