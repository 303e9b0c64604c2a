package com.belrilix.app.services.events;

/**
 *    desc   : 有新的预约单
 */
public class NewBookOrderEvent {
}
