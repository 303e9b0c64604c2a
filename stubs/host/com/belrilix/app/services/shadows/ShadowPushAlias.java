package com.belrilix.app.services.shadows;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's push service holds no alias, so removing one succeeds at once (the SDK would call a
 * public DNS server).
 */
@Implements(PushAgent.class)
public class ShadowPushAlias {
    @Implementation
    protected void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias removed");
    }
}
