package com.belrilix.app.services.events;

/**
 *    desc   : 设置评价
 */
public class EvaluationEvent {
}
