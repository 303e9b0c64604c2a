package com.belrilix.app.services.events;

/**
 *    desc   : 提现后更新余额
 */
public class BalanceUpdateEvent {
}
