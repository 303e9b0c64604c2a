package com.belrilix.app.services.events;

/**
 *    desc   : 更新工单
 */
public class OrderUpdateEvent {
}
