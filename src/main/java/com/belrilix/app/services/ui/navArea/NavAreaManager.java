/*
 * Loads the navigation items for the current city and user type from the server, shows them in a
 * horizontal grid, and turns a tapped item into an action. loadNavItems stores the response in
 * navItems and, if asked, calls renderNavArea, which binds the grid and sends clicks to
 * handleItemClick. handleItemClick turns the item's action data from a JSON array into a key/value
 * map, then switches on the action type to start a screen, post an event, launch a WeChat mini
 * program or show a toast. setup or init must run before loadNavItems, because that call uses
 * apiManager.
 */
package com.belrilix.app.services.ui.navArea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.github.gzuliyujiang.hgv.HorizontalGridView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.model.ActionDataModel;
import com.belrilix.app.services.data.model.NavItemModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.response.NavItemListResponse;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.ui.category.CategoryActivity;
import com.belrilix.app.services.ui.helper.CityHelper;
import com.belrilix.app.services.ui.helper.ApiResultCallback;
import com.belrilix.app.services.ui.home.news.News;
import com.belrilix.app.services.ui.home.news.NewsFetcher;
import com.belrilix.app.services.ui.home.news.NewsMoreActivity;
import com.belrilix.app.services.ui.home.services.ServicesIntroActivity;
import com.belrilix.app.services.ui.mine.MyMessage.MyMessageActivity;
import com.belrilix.app.services.ui.mine.share.ShareActivity;
import com.belrilix.app.services.ui.serviceItem.ServiceItemListActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NavAreaManager {
    public static String TAG = NavAreaManager.class.getSimpleName();
    /**
     * Passed to every ApiResultCallback call, so a listener that waits on several requests can
     * tell this one apart.
     */
    public static String requestNavItemsKey = "requestNavItems";

    /**
     * A successful fetch replaces this list, and renderNavArea builds its adapter from it, so grid
     * positions index straight into it.
     */
    private List<NavItemModel> navItems = new ArrayList<>();

    private HorizontalGridView navGridView;
    private ApiManager apiManager;
    private NewsFetcher newsHelper;
    /**
     * Defaults of 2 rows by 4 columns hold only until setup overwrites them with the caller's
     * layout.
     */
    private int rowCount = 2;
    private int columnCount = 4;

    public List<NavItemModel> getNavItems() {
        return navItems;
    }

    public void setNavItems(List<NavItemModel> navItems) {
        this.navItems = navItems;
    }

    /**
     * The only place the grid and its layout are set, so renderNavArea needs this call first or it
     * returns without drawing.
     */
    public void setup(Context context, HorizontalGridView navGridView, int rows, int cols, ApiManager apiManager, NewsFetcher newsHelper) {
        this.navGridView = navGridView;
        this.rowCount = rows;
        this.columnCount = cols;
        this.apiManager = apiManager;
        this.newsHelper = newsHelper;
    }

    /**
     * For callers that only handle clicks or fetch data: navGridView stays unset, so renderNavArea
     * does nothing and the empty-result branch hides nothing.
     */
    public void init(Context context, ApiManager apiManager, NewsFetcher newsHelper) {
        this.apiManager = apiManager;
        this.newsHelper = newsHelper;
    }

    /**
     * 点击事件
     *
     * @param position
     * @param cityName
     * @param context
     */
    public void handleItemClick(int position, final String cityName, Context context) {
        if (navItems == null || navItems.size() <= 0)
            return;
        if (position > navItems.size())
            return;
        // The position comes from the grid click, which indexes the same navItems list the adapter
        // was built from.
        NavItemModel navItemModel = navItems.get(position);
        if (navItemModel == null)
            return;
        int action_type = navItemModel.getActionType();
        String action_data = navItemModel.getActionData();
        Log.e(TAG, "itemName=" + navItemModel.getName() + " |city=" +cityName+ " |action_type=" + action_type + " |action_data=" + action_data);
        // Each array element becomes an ActionDataModel and is stored by its key, so if two
        // elements share a key, the later value wins.
        Map<String, String> actionDatasMap = new HashMap<>();
        if (!TextUtils.isEmpty(action_data)) {
            // Gson's getAsJsonArray throws if the data is valid JSON but not an array, and parse
            // throws on malformed text, so bad action data fails the click.
            JsonArray jsonArray = new JsonParser().parse(action_data).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement actionData : jsonArray) {
                Log.e(TAG, " NavItemData => action_type=" + action_type + " actionData=" + actionData.toString());
                ActionDataModel adm = gson.fromJson(actionData, ActionDataModel.class);
                if(adm != null)
                    actionDatasMap.put(adm.getKey(), adm.getValue());
            }
        }
        Log.e(TAG, " NavItemDataMag="+actionDatasMap);
        // Kind is read once because several branches use it, and it is null when the item has no
        // such entry.
        String kind = actionDatasMap.get("Kind");
        switch (action_type) {
            case 11://进入一级分类子页面
            {
                // The visit is recorded before the city check, so a tap in a city where the app is
                // not open is still logged.
                recordVisit(kind, 1000, "进入"+navItemModel.getName(), false, context);
                boolean isCityOpen = CityHelper.isCityOpen(cityName);//判断城市是否开通本APP
                if (!isCityOpen) {
                    // Casts the context to Activity, so this branch needs an Activity context, as
                    // the grid's own context supplies in renderNavArea.
                    CityHelper.showNotOpenDialog((Activity) context, cityName);
                } else {
                    String homeBannerPosCode = actionDatasMap.get("HomeBannerPosCode");
                    String navAreaPosCode = actionDatasMap.get("NavAreaPosCode");
                    String navAreaRows = actionDatasMap.get("NavAreaRows");
                    String navAreaColumns = actionDatasMap.get("NavAreaColumns");
                    homeBannerPosCode = TextUtils.isEmpty(homeBannerPosCode) ? "" : homeBannerPosCode;
                    navAreaPosCode = TextUtils.isEmpty(navAreaPosCode) ? "" : navAreaPosCode;
                    // Rows and columns default to 1 row and 4 columns when absent, and travel as ints.
                    navAreaRows = TextUtils.isEmpty(navAreaRows) ? "1" : navAreaRows;
                    navAreaColumns = TextUtils.isEmpty(navAreaColumns) ? "4":navAreaColumns;
                    // Bannner and nav-area codes fall back to empty strings, so the next screen
                    // always gets non-null String extras.
                    Intent intent = new Intent(context, NavAreaNextActivity.class);
                    intent.putExtra("Title", navItemModel.getName());
                    intent.putExtra("HomeBannerPosCode", homeBannerPosCode);
                    intent.putExtra("NavAreaPosCode", navAreaPosCode);
                    // Integer.parseInt throws NumberFormatException if the server sends rows or
                    // columns that are not numbers.
                    intent.putExtra("NavAreaRows", Integer.parseInt(navAreaRows));//默认1行
                    // The column count travels under the key "mNavAreaColumns", which differs from
                    // the map key, so NavAreaNextActivity must read that exact name.
                    intent.putExtra("mNavAreaColumns", Integer.parseInt(navAreaColumns));//默认4列
                    context.startActivity(intent);
                }
                break;
            }
            case 21://进入服务列表Activity
            {
                // With no Kind this branch does nothing, because Kind is parsed as an int below.
                if (!TextUtils.isEmpty(kind)) {
                    recordVisit(kind, 22, navItemModel.getName(), false, context);
                    String categoryOne = actionDatasMap.get("CategoryOne");
                    String categoryTwo = actionDatasMap.get("CategoryTwo");
                    String categoryThree = actionDatasMap.get("CategoryThree");
                    String level = actionDatasMap.get("Level");
                    // Missing categories become "0" before parsing, so an item carrying only
                    // CategoryOne=5 sends the extras 5, 0 and 0.
                    categoryOne = TextUtils.isEmpty(categoryOne) ? "0" : categoryOne;
                    categoryTwo = TextUtils.isEmpty(categoryTwo) ? "0" : categoryTwo;
                    categoryThree = TextUtils.isEmpty(categoryThree) ? "0" : categoryThree;
                    level = TextUtils.isEmpty(level) ? "" : level;
                    int iKind = Integer.parseInt(kind);
                    Intent intent = new Intent(context, ServiceItemListActivity.class);
                    intent.putExtra("navTitle", navItemModel.getName());
                    intent.putExtra("kind", iKind);
                    intent.putExtra("orgId", "");//单位
                    intent.putExtra("CategoryOne", Integer.parseInt(categoryOne));
                    intent.putExtra("CategoryTwo", Integer.parseInt(categoryTwo));
                    intent.putExtra("CategoryThree", Integer.parseInt(categoryThree));
                    context.startActivity(intent);
                }
                break;
            }
            case 23: //进入分类服务Activity
            {
                if (!TextUtils.isEmpty(kind)) {
                    Log.e(TAG, " IntoCategoryActivity => kind=" + kind);
                    // Logs with an empty id and the kind in the remark, so for this type the
                    // record's id field does not identify the item.
                    recordVisit("", 23, "kind="+kind, false, context);
                    String categoryOne = actionDatasMap.get("CategoryOne");
                    categoryOne = TextUtils.isEmpty(categoryOne) ? "0" : categoryOne;
                    Intent intent = new Intent(context, CategoryActivity.class);
                    intent.putExtra("title", navItemModel.getName());
                    intent.putExtra("kind", Integer.parseInt(kind));
                    intent.putExtra("org_id", "");//单位
                    intent.putExtra("categoryOne", Integer.parseInt(categoryOne));
                    context.startActivity(intent);
                }
                break;
            }
            case 28: //进入"服务介绍"Activity
            {
                // Uses visit type 22, the same as the service-list branch.
                recordVisit(kind, 22, navItemModel.getName(), false, context);
                Intent intent = new Intent(context, ServicesIntroActivity.class);
                context.startActivity(intent);
                break;
            }
            case 90: //紧急发生
            {
                // Only posts an event titled "pushEmergence" on the default EventBus; whatever
                // subscribes to TitleContentHolder does the work.
                TitleContentHolder titleModel = new TitleContentHolder();
                titleModel.setTitle("pushEmergence");
                EventBus.getDefault().post(titleModel);
                break;
            }
            // Action types 91 and 900 share one handler, which does nothing without a Url. A
            // missing Title gives a null title extra and a remark ending in "null".
            case 91: //外部链接｜内部组件
            case 900: //广告｜新闻
            {
                String url = actionDatasMap.get("Url");
                if (!TextUtils.isEmpty(url)) {
                    String title = actionDatasMap.get("Title");
                    recordVisit("", 1000, "查看"+title, false, context);
                    Intent intent = new Intent(context, AdWebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
                break;
            }
            case 801://我要看更多
            {
                // Needs newsHelper from setup or init. The current news models are wrapped in a
                // News object and passed as an extra.
                if (newsHelper != null) {
                    Intent intent2 = new Intent(context, NewsMoreActivity.class);
                    News news = new News();
                    news.setNewsModels(newsHelper.getNewsModels());
                    intent2.putExtra("news", news);
                    context.startActivity(intent2);
                }
                break;
            }
            case 802://常见问题
            {
                // A fixed help page opened in the same web screen as ads, with no visit record.
                String url = "https://help.example/faq.html";
                Intent intent = new Intent(context, AdWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "常见问题");
                context.startActivity(intent);
                break;
            }
            case 821://进入"分享二维码APP"Activity
            {
                Intent intent = new Intent(context, ShareActivity.class);
                context.startActivity(intent);
                break;
            }
            case 822://"我的邀请人"，暂未实现
            {
                Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "我的邀请人暂未实现，敬请期待");
                break;
            }
            case 823://进入"我的消息"Activity
            {
                Intent intent = new Intent(context,MyMessageActivity.class);
                context.startActivity(intent);
                break;
            }
            case 901: {
                // The early returns below skip the launch and show a toast, so an item without
                // UserName or AppId never reaches the SDK.
                String userName = actionDatasMap.get("UserName");
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(context, "微信小程序的userName为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String para = actionDatasMap.get("Para");
                if (TextUtils.isEmpty(para))
                    para = "";
                String programType = actionDatasMap.get("ProgramType");
                int iProgramType;
                // With no ProgramType the release build of the mini program is opened; any given
                // value is parsed as the SDK's int type code.
                if (TextUtils.isEmpty(programType))
                    iProgramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                else
                    iProgramType = Integer.parseInt(programType);
                String appId = actionDatasMap.get("AppId");
                Log.e(TAG, " AppId ="+appId);
                if(TextUtils.isEmpty(appId)){
                    Toast.makeText(context, "微信小程序的AppId为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The API object is created on each click with the AppId from the item's own data,
                // so different items can target different apps.
                IWXAPI api = WXAPIFactory.createWXAPI(context,appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;//小程序原始ID
                req.path = para;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = iProgramType;//开发版、体验版和正式版
                //发送拉起小程序请求
                api.sendReq(req);
                break;
            }
            // Any action type not listed above, including 822's twin case, ends with a "coming
            // soon" toast and a log line.
            default://敬请期待
            {
                Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "功能暂未实现，敬请期待.action_type=" + action_type);
                break;
            }
        }

    }

    /**
     * 记录访问，插入本地数据库
     *
     * @param id
     * @param type
     * @param remark
     * @param needCommit
     */
    private void recordVisit(String id, int type, String remark, boolean needCommit, Context context) {
        // Builds one local visit record per call. A type of zero or less is stored as 0, so 23
        // stays 23 and -1 becomes 0.
        RecordModel visitRecordModel = new RecordModel();
        if(type >0){
            visitRecordModel.setType(type);
        }else{
            visitRecordModel.setType(0);
        }
        visitRecordModel.setId(id);
        // An empty remark leaves the record's remark unset rather than empty.
        if (!TextUtils.isEmpty(remark))
            visitRecordModel.setRemark(remark);
        // The time is stored as epoch milliseconds in text form.
        visitRecordModel.setTime(String.valueOf(System.currentTimeMillis()));
        VisitRecordManager.getInstance().addRecord(visitRecordModel);
    }

    /**
     * 加载导航菜单
     *
     * @param posCode
     * @param needRender
     * @param apiResultCallback
     */
    public void loadNavItems(String posCode, boolean needRender, ApiResultCallback apiResultCallback) {
        // The area comes from the current city session, and the kind code is 44 for institution
        // users and 42 for all others.
        String area = CitySessionManager.getInstance().describeCity(true);
        int aKind = SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION ? 44 : 42;
        Log.e(TAG, "___________requestNavItems:area=" + area + "|aKind="+aKind+"|posCode="+posCode);
        // The call is moved onto the app's schedulers, and errors resubscribe through
        // RetryWithDelay before onError is reached.
        apiManager.getNavItemApi().fetchNavItems(SecurityUtils.getUserId(), SecurityUtils.getUserType(), aKind, area, posCode)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<NavItemListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NavItemListResponse response) {
                        // Only code 0 is acted on. Any other code leaves navItems and the grid
                        // unchanged, and the callback then hears only onApiFinishResult from
                        // onComplete.
                        if (response.getCode() == 0) {
                            if (response != null && response.getNavItemList() != null) {
                                navItems = response.getNavItemList();
                                for (NavItemModel nim : navItems)
                                    Log.e(TAG, " NavItem=" + nim.toString());
                                if (needRender) {
                                    renderNavArea();
                                }
                                // On success the callback gets onApiSuccessResult here and then
                                // onApiFinishResult from onComplete, so listeners see both.
                                apiResultCallback.onApiSuccessResult(requestNavItemsKey);
                            } else {
                                // A success response with no list hides the grid instead of
                                // showing stale items.
                                if (navGridView != null)
                                    navGridView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with onError or onComplete, never both, so
                        // onApiFinishResult fires once per request.
                        Log.d(TAG, "lstNavItem___error________" + e.getMessage());
                        apiResultCallback.onApiFinishResult(requestNavItemsKey);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "lstNavItem___complete________");
                        apiResultCallback.onApiFinishResult(requestNavItemsKey);
                    }
                });
    }

    /**
     * 渲染NavArea
     */
    public void renderNavArea() {
        if (navGridView == null) {
            return;
        }
        Log.e(TAG, " renderNavArea => rows=" + rowCount + ", cols=" + columnCount);
        navGridView.setVisibility(View.VISIBLE);
        // A new adapter is built from the current navItems on each render, so calling this again
        // after a fetch shows the new items.
        navGridView.setAdapter(new NavAreaAdapter(navItems), rowCount, columnCount);
        navGridView.setOnItemClickListener(new HorizontalGridView.b_2() {
            @Override
            public void a(GridView parent, View view, int position) {
                // The city name is read at click time, so a city change after rendering is used
                // without a re-render. It is trimmed before the open-city check.
                String tmpCityName = CitySessionManager.getInstance().getCity().getCityName().trim();
                handleItemClick(position, tmpCityName, parent.getContext());
            }
        });
    }

}
