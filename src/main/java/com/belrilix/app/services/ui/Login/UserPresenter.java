/*
 * Sends login, registration and SMS-code requests to an AccountApi and reports the outcomes to a
 * LoginView. Login and registration show progress on the view, and every request runs on the
 * RxSchedulers schedulers and passes through bindLifecycle(). Results come back through
 * ErrorObserver callbacks. A successful login also stores the nurse in UserSessionManager, starts
 * location updates and saves the token in H5JumpConfig.
 */
package com.belrilix.app.services.ui.Login;

import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.LoginResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class UserPresenter extends BasePresenter<LoginView> implements LoginPresenter {

    /**
     * Can be replaced through setLoginServiceApi; each request uses whichever instance is set when
     * it is called.
     */
    private AccountApi loginServiceApi;

    public UserPresenter(AccountApi loginServiceApi) {
        this.loginServiceApi = loginServiceApi;
    }
    public void setLoginServiceApi(AccountApi loginServiceApi){
        this.loginServiceApi=loginServiceApi;
    }




    /**
     * With isPermission true, the platform is fixed to "android" and the channel, machine id,
     * device name, OS version and network state come from DeviceInfo, replacing the pl, cno and
     * mid arguments. With false, the caller's values pass through and the three device fields are
     * sent empty.
     */
    public void login(String mb, String pwd, String sign, String utype, String t, String pl, String ver, String cno,
                      String mid, boolean isPermission, String scd, String mode, int allowBack){
        if (isPermission) {
            login(mb, pwd, sign, utype, t, "android",
                    ver, DeviceInfo.channel, DeviceInfo.machineId, DeviceInfo.getDeviceName(),
                    DeviceInfo.getOsVersion(), DeviceInfo.getNetworkState(), scd, mode,allowBack);
        } else {
            login(mb, pwd, sign, utype, t, pl, ver, cno,
                    mid, "", "", "", scd, mode, allowBack);
        }
    }

    Observable<LoginResponse> loginObservable;


    public void login(String mb, String pwd, String sign, String utype, String t, String pl,
                      String ver, String cno, String mid, String DeviceName,String OSVersion, String NetWorkState, String scd, String mode, int allowBack) {


        // The loading indicator is shown before the request and hidden in onComplete or onError.
        getView().showLoading(true);

        loginServiceApi.login(mb, pwd, sign, utype, t, pl, ver, cno, mid, DeviceName, OSVersion,NetWorkState, scd, mode).compose(RxSchedulers.applySchedulers())
                .as(bindLifecycle())
                .subscribe(new ErrorObserver<LoginResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // Only a response carrying nurse data counts as success; otherwise the
                        // view gets no callback beyond the loading indicator being hidden on
                        // completion.
                        if (loginResponse.getData() != null && loginResponse.getData().getNurse() != null) {

                            // Location starts first, then the session user and token are stored,
                            // and loginSuccess comes last, so the view can already read the stored
                            // user and token.
                            LocationService.getInstance().startLocation(null);

                            //将查询的护士信息缓存起来
                            UserSessionManager.getInstance().setUser(loginResponse.getData().getNurse());

                            H5JumpConfig.setToken(loginResponse.getToken());
                            System.out.println("loginToken saved");
                            getView().loginSuccess(loginResponse.getData().getNurse());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the base ErrorObserver handling runs.
                        getView().showLoading(false);
                        super.onError(e);
                        System.out.println("登录失败 " + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        // Error text goes to the view's login-specific handler rather than the
                        // generic message display.
                        getView().loginError(m);
                    }

                    @Override
                    public void onComplete() {
                        getView().showLoading(false);
                        System.out.println("onComplete");
                    }
                });
    }

    public void register(String mb, String pwd, String scd, String utype, boolean isPermission) {
        // When isPermission is false the defaults are "android", "v2.0" and "official"; when it is
        // true the version name and channel come from DeviceInfo.
        String pl = "android";
        String ver = "v2.0";
        String con = "official";
        if (isPermission) {
            pl = "android";
            ver = DeviceInfo.getVersionName();
            con = DeviceInfo.channel;
        }

        getView().showLoading(true);
        // One timestamp is used both as the request parameter and inside the signature over the
        // mobile number, keeping the two consistent.
        String timestamp = SecurityUtils.getTimestamp();
        // The password is encrypted through SecurityUtils before it is sent.
        loginServiceApi.register(mb, SecurityUtils.encryptPassword(pwd), scd, utype, pl, ver, con,
                timestamp,
                SecurityUtils.getSign(mb, timestamp))
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .as(bindLifecycle()).subscribe(new ErrorObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if (response != null) {
                    // The server message is shown for every non-null response; registerSuccess
                    // follows only code 0.
                    getView().showMessage(response.getMessage(), 1);
                    if (response.getCode() == 0) {
                        getView().registerSuccess();
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                getView().showLoading(false);
                super.onError(e);
            }

            @Override
            public void showError(String m) {
                getView().showMessage(m, 1);
            }

            @Override
            public void onComplete() {
                getView().showLoading(false);
            }
        });


    }

    /**
     * Signs the mobile number with a fresh timestamp as register does and retries through
     * RetryWithDelay. It shows no loading indicator, and the server message or error text goes to
     * showMessage.
     */
    public void getSMS(String mb) {
        String timestamp = SecurityUtils.getTimestamp();
        loginServiceApi.sendSmsCode(mb, timestamp,
                SecurityUtils.getSign(mb,
                        timestamp)).compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .as(bindLifecycle()).subscribe(new ErrorObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if (response != null) {
                    getView().showMessage(response.getMessage(), 1);
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void showError(String m) {
                getView().showMessage(m, 1);


            }

            @Override
            public void onComplete() {
            }
        });
    }

}
