/*
 * Carries the result of an update check: whether to update, whether the update is optional or
 * forced, the version, message, download address, data type, picture list and size. Every value is
 * read-only through getters, so only deserialization or reflection fills them.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Filename:    UpgradeModel
 * Package:     com.belrilix.app.services.data.model
 * Description: 升级相关
 */

public class UpgradeModel implements Serializable {


    /**
     * 版本升级
     */
    public static final int TYPE_CHOOSE_UPGRADE = 0;

    /**
     * 强制升级
     */
    public static final int TYPE_FORCE_UPGRADE  = 1;


    private static final long serialVersionUID = -2750364989280729151L;

    /**
     * 是否更新
     */
    private boolean isUpd;

    /**
     * 升级类型
     */
    private int type;

    /**
     * version
     */
    private String version;

    /**
     * getSize sits above the size field, which Java allows because fields are visible across the
     * whole class body.
     */
    public int getSize() {
        return size;
    }

    /**
     * 更新描述
     */
    private String msg;

    /**
     * 文件下载地址
     */
    private String url;

    /**
     * 数据类型
     */
    private int dataType;
    /**
     * 图片集合
     */
    private List<String> picList;

    /**
     * size
     */
    private int size;

    public boolean isUpd() {
        return isUpd;
    }

    /**
     * Compare with TYPE_CHOOSE_UPGRADE (0, optional) and TYPE_FORCE_UPGRADE (1, forced); an unset
     * field also reads 0, so a missing type looks optional.
     */
    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public int getDataType() {
        return dataType;
    }

    public List<String> getPicList() {
        return picList;
    }

    @Override
    public String toString() {
        return "UpgradeModel{" +
                "isUpd=" + isUpd +
                ", type=" + type +
                ", version='" + version + '\'' +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                ", dataType=" + dataType +
                ", picList=" + picList +
                ", size=" + size
                +
                '}';
    }
}
