package com.belrilix.app.services.events;

/**
 *    desc   : 我的工单刷新（控制器红点与数量）
 */
public class OrderCountRefreshEvent {
}
