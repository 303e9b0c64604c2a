package com.belrilix.app.services.events;

/**
 *    desc   : 协作单接单后，删除这个工单信息。
 */
public class OrderDeleteEvent {
}
