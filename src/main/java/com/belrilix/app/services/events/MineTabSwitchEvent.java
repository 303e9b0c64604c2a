package com.belrilix.app.services.events;

/**
 *    desc   : 我的二级切换
 */
public class MineTabSwitchEvent {
}
