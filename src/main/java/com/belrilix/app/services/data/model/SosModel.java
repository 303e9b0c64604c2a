/*
 * Holds an SOS event: identifier, title, location string, creation time, reporting user, distance
 * and a list of attachments, plus address and community fields. Only the address and community
 * fields have setters; the rest are private with getters only, so outside this class they can be
 * filled only by deserialization or reflection.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Filename:     SosModel
 * Package:     com.belrilix.app.services.data.model
 * Description:   SOS model
 */


public class SosModel implements Serializable {
    private static final long serialVersionUID = 9100088157137572715L;

    /**
     * sos event ID
     */
    private String sid;

    /**
     * title
     */
    private String title;

    /**
     * gps
     */
    private String geo;

    /**
     * create time
     */
    private long ctime;


    /**
     * user infos
     */
    private BasePersonModel user;

    /**
     * distance
     */

    private int distance;


    /**
     * attachments
     */
    private List<Attrs> attrs;


    /**
     * address
     */

    private String addr;


    /**
     * community code
     */
    private int communityCode;


    /**
     * community name
     */
    private String communityName;


    /**
     * Attrs is a non-static inner class, so every instance belongs to an enclosing SosModel, and
     * Java serialization of an Attrs also writes that enclosing object; it declares no
     * serialVersionUID, so the runtime derives one from the class shape.
     */
    public class Attrs implements Serializable {

        /**
         * create time
         */
        private long ctime;


        /**
         * sos ID
         */
        private String sid;


        private String uid;


        /**
         * url
         */
        private String url;

        public String getSid() {
            return sid;
        }

        public String getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }

        public long getCtime() {
            return ctime;
        }
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getGeo() {
        return geo;
    }

    public long getCtime() {
        return ctime;
    }

    public BasePersonModel getUser() {
        return user;
    }


    public int getDistance() {
        return distance;
    }


    /**
     * Returns the held list directly; it is null whenever no attachments were filled in.
     */
    public List<Attrs> getAttrs() {
        return attrs;
    }


    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(int communityCode) {
        this.communityCode = communityCode;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
