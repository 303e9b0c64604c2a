/*
 * A read-only Serializable tree node for a service category. Each node may hold child nodes of the
 * same type in nodeDatas, so the tree can nest to any depth.
 */
package com.belrilix.app.services.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A service category node; nodeDatas holds its sub-categories.
 */
public class CategoryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String name;
    private int kind;
    private String icoUrl;
    /**
     * Null when the data has no children for this node, so walking the tree needs a null check
     * before iterating.
     */
    private List<CategoryModel> nodeDatas;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public List<CategoryModel> getNodeDatas() {
        return nodeDatas;
    }
}
