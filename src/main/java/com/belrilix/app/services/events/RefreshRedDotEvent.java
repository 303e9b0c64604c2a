package com.belrilix.app.services.events;

/**
 *    desc   : 刷新红点
 */
public class RefreshRedDotEvent {
}
