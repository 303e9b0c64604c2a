/*
 * Data for the headline row: the titles to rotate and a flag saying whether this bind should
 * restart the rotation.
 */
package com.belrilix.app.services.ui.home.headline;

import com.belrilix.app.services.data.model.HeadlineModel;

import java.util.List;

public class HeadlineData {

    /**
     * Boxed, so unset means null, and HeadLineViewBinder unboxes it when binding.
     */
    Boolean firstLoad;
    List<HeadlineModel> headlineList;

    public Boolean getFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(Boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public List<HeadlineModel> getHeadlineList() {
        return headlineList;
    }

    public void setHeadlineList(List<HeadlineModel> headlineModelList) {
        this.headlineList = headlineModelList;
    }
}
