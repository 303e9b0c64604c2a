package com.belrilix.app.services.events;

/**
 *    desc   : 关闭网页界面
 */
public class CloseActivityEvent {
}
