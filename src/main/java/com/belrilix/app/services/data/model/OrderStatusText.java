/*
 * Turns an order status code into a Chinese display label; only 10, 20, 30 and 40 have labels, and
 * every other code, including 0 and negatives, yields "未知" (unknown).
 */
package com.belrilix.app.services.data.model;

public final class OrderStatusText {
	
	public static String getStatusText(int status) {
		String ret =  "未知";
        if (status == 10) {
            ret = "正常订单";
        } else if (status == 20) {
            ret = "退款单";
        } else if (status == 30) {
            ret = "材料费附加";
        } else if (status == 40) {
            ret = "推荐奖励金";
        }
        return ret;
    }
}
