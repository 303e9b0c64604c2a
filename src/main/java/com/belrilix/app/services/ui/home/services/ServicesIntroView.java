/*
 * Declares no methods of its own; all of them come from RefreshView.
 */
package com.belrilix.app.services.ui.home.services;

import com.belrilix.app.services.mvp.RefreshView;

public interface ServicesIntroView extends RefreshView{
}
