/*
 * Shows one organisation's details in a WebView and offers a popup menu that dials the
 * organisation's phone numbers. onCreate reads a title and a serialized NurseModel from the
 * launching Intent. It hides the action bar and loads nothing when the model is missing, or when
 * H5JumpConfig lacks a jump URL, a jump parameter or a token. Otherwise it attaches WebViewHelper,
 * builds the detail URL from the token, the current user type, the org id and a kind chosen from
 * the user type, and loads it. initContacMenu builds contactPopMenu, which onClick shows only once
 * it exists; picking an entry asks for CALL_PHONE and then places the call.
 */
package com.belrilix.app.services.ui.org;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.helper.WebViewHelper;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.utils.SecurityUtils;

/**
 * 推荐机构详情页面，使用H5加载详情内容
 */
public class RecommendOrgDetailActivity extends YYActivity {
    /**
     * Intent extra keys: KEY_KIND is read as an int, KEY_TITLE as a string and KEY_ORG_MODEL as a
     * serialized NurseModel.
     */
    public static final String KEY_KIND = "kind";           //信息类型
    public static final String KEY_TITLE = "title_name";    //标题
    public static final String KEY_URL = "detail_url";      //详情url
    public static final String KEY_ORG_MODEL = "org_model";//机构信息

    public static final int REQUEST_PUBLISH_ORDER = 17;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ll_contact)
    LinearLayout contactLayout;
    @BindView(R.id.rl_action_bar)
    RelativeLayout actionBarLayout;


    /**
     * Stays null until initContacMenu runs, which happens only when the org has a phone, so
     * onClick must check for null before showing it.
     */
    private PopupMenu contactPopMenu = null;
    /**
     * Set from KEY_KIND in onCreate, 0 when the extra is missing.
     */
    private int mKind = 0;

    @Override
    protected String getToolBarTitle() {
        return "机构详情";
    }

    /**
     * Attached to the WebView only after every config and token check below has passed, and before
     * the URL is loaded.
     */
    private WebViewHelper webViewHelper = new WebViewHelper();
    @Override
    protected int getLayoutId() {
        return R.layout.act_org_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String titleName = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title keeps the title returned by getToolBarTitle.
        if(!TextUtils.isEmpty(titleName)){
            toolbar.setTitle(titleName);
        }
        mKind = getIntent().getIntExtra(KEY_KIND, 0);
        NurseModel currOrg = (NurseModel) getIntent().getSerializableExtra(KEY_ORG_MODEL);
        // Without an org model there is nothing to show or dial, so the action bar is hidden and
        // the page stays blank.
        if(currOrg==null){
            actionBarLayout.setVisibility(View.GONE);
            return;
        }
        Log.e(TAG,"  currOrg="+currOrg.toString());

        // An empty phone hides the contact entry. Otherwise the main phone and any extra contact
        // number are joined with a comma, which initContacMenu splits back into one item each; for
        // example "111,222" gives two items.
        if (TextUtils.isEmpty(currOrg.getPhone())) {
            contactLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(currOrg.getContactNum())) {
                initContacMenu(currOrg.getPhone());
            } else {
                initContacMenu(currOrg.getPhone() + "," + currOrg.getContactNum());
            }
        }
        //H5加载详情页面逻辑
        if (TextUtils.isEmpty(H5JumpConfig.getH5JumpUrl()) || TextUtils.isEmpty(H5JumpConfig.getH5JumpPara())) {
            // Reached when either the jump URL or its parameter is empty. The contact menu built
            // above still exists, but the action bar is hidden and no page loads.
            toast("H5详情跳转配置参数无效!");
            actionBarLayout.setVisibility(View.GONE);
            return;
        }

        // A missing token is treated as an expired login, and the page is not loaded.
        if (TextUtils.isEmpty(H5JumpConfig.getToken())) {
            toast("登录已过期，请重新登录!");
            actionBarLayout.setVisibility(View.GONE);
            return;
        }

        webViewHelper.attachWebView(this,webView,actionBarLayout);
        int akind ;
        // User type 2 selects kind 42 and any other type selects 44; this value is the last
        // argument of buildH5Url.
        if(2 == SecurityUtils.getUserType()) {
            akind = 42;
        }else{
            akind = 44;
        }
        // The fixed code "1020", the empty strings and the two false flags are passed along with
        // the token, the user type and the org id; an empty result leaves the WebView unloaded.
        String detail_url = H5JumpConfig.buildH5Url(H5JumpConfig.getToken(), ApiManager.getCurrentUserType(), "1020", "",currOrg.getId(),"",false,false, akind);
        Log.e(TAG,"  detail_url="+detail_url);
        if (!TextUtils.isEmpty(detail_url)) {
            webView.loadUrl(detail_url);
        }
    }

    /**
     * Makes the contact layout visible and anchors a popup to it with one item per comma-separated
     * number. Each item's id is its index and its title is "拨打:" followed by the number.
     */
    private void initContacMenu(String phones) {
        contactLayout.setVisibility(View.VISIBLE);
        contactPopMenu = new PopupMenu(this, contactLayout);
        final String phone1[] = phones.split(",");
        for (int i = 0; i < phone1.length; i++) {
            contactPopMenu.getMenu().add(0, i, 0, "拨打:" + phone1[i]);
        }
        contactPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.e(TAG,"  contactMenuItem="+item.getTitle());
                // The number is recovered from the item title by splitting on the colon, so
                // "拨打:111" yields "111"; an empty number returns false and leaves the click
                // unhandled.
                final String phone = String.valueOf(item.getTitle()).split(":")[1];
                if (TextUtils.isEmpty(phone)) {
                    return false;
                }
                // PermissionsUtil receives these tip texts together with CALL_PHONE. Only the
                // granted callback acts: it starts ACTION_CALL with a tel: URI, calling directly
                // rather than opening the dialer. A denial does nothing.
                PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("护理助手", "需要获取拨号权限,是否允许", "退出", "打开权限");
                PermissionsUtil.requestPermission(contactLayout.getContext(), new PermissionListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void permissionGranted(String[] permissOion) {
                        Intent dialIntent = new Intent("android.intent.action.CALL");
                        Uri data = Uri.parse("tel:" + phone);
                        dialIntent.setData(data);
                        contactLayout.getContext().startActivity(dialIntent);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                    }
                }, new String[]{"android.permission.CALL_PHONE"}, true, tip);
                return true;
            }
        });
    }

    @OnClick({R.id.ll_contact})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact:
                // A tap before the menu is built, such as when the org has no phone, is ignored.
                if (contactPopMenu != null) {
                    contactPopMenu.show();
                }
                break;
        }
    }
}
