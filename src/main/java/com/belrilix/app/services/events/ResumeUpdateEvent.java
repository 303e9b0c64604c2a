package com.belrilix.app.services.events;

/**
 *    desc   : 简历已更新
 */
public class ResumeUpdateEvent {
}
