/*
 * Callback that passes a chosen SosModel on to start a route.
 */
package com.belrilix.app.services.utils.OldUtils;

import com.belrilix.app.services.data.model.SosModel;

public interface RouteStartListener {
    void onRouteStartClick(SosModel sosModel);
}
