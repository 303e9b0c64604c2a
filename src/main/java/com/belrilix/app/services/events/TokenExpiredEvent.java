package com.belrilix.app.services.events;

/**
 *    desc   : Token过期
 */
public class TokenExpiredEvent {
}
