/*
 * Holds the banner ad list that HeaderViewBinder binds; a null or empty list makes it show default
 * banners.
 */
package com.belrilix.app.services.ui.home.headline;

import com.belrilix.app.services.data.response.AdvResponse;

import java.util.List;

public class HeaderAdvData {
    List<AdvResponse.DataBean> advList;

    public List<AdvResponse.DataBean> getAdvList() {
        return advList;
    }

    public void setAdvList(List<AdvResponse.DataBean> advList) {
        this.advList = advList;
    }
}
