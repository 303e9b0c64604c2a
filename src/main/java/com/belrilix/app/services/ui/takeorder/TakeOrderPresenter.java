/*
 * Empty presenter tied to TakeOrderView that adds nothing to BasePresenter.
 */
package com.belrilix.app.services.ui.takeorder;

import com.belrilix.app.services.mvp.BasePresenter;

public class TakeOrderPresenter extends BasePresenter<TakeOrderView> {
}
