/*
 * Callbacks the login screen receives from UserPresenter: the logged-in nurse, registration
 * success and login error text, plus the loading calls from MvpLoadingView.
 */
package com.belrilix.app.services.ui.Login;

import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.mvp.MvpLoadingView;

public interface LoginView extends MvpLoadingView {

    public void loginSuccess(NurseModel nurseModel);

    public void registerSuccess();

    public void loginError(String e);
}
