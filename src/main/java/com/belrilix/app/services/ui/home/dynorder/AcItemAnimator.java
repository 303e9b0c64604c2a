/*
 * Keeps the default item animations but makes removals and additions last 500 milliseconds each.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 订单动态轮播的动画：移除和新增各用 500 毫秒
 */
public class AcItemAnimator extends DefaultItemAnimator {

    public AcItemAnimator() {
        setRemoveDuration(500);
        setAddDuration(500);
    }
}
