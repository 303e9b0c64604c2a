package com.belrilix.app.services.events;

/**
 *    desc   : 工单协作
 */
public class OrderCooperateEvent {
}
