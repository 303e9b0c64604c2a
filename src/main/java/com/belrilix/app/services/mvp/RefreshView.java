/*
 * Base view contract: ends the refresh indicator once loading finishes.
 */
package com.belrilix.app.services.mvp;

public interface RefreshView {

    /**
     * 将refresh关掉
     */
    void closeRefreshing();


}
