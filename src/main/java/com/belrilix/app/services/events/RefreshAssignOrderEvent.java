package com.belrilix.app.services.events;

/**
 *    desc   : 刷新待指派订单
 */
public class RefreshAssignOrderEvent {
}
