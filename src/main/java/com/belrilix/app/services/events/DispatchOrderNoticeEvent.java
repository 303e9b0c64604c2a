package com.belrilix.app.services.events;

/**
 *    desc   : 有新的派单
 */
public class DispatchOrderNoticeEvent {
}
