/*
 * Bundles the news items and the advertisement entries of the home news section into one
 * Serializable object, so the whole card's data can travel as a single Intent extra; both lists
 * stay null until their setters run.
 */
package com.belrilix.app.services.ui.home.news;

import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.data.response.AdvResponse;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable {
    private static final long serialVersionUID = -3526632297511714603L;
    List<AdvResponse.DataBean> advList;
    List<NewsModel> newsModels;

    public List<AdvResponse.DataBean> getAdvList() {
        return advList;
    }

    public void setAdvList(List<AdvResponse.DataBean> advList) {
        this.advList = advList;
    }

    public List<NewsModel> getNewsModels() {
        return newsModels;
    }

    public void setNewsModels(List<NewsModel> newsModels) {
        this.newsModels = newsModels;
    }
}
