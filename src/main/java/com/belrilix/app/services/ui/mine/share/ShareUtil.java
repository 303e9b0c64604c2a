/*
 * Sends the invite link to a WeChat chat, WeChat Moments, QQ or Qzone. The constructor registers a
 * WeChat API client and creates a Tencent instance, and keeps both with the context for later
 * calls. The two WeChat methods build a web page message with ShareConfig's title and description
 * and the launcher icon as thumbnail; they differ only in scene and thumbnail size. The two QQ
 * methods fill a Bundle with the same title, summary and link, and pass the caller's listener to
 * the SDK.
 */
package com.belrilix.app.services.ui.mine.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.belrilix.app.services.R;

import java.util.ArrayList;

public class ShareUtil {
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Used later to decode the launcher icon for thumbnails.
     */
    private Context context;

    public ShareUtil(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        initWxApi(context);
        initTencent(context);
    }

    /**
     * The client is registered here, from the constructor, before any sendReq call.
     */
    public void initWxApi(Context context){
        wxApi= WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public void initTencent(Context context){
        tencent=Tencent.createInstance("YOUR_QQ_APP_ID",context);
    }

    public void shareToWxSession(String url){
        //Init a WXWebPageObject
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = url;

        //Init a WXMediaMessage
        WXMediaMessage mWxMediaMessage = new WXMediaMessage(webPageObject);
        mWxMediaMessage.title = ShareConfig.shareTitle;
        mWxMediaMessage.description = ShareConfig.shareDescription;
        // The chat share uses the icon at its decoded size, unlike the timeline share, which
        // scales it.
        mWxMediaMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // The current time in milliseconds tags each request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message=mWxMediaMessage;
        req.scene=SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void shareToWxTimeline(String url){
        //Init a WXWebPageObject
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = url;

        //Init a WXMediaMessage
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webPageObject);
        wxMediaMessage.title = ShareConfig.shareTitle;
        wxMediaMessage.description = ShareConfig.shareDescription;

        // The icon is decoded, then scaled to 180 by 180 with filtering.
        Bitmap thumBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher),180, 180, true);
        wxMediaMessage.setThumbImage(thumBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        // The timeline scene posts to Moments instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    public void shareToQq(Activity activity,String url,IUiListener listener){
        final Bundle params = new Bundle();
        // Uses the same keys as the Qzone share, and the result reaches the listener as success,
        // error or cancel.
        params.putInt("req_type", 1);
        params.putString("title", ShareConfig.shareTitle);
        params.putString("summary",  ShareConfig.shareDescription);
        params.putString("targetUrl", url);
        tencent.shareToQQ(activity, params, listener);
    }

    public void shareToQzone(Activity activity, String url, IUiListener listener){
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", ShareConfig.shareTitle);
        params.putString("summary",  ShareConfig.shareDescription);
        params.putString("targetUrl",  url);
        // An empty list is passed under "imageUrl", so no image is attached.
        ArrayList<String> imageUrls = new ArrayList<String>();
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(activity, params, listener);
    }
}
