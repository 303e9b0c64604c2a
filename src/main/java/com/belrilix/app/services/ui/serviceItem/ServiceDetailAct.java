/*
 * Shows a service item's detail page in a WebView and, when a PsModel arrives in the intent, an
 * action bar for its organization and phone numbers. onCreate reads the URL, title and model
 * extras; a missing model hides the whole action bar, and an empty org id or phone hides its own
 * button. The contact button opens a popup built from comma-separated numbers, and each entry
 * dials after CALL_PHONE is granted. The enterprise button opens the organization screen, or first
 * the login screen when no token exists; onEvent opens it on a TitleContentHolder titled
 * "redirectViewOrg", the value passed to login as its redirect extra.
 */
package com.belrilix.app.services.ui.serviceItem;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.ui.org.RecommendOrgDetailActivity;
import com.belrilix.app.services.utils.SecurityUtils;

public class ServiceDetailAct extends YYActivity {
    public static final int REQUEST_PUBLISH_ORDER = 0x11;
    /**
     * Intent extra keys read in onCreate; KEY_TITLE_NAME is also reused when starting the
     * organization detail screen.
     */
    public static final String KEY_URL = "detail_url";
    public static final String KEY_ITEM_MODEL = "item_model";
    public static final String KEY_TITLE_NAME = "title_name";

    @BindView(R.id.rl_action_bar)
    RelativeLayout actionBarLayout;
    @BindView(R.id.ll_enterprise)
    LinearLayout enterpriseLayout;
    @BindView(R.id.ll_contact)
    LinearLayout contactLayout;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Stays null until onCreate reads the model extra, and onClick returns early while it is null.
     */
    private PsModel currItem = null;
    /**
     * Left null when the item has no phone, so a contact click then does nothing.
     */
    private PopupMenu contactPopMenu = null;

    @Override
    protected int getLayoutId() {
        return R.layout.act_service_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are applied before loadUrl so the first page load already runs with JavaScript
        // and DOM storage enabled.
        initWebView(webView);
        Intent intent = getIntent();
        String detail_url = intent.getStringExtra(KEY_URL);
        String titleName =intent.getStringExtra(KEY_TITLE_NAME);
        // A non-empty title extra replaces whatever toolbar title the base class set.
        if(!TextUtils.isEmpty(titleName)){
            toolbar.setTitle(titleName);
        }
        Log.e(TAG, "  detail_url=" + detail_url);

        // A missing URL leaves the WebView blank, but the action bar logic below still runs.
        if (!TextUtils.isEmpty(detail_url)) {
            webView.loadUrl(detail_url);
        }

        currItem = (PsModel) getIntent().getSerializableExtra(KEY_ITEM_MODEL);
        // Without a model there is no organization id or phone to act on, so the action bar is
        // hidden and the rest of setup is skipped.
        if (currItem == null) {
            actionBarLayout.setVisibility(View.GONE);
            return;
        }

        Log.e(TAG, "  currItem=" + currItem.toString());
        if (TextUtils.isEmpty(currItem.getOrgId())) {
            enterpriseLayout.setVisibility(View.GONE);
        }

        // With an empty phone the contact button is hidden; otherwise initContacMenu builds the
        // menu and makes the button visible.
        if (TextUtils.isEmpty(currItem.getOrgPhone())) {
            contactLayout.setVisibility(View.GONE);
        } else {
            initContacMenu(currItem.getOrgPhone());
        }
    }

    @Override
    protected String getToolBarTitle() {
        return "项目详情";
    }

