/*
 * Loads a page of news for the logged-in user and keeps the last successful result in memory for
 * callers to read. init must run first because loadNews uses the stored ApiManager. loadNews
 * builds the region and news kind from the session user, sends the request through the scheduler
 * and retry transformers, and reports to the ApiResultCallback tagged with requestName.
 * getNewsModels returns the empty list made by the constructor until a response with code 0
 * replaces it.
 */
package com.belrilix.app.services.ui.home.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.NewsResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.helper.ApiResultCallback;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsFetcher {

    public static final String TAG =  NewsFetcher.class.getSimpleName();
    /**
     * Passed to every callback so the receiver can tell which request succeeded or finished.
     */
    public static String  requestName = "requestNewsDatas";
    private List<NewsModel> newsModels;
    private ApiManager apiManager;

    public NewsFetcher(){
        newsModels= new ArrayList<>();
    }

    public List<NewsModel> getNewsModels() {
        return newsModels;
    }

    public void init(Context appContext, ApiManager apiManager) {
        this.apiManager =  apiManager;
    }
    /**
     * 请求服务
     * @param id
     * @param count
     * @param apiResultCallback
     */
    public void loadNews(final int id, final int count, final ApiResultCallback apiResultCallback) {
        // The cast requires the session user to be a NurseModel; any other type throws
        // ClassCastException, and a null user fails on the next line.
        NurseModel userInfo = (NurseModel)UserSessionManager.getInstance().getUser();
        // The region stays empty unless both names are non-empty; province "P" and city "C" give
        // "P,C".
        String region = "";
        if(!TextUtils.isEmpty(userInfo.getProvinceName())&&!TextUtils.isEmpty(userInfo.getCityName())){
            region = userInfo.getProvinceName()+","+userInfo.getCityName();
        }
        int userType = userInfo.getType();
        // user type 4 requests its own kind of news
        int kind = 2;
        if(userType==4){
            kind = 4;
        }
        // The user type is sent as text, so type 4 goes out as "4" and also selects kind 4, while
        // every other type uses kind 2.
        apiManager.getNewsApi().fetchNews(SecurityUtils.getUserId(),""+userType,kind,id,
              count,null,region)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<NewsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsResponse baseResponse) {
                        // A non-zero code leaves newsModels unchanged and skips the success
                        // callback, so only the finish callback from onComplete follows.
                        if(baseResponse.getCode()==0){
                            newsModels = baseResponse.getData();
                            apiResultCallback.onApiSuccessResult(requestName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava, onComplete does not follow onError, so the finish call is
                        // made here on failure.
                        Log.d(TAG,"getNewsFromNet___error________"+ e.getMessage());
                        apiResultCallback.onApiFinishResult(requestName);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"getNewsFromNet___complete________");
                        apiResultCallback.onApiFinishResult(requestName);
                    }
                });
    }
}
