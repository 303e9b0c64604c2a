/*
 * View contract that adds a progress-dialog toggle, error display and typed messages.
 */
package com.belrilix.app.services.mvp;

public interface MvpLoadingView extends RefreshView {

    /**
     * 显示对话框进度条
     *
     * @param progressShow
     */
    void showLoading(boolean progressShow);

    void showError(String error);

    void showMessage(String message, int type);
}
