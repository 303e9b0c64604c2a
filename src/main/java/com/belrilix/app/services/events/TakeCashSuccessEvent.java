package com.belrilix.app.services.events;

/**
 *    desc   : 提现成功
 */
public class TakeCashSuccessEvent {
}
