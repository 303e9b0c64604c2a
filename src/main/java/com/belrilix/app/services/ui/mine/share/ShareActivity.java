/*
 * Builds the user's invite code and invite link, and sends the share screen's taps to a share
 * dialog, the invited-friends list, a rules web page or the QR code screen. onCreate fills the
 * static url from ShareConfig.inviteUrl plus platform, version, channel, phone and user type.
 * share() and the QR screen both read that url. ShareDialog calls share with a channel name, which
 * picks one ShareUtil method, and QQ and Qzone results come back through uiListener as toasts.
 * Each of the four bound taps is logged as a visit record before it acts.
 */
package com.belrilix.app.services.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;

public class ShareActivity extends YYActivity  {

    /**
     * These four names are what ShareDialog passes to share, and share also appends them to the
     * link as cno.
     */
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";
    public static final String WX = "wx";
    public static final String WXFRIENDSHIP = "wx-friendship";

    public static final String pl = "Android";
    /**
     * Read once, when the class is first loaded.
     */
    public static final String ver = DeviceInfo.getVersionName();

    @Override
    protected int getLayoutId() {
        return R.layout.mine_share_activity;
    }

    @Override
    protected String getToolBarTitle() {
        return "我的分享";
    }


    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;

    private ShareUtil shareUtil;

    public String cno = "";
    public String icode = "";
    public String inviterPhone = "";
    public int inviterType = 0;

    /**
     * Static, so it outlives the instance; each onCreate overwrites it.
     */
    public static String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareUtil=new ShareUtil(this);

        Intent getIntent = getIntent();
        // The session user's fields are read directly, so this screen needs a signed-in user.
        BasePersonModel basePersonModel = UserSessionManager.getInstance().getUser();

        inviterType = basePersonModel.getType();
        inviterPhone = basePersonModel.getPhone();
        cno = DeviceInfo.channel;
        Log.e(TAG, "   cno=" + cno);

        // The code joins the type number and the phone as strings; type 2 and phone "555" give
        // "2555".
        icode = inviterType + inviterPhone;

        tv_invite_code.setText("我的邀请码:" + icode);
        // Appends pl, ver, cno, imb and itype in that order to the base invite link.
        url = ShareConfig.inviteUrl + "&pl=" + pl + "&ver=" + ver + "&cno=" + cno
                + "&imb=" + inviterPhone + "&itype=" + inviterType;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the share dialog whenever the screen returns to the foreground, so it does not
        // stay open after a share.
        if (shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
    }

    /**
     * 在此添加分享页面的各种点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_share, R.id.tv_share_rule, R.id.rl_share_invite, R.id.tv_right})
    public void onClick(View view) {
        // One record is built per tap, with the same type 370 and the current time; only the
        // remark differs by target.
        RecordModel model = new RecordModel();
        model.setId("");
        model.setType(370);
        model.setTime(System.currentTimeMillis() + "");
        switch (view.getId()) {

            case R.id.rl_share:
                model.setRemark("点击分享");
                VisitRecordManager.getInstance().addRecord(model);
                //弹出的分享框
                if (shareDialog == null) shareDialog = new ShareDialog(this);
                shareDialog.show();
                break;
            case R.id.rl_share_invite:
                model.setRemark("查看已邀请的好友");
                VisitRecordManager.getInstance().addRecord(model);
                startActivity(new Intent(this, InvitedFriendsActivity.class));
                break;
            case R.id.tv_share_rule:
                model.setRemark("查看活动规则");
                VisitRecordManager.getInstance().addRecord(model);
                startActivity(new Intent(this, AdWebActivity.class).putExtra("url", "http://app.nursing-care.example/sharerole.html").putExtra("title", "活动规则"));
                break;
            case R.id.tv_right:
                model.setRemark("查看二维码");
                VisitRecordManager.getInstance().addRecord(model);
                // Passes the link without a share-type suffix, so the QR code encodes the base
                // invite link.
                String urlTemp = url;

                startActivity(new Intent(this, QRCodeActivity.class).putExtra("url", urlTemp));
                break;
        }
    }

    private ShareDialog shareDialog = null;
    /**
     * Only the QQ and Qzone calls take this listener; WeChat shares report no result here.
     */
    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtils.showToast(ShareActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast(ShareActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(ShareActivity.this, "分享取消");
        }
    };

    //分享
    public void share(String shareType){
        // A url ending "&itype=2" with shareType "qq" becomes "...&itype=2&cno=qq", so the link
        // carries cno twice: the device channel first, then the share type.
        String fullUrl = url+"&cno="+shareType;

        Log.e(TAG, "2222222222222222  share   fullUrl="+fullUrl);
        // A type that matches no constant falls through every case and nothing is sent.
        switch (shareType){
            case QQ:
                shareUtil.shareToQq(this,fullUrl,uiListener);
                break;
            case QZONE:
                shareUtil.shareToQzone(this,fullUrl,uiListener);
                break;
            case WX:
                shareUtil.shareToWxSession(fullUrl);
                break;
            case WXFRIENDSHIP:
                shareUtil.shareToWxTimeline(fullUrl);
                break;
        }


        Log.i(TAG, "url:" + url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
