package com.belrilix.app.services.events;

/**
 *    desc   : 切换到订单标签
 */
public class SwitchToOrderTabEvent {
}
