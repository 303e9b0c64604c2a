/*
 * Empty login presenter contract; UserPresenter implements it alongside BasePresenter.
 */
package com.belrilix.app.services.ui.Login;

public interface LoginPresenter extends LoginContractBase {
}
