/*
 * Holds the list of nav items that NavAreaViewBinder binds into its grid. The list starts empty,
 * and the setter replaces the reference.
 */
package com.belrilix.app.services.ui.navArea;

import com.belrilix.app.services.data.model.NavItemModel;

import java.util.ArrayList;
import java.util.List;

public class NavAreaData {
    // 导航区内容的对象数组
    private List<NavItemModel> navItems;

    public NavAreaData() {
        this.navItems = new ArrayList<>();
    }
    public List<NavItemModel> getNavItems() {
        return navItems;
    }

    /**
     * The setter accepts any list, including null, and setNavItems in the view holder then fails
     * on it.
     */
    public void setNavItems(List<NavItemModel> navItems) {
        this.navItems = navItems;
    }
}