    /**
     * Each comma-separated number becomes one menu item whose id is its index and whose title is
     * "拨打:" plus the number, so "111,222" gives items 0 and 1.
     */
    private void initContacMenu(String phones) {
        contactLayout.setVisibility(View.VISIBLE);
        contactPopMenu = new PopupMenu(this, contactLayout);

        String[] phoneArray = phones.split(",");

        for (int i = 0; i < phoneArray.length; i++) {
            contactPopMenu.getMenu().add(0, i, 0, "拨打:"+ phoneArray[i]);
        }

        contactPopMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.e(TAG, "  contactMenuItem=" + item.getTitle());
                // The number is read back from the title by splitting at the first colon only; for
                // "111,,222" the middle item's title "拨打:" yields an empty string and the click is
                // refused.
                String phone= String.valueOf(item.getTitle()).split(":", 2)[1];
                if(TextUtils.isEmpty(phone)){
                    return false;
                }

                PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("医养服务家","需要获取拨号权限,是否允许","退出","打开权限");
                PermissionsUtil.requestPermission(contactLayout.getContext(), new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void permissionGranted(String[] permissOion) {
                        // ACTION_CALL places the call at once, which is why it only runs inside
                        // the granted callback; a denial does nothing.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:"+phone);
                        intent.setData(data);
                        contactLayout.getContext().startActivity(intent);
                    }
                    @Override
                    public void permissionDenied(String[] permission) {
                    }
                }, new String[]{Manifest.permission.CALL_PHONE},true,tip);
                // Returning true marks the menu click as handled.
                return true;
            }
        });
    }

    /**
     * The method mixes the web parameter and the webView field, which reach the same settings only
     * because onCreate passes webView itself.
     */
    private void initWebView(WebView web) {
        web.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        web.getSettings().setSupportZoom(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setLoadWithOverviewMode(true);

        WebSettings webSettings = web.getSettings();
        // This later call wins over the SINGLE_COLUMN set above, so the final layout algorithm is
        // NARROW_COLUMNS.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
    }

    @OnClick({ R.id.ll_enterprise, R.id.ll_contact })
    public void onClick(View v) {
        if (currItem == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_enterprise:
                // With an empty token the login screen is opened with back allowed, the last phone
                // and user type, and the redirect event name; with a token the organization screen
                // opens directly.
                if (TextUtils.isEmpty(H5JumpConfig.getToken())) {
                    Toast.makeText(getApplicationContext(), "登录已过期，请重新登录!", Toast.LENGTH_SHORT).show();
                    Intent iLogin = new Intent(this, LoginActivity.class);
                    iLogin.putExtra("allow.back", 1);
                    iLogin.putExtra("last.phone", SecurityUtils.getPhone());
                    iLogin.putExtra("last.utype", SecurityUtils.getUserType());
                    iLogin.putExtra("redirect.event.value", "redirectViewOrg");

                    startActivity(iLogin);
                }else{
                    toViewOrgDetail();
                }

                break;
            case R.id.ll_contact:
                // Null when the item had no phone, because the menu is only built in
                // initContacMenu.
                if (contactPopMenu != null) {
                    contactPopMenu.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a NurseModel carrying only the organization id and phone, then passes it with the
     * item's kind and a fixed title to RecommendOrgDetailActivity; currItem must be non-null here.
     */
    private void toViewOrgDetail(){
        Intent intentNurseInfo = new Intent(this, RecommendOrgDetailActivity.class);
        NurseModel org = new NurseModel();
        org.setId(currItem.getOrgId());
        org.setPhone(currItem.getOrgPhone());
        intentNurseInfo.putExtra("org_model", org);
        intentNurseInfo.putExtra("kind",currItem.getKind());
        intentNurseInfo.putExtra(KEY_TITLE_NAME,"机构详情");
        startActivity(intentNurseInfo);
    }

    @Override
    public void onEvent(Object event) {
        // The base class handles the event first, then this screen checks for the login redirect.
        super.onEvent(event);

        if (event instanceof TitleContentHolder) {
            TitleContentHolder titleHolder = (TitleContentHolder) event;
            if(titleHolder.getTitle().equalsIgnoreCase("redirectViewOrg")){
                Log.e(TAG, "  onEvent  redirectViewOrg");
                toViewOrgDetail();
            }
        }
    }
}
