package com.belrilix.app.services.shadows;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's push service holds no alias, so removing one succeeds at once while the device is
 * online and fails while it is offline (the SDK would call a public DNS server).
 */
@Implements(PushAgent.class)
public class ShadowPushAlias {
    @Implementation
    protected void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        callBack.onMessage(online, online ? "alias removed" : "network unavailable");
    }
}
