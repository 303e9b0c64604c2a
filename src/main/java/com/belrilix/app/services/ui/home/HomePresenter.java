/*
 * Loads the home screen's sections (profile, headlines, recommended orders, news, comment wall,
 * ads, navigation entries and parameter config) and hands each result to HomeView. Direct API
 * calls run through Rx chains with shared schedulers and a retry policy, and their onNext pushes
 * data to the view only when the response code is 0. News, nav items and headlines instead report
 * back by name through onApiSuccessResult, which then reads the list held by the helper or by
 * headLineDatas. getHeadLineData and getAdvList read the user stored in UserSessionManager, which
 * getUserData sets when its request succeeds.
 */
package com.belrilix.app.services.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.CommentApi;
import com.belrilix.app.services.data.DynOrderApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.HeadLineApi;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.NavItemApi;
import com.belrilix.app.services.data.model.CityModel;
import com.belrilix.app.services.data.model.HeadlineModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.data.response.CommentWallResponse;
import com.belrilix.app.services.data.response.DynOrderResponse;
import com.belrilix.app.services.data.response.HeadLineResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RetryOnError;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.helper.ApiResultCallback;
import com.belrilix.app.services.ui.helper.ParaConfigHelper;
import com.belrilix.app.services.ui.home.news.NewsFetcher;
import com.belrilix.app.services.ui.navArea.NavAreaManager;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> implements ApiResultCallback {


    /**
     * Log tag shared by every callback in this presenter.
     */
    public static final String TAG = HomePresenter.class.getSimpleName();
    private Context context;
    private HeadLineApi headLineServiceApi;
    private DynOrderApi dynOrderServiceApi;
    private AccountApi loginServiceApi;
    private CommentApi commentsApi;
    /**
     * Created here and initialised in the constructor; navItemHelper is given this same instance,
     * so both helpers share one news source.
     */
    private NewsFetcher newsHelper = new NewsFetcher();
    private NavAreaManager navItemHelper = new NavAreaManager();
    private ParaConfigHelper paraConfigHelper = new ParaConfigHelper();
    private NavItemApi navAreaApi;

    /**
     * Request name that getHeadLineData passes to onApiSuccessResult; it is public so callers can
     * compare against it.
     */
    public static String API_NAME_REQUEST_HEADLINE = "requestHeadLine";


    public HomePresenter(Context context, ApiManager apiHelper) {
        this.context = context;
        // paraConfigHelper is wired before any request can be made, because getParaConfigData
        // relies on it having the ApiManager.
        paraConfigHelper.setApiManager(context,apiHelper);
        headLineServiceApi = apiHelper.getHeadLineApi();
        dynOrderServiceApi = apiHelper.getDynOrderApi();

        loginServiceApi = apiHelper.getAccountApi();
        commentsApi = apiHelper.getCommentApi();
        navAreaApi = apiHelper.getNavItemApi();
        // newsHelper is initialised before navItemHelper.init, which receives newsHelper as an
        // argument.
        newsHelper.init(context, apiHelper);
        navItemHelper.init(context,apiHelper,newsHelper);
    }

    public NewsFetcher getNewsHelper() {
        return newsHelper;
    }

    /** 获取数据字典*/
    public void getParaConfigData(){
        // Passes an empty string as the first argument and this presenter as the callback, so the
        // result arrives through onApiSuccessResult or onApiFinishResult.
        paraConfigHelper.requestParaConfigs("",this);
    }

    /**初始化城市定位的数据*/
    public void initCityLocation() {
        // Reads the last fix cached by LocationService, which is null if no location has been
        // obtained yet.
        BDLocation mLoc = LocationService.getInstance().getLastLocation();
        CityModel c = new CityModel();
        if (mLoc != null) {
            //初始化城市选择
            c.setProvinceName(mLoc.getProvince());
            c.setCityName(mLoc.getCity());
            CitySessionManager.getInstance().setCity(c);
            // The raw BDLocation is saved only in this branch; the fallback branch below sets the
            // city alone.
            CitySessionManager.getInstance().saveLocation(mLoc);
        } else {
            // With no fix, a fixed name is stored for both province and city, so
            // CitySessionManager still holds a non-null CityModel.
            c.setProvinceName("未知");
            c.setCityName("未知");
            CitySessionManager.getInstance().setCity(c);
        }
    }

    /**
     * Set only by getUserData's onNext; checkAuth reads it, and it keeps the last successful
     * result between calls.
     */
    private NurseModel nurseModel;
    /**获取个人信息*/
    public void getUserData(final boolean needCheckAuth) {

        // The user type is converted to a String with + "", because fetchNurseInfo takes it as
        // text here.
        loginServiceApi.fetchNurseInfo(SecurityUtils.getUserId(),
                SecurityUtils.getUserType() + "")
                .compose(RxSchedulers.
                        <NurseInfoResponse>applySchedulers())
                        .retryWhen(new RetryWithDelay(2)).subscribe(new Observer<NurseInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseInfoResponse nurseInfoResponse) {
                // A null response or null data is skipped, so the stored user and the auth check
                // are left untouched.
                if (nurseInfoResponse != null && nurseInfoResponse.getData() != null) {
                    nurseModel =nurseInfoResponse.getData();
                    Log.e(TAG,"  getInfo () nurseModel="+nurseModel.getLoginStatus());
                    // Storing the user here is what getHeadLineData and getAdvList later read back
                    // through UserSessionManager.
                    UserSessionManager.getInstance().setUser(nurseModel);
                    // The auth check runs only after nurseModel has been assigned, which checkAuth
                    // depends on.
                    if (needCheckAuth) {
                        checkAuth();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the view is not told, so the profile simply stays as it
                // was.
                Log.d(TAG, "NurseInfoResponse___error________" + e.getMessage());
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "NurseInfoResponse___complete________");
            }

        });

    }

    /**
     * Checks the head image, real name, ID card and qualification statuses in that order. The
     * first one equal to "1" or "3" opens the dialog, so at most one dialog is shown per call. For
     * example, head image "2" and real name "3" shows the dialog through the second branch.
     */
    private void checkAuth(){
        if ("1".equals(nurseModel.getAuthHeadImg())||"3".equals(nurseModel.getAuthHeadImg())){
            getView().showAuthDialog(nurseModel);
        }
        else if("1".equals(nurseModel.getAuthRealName()) ||"3".equals(nurseModel.getAuthRealName())){
            getView().showAuthDialog(nurseModel);
        }
        else if("1".equals(nurseModel.getAuthIdcard()) ||"3".equals(nurseModel.getAuthIdcard())) {
            getView().showAuthDialog(nurseModel);
        }
        else if( "1".equals(nurseModel.getAuthQualification())  ||  "3".equals(nurseModel.getAuthQualification())){
            getView().showAuthDialog(nurseModel);
        }
    }

    /**请求导航栏的入口*/
    public void getNavAreaData() {
        // Institution accounts load the "org.home" entries and every other user type loads
        // "service.home"; the result comes back through onApiSuccessResult.
        if(SecurityUtils.getUserType()==BasePersonModel.TYPE_INSTITUTION){
            navItemHelper.loadNavItems("org.home",false,this);
        }else{
            navItemHelper.loadNavItems("service.home",false,this);
        }

    }

    /** 保存服务商的省市为当前城市 */
    public void saveCityOfSevicer(NurseModel nurseModel){

        CityModel c= new CityModel();
        // A null nurseModel still stores an empty CityModel, replacing whatever city was set
        // before.
        if(nurseModel!=null){
            c.setProvinceName(nurseModel.getProvinceName());
            c.setCityName(nurseModel.getCityName());
        }
        CitySessionManager.getInstance().setCity(c);
    }



    private List<HeadlineModel> headLineDatas;
    /**请求头条*/
    public void getHeadLineData(final int  index, final int pagesize) {
        // Expects a user to be stored already, because the cast and the getters below run without
        // a null check.
        NurseModel nurseModel=(NurseModel)UserSessionManager.getInstance().getUser();
        // Sent as "province,city" only when both are non-empty. For example, province "A" and city
        // "B" give "A,B", while an empty city sends "".
        String provinceCitys="";
        if(!TextUtils.isEmpty(nurseModel.getProvinceName())&&!TextUtils.isEmpty(nurseModel.getCityName())){
            provinceCitys =nurseModel.getProvinceName()+","+nurseModel.getCityName();
        }
        int userType = nurseModel.getType();
        // User type 4 maps to avkind 4 and type 2 to avkind 2; any other type sends 0.
        int avkind = 0;
        if(userType ==4){ // 服务机构
            avkind =4;
        }else if(userType == 2 ){
            avkind = 2;
        }
        // Uses RetryOnError rather than the RetryWithDelay used by the other requests.
        headLineServiceApi.fetchHeadLines(nurseModel.getId(),userType,index,pagesize, avkind, provinceCitys)
                .compose(RxSchedulers.
                        <HeadLineResponse>applySchedulers())
                .retryWhen(new RetryOnError(2))
                .subscribe(new Observer<HeadLineResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HeadLineResponse headLineResponse) {
                if(headLineResponse.getCode()==0){
                    Log.e(TAG,"___________\n headLineResponse:"+headLineResponse.getData());
                    // Results are cached in headLineDatas before the named callback fires, because
                    // onApiSuccessResult reads the list from that field.
                    headLineDatas = headLineResponse.getData();
                    onApiSuccessResult(API_NAME_REQUEST_HEADLINE);
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "___error________" + e.getMessage());
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "___complete________");
            }
        });
    }

    /**查询推荐订单*/
    public void getDynOrderData(int index, int pagesize){

        dynOrderServiceApi.fetchDynOrders(SecurityUtils.getUserId(),index, pagesize)
                .compose(RxSchedulers.
                        <DynOrderResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new ErrorObserver<DynOrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DynOrderResponse dynOrderResponse) {
                if(dynOrderResponse.getCode()==0){
                    Log.d(TAG, "___________\n dynOrderResponse:" +dynOrderResponse.getData());
                    getView().showDynOrderData(dynOrderResponse.getData());
                }

            }
            @Override
            public void showError(String msg){
                // The incoming message is ignored and a fixed text is shown instead.
                getView().showError("连接服务器失败");
            }
            @Override
            public void onError(Throwable e) {
                // super.onError runs ErrorObserver's own handling before the local log line.
                super.onError(e);
                Log.d(TAG, "___error________" + e.getMessage());
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "___complete________");
            }
        });
    }



    /**请求新闻*/
    public void getNewsData(int index, int pagesize) {
        // The list arrives later through onApiSuccessResult under NewsFetcher.requestName.
        if(newsHelper!=null){
            newsHelper.loadNews(index,pagesize,this);
        }
    }

    /**查询咨询墙*/
    public void getWallData(int index, int pagesize){

        // The 0 argument is fixed, and the user type is passed as text, as in getUserData.
        commentsApi.fetchCommentWall(SecurityUtils.getUserId(),
                SecurityUtils.getUserType()+"",0,index, pagesize)
                .compose(RxSchedulers.
                        <CommentWallResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new Observer<CommentWallResponse>() {
            @Override
            public void onSubscribe(Disposable  d) {

            }

            @Override
            public void onNext(CommentWallResponse wallsResponse) {
                if(wallsResponse.getCode()==0){
                    Log.d(TAG, "___________\n NewsResponse:" +wallsResponse.getData());
                    getView().showWallsData(wallsResponse.getData());
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "___error________" + e.getMessage());
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "___complete________");
            }
        });
    }

    public void getAdvList(){
        String  provinceCitys ="";
        // Same precondition as getHeadLineData: a stored user is required, and the province and
        // city string is built the same way.
        NurseModel nurseModel=(NurseModel)UserSessionManager.getInstance().getUser();
        if(!TextUtils.isEmpty(nurseModel.getProvinceName())&&!TextUtils.isEmpty(nurseModel.getCityName())){
            provinceCitys =nurseModel.getProvinceName()+","+nurseModel.getCityName();
        }
        String userId=nurseModel.getId();
        int userType=nurseModel.getType();
        // The default here is 2, unlike getHeadLineData's 0; only user type 4 changes it, to 4.
        int avKind=2;
        if(userType==4){
            avKind=4;
        }
        loginServiceApi.fetchAds(userId, userType,
                avKind, provinceCitys)
                .compose(RxSchedulers.
                        <AdvResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2))
                .subscribe(new Observer<AdvResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvResponse newsResponse) {
                        if(newsResponse.getCode()==0){
                            Log.d(TAG, "___________\n getAdList:" +newsResponse.getData());
                            getView().showAdvData(newsResponse.getData());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getAdList___error________" + e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getAdList___complete________");
                    }
                });
    }

    @Override
    public void onApiFinishResult(String name) {

    }

    @Override
    public void onApiSuccessResult(String name) {

        // The name is matched without regard to case, and a name that matches none of the three
        // keys is ignored.
        if(name.equalsIgnoreCase(NewsFetcher.requestName)){
            getView().showNewsData(newsHelper.getNewsModels());
        }else if(name.equalsIgnoreCase(NavAreaManager.requestNavItemsKey)){
            getView().showNavItemData(navItemHelper.getNavItems());
        }else if(name.equalsIgnoreCase(API_NAME_REQUEST_HEADLINE)){
            getView().showHeadLineData(headLineDatas);
        }
    }
}
