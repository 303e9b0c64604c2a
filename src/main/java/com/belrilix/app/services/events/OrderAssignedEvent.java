package com.belrilix.app.services.events;

/**
 *    desc   : 有订单被指派
 */
public class OrderAssignedEvent {
}
