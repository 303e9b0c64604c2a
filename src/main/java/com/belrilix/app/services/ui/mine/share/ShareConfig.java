/*
 * Static strings for the invite link's base and the title and summary used by every share message.
 */
package com.belrilix.app.services.ui.mine.share;

public class ShareConfig {
    //邀请页面呈现的wap页
    public static String inviteUrl = "http://web.nursing-care.example/nurse-web/i!invite.action?";
    public static String shareTitle = "找护理找家政？";
    public static String shareDescription = "那就用安康护理吧！护理专家上门到家";
}
