/*
 * Presenter for ServicesIntroView that only stores the ServicesApi it is given and issues no
 * requests itself.
 */
package com.belrilix.app.services.ui.home.services;

import com.belrilix.app.services.data.ServicesApi;
import com.belrilix.app.services.mvp.BasePresenter;

public class ServicesIntroPresenter extends BasePresenter<ServicesIntroView> {

    private ServicesApi homeApi;

    public ServicesIntroPresenter(ServicesApi homeApi){
        this.homeApi = homeApi;
    }
}
