/*
 * Reports, by request name, that an API call succeeded or finished.
 */
package com.belrilix.app.services.ui.helper;

public interface ApiResultCallback {
    void onApiSuccessResult(String requestName);

    void onApiFinishResult(String requestName);
}
