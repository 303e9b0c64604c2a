package com.belrilix.app.services.events;

/**
 *    desc   : 刷新订单红点
 */
public class RefreshOrderEvent {
}
