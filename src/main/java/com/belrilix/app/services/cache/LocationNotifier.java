/*
 * LocationService calls one of these once for each location result it gets.
 */
package com.belrilix.app.services.cache;

/**
* 定位结果通知者
* 
*/
public interface LocationNotifier {
    void onLocationSuccess();

    void onLocationFail();
}
