/*
 * Builds one OkHttpClient per instance, with Stetho network inspection, optional body logging, a
 * host-rewriting interceptor and common parameters, and hands out Retrofit service proxies for
 * each backend area. Every proxy shares that client, the base URL from getBaseUrl, the RxJava2
 * call adapter and the JSON converter. Each proxy is created on first request and then cached in
 * its field for the life of this ApiManager. A caller that builds a new ApiManager each time, as
 * LocationService does, gets a fresh client and fresh proxies. Two static helpers read the stored
 * user straight from Hawk.
 */
package com.belrilix.app.services.data;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.orhanobut.hawk.Hawk;
import com.belrilix.app.services.FeatureFlags;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.rxjava.CommonParams;
import com.belrilix.app.services.rxjava.JsonConverterFactory;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * API管理器
 */
public class ApiManager {
    /**
     * Built once in the constructor; every Retrofit proxy below is bound to this client, so
     * interceptor or timeout changes apply to all of them.
     */
    OkHttpClient httpClient;
    private RegionApi regionApi;
    private AccountApi accountApi;
    private ServicesApi servicesApi;
    private HeadLineApi headLineApi;
    private DynOrderApi dynOrderApi;
    private NewsApi newsApi;
    private CommentApi commentApi;
    private ConsultApi consultApi;
    private ParaConfigApi paraConfigApi;
    private NavItemApi navItemApi;
    private WalletApi walletApi;
    private GrabOrderApi grabOrderApi;
    private OrderApi orderApi;
    private OrderListApi orderListApi;
    private RescueApi rescueApi;
    private ServiceCatalogApi serviceCatalogApi;
    private CityListApi cityListApi;
    /**
     * Built in the constructor and added as the last application interceptor.
     */
    private CommonParams commonParams;
    /**
     * The backend's base URL: the system property "api.base.url" when set, else the real host.
     */
    public static String getBaseUrl() {
        // Read each time a proxy is created, so setting the property affects only proxies built
        // afterwards.
        return System.getProperty("api.base.url", "https://api.appservice.example/json/");
    }

    public ApiManager(Context context) {

        CommonParams.Builder builder = new CommonParams.Builder();
        // The version name is read once, when this ApiManager is built, so every request from this
        // instance sends the same value.
        builder.add("ver", DeviceInfo.getVersionName());
        commonParams = builder.build();

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        // A network interceptor runs after all application interceptors, so Stetho sees the
        // request after the host rewrite and common parameters have been applied.
        clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        // Application interceptors run in the order they are added: logging first, then the host
        // rewrite, then common parameters. The logger therefore records each request before those
        // two change it.
        clientBuilder.addInterceptor(createLoggingInterceptor());
        clientBuilder.addInterceptor(new AuthHeaderInterceptor());
        clientBuilder.addInterceptor(commonParams);

        // Connects and reads may take 60 seconds and writes 30; connection-failure retries happen
        // inside OkHttp, apart from any RxJava retry a caller adds.
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);//错误重连

        httpClient = clientBuilder.build();
    }

    /**
     * Each create method builds its own Retrofit with the same settings, and only the interface
     * passed to create differs. A change to the base URL, adapter or converter must be repeated in
     * every one of them.
     */
    private RegionApi createRegionApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        // retrofit.create returns a dynamic proxy whose interface methods become HTTP calls,
        // returned as RxJava2 types through the adapter added above.
        return retrofit.create(RegionApi.class);
    }

    /**
     * Creates the proxy on the first call and stores it in the field; later calls on this
     * ApiManager return the same proxy. Each getter below follows this pattern with its own field.
     */
    public RegionApi getRegionApi() {
        if (regionApi == null) {
            synchronized (RegionApi.class) {
                regionApi = createRegionApi();
            }
        }
        return regionApi;
    }

    private AccountApi createAccountApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        // LocationService uses this proxy's updateGeo call to report position after each accepted
        // fix.
        return retrofit.create(AccountApi.class);
    }

    /**
     * LocationService calls this on a fresh ApiManager for every location report, so the cached
     * proxy is not reused there.
     */
    public AccountApi getAccountApi() {
        if (accountApi == null) {
            synchronized (AccountApi.class) {
                accountApi = createAccountApi();
            }
        }
        return accountApi;
    }

    private ServicesApi createServicesApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(ServicesApi.class);
    }

    /**
     * A new ApiManager starts with every proxy field null, so each getter builds its proxy again
     * on the first call.
     */
    public ServicesApi getServicesApi() {
        if (servicesApi == null) {
            synchronized (ServicesApi.class) {
                servicesApi = createServicesApi();
            }
        }
        return servicesApi;
    }

    private HeadLineApi createHeadLineApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(HeadLineApi.class);
    }

    public HeadLineApi getHeadLineApi() {
        if (headLineApi == null) {
            synchronized (HeadLineApi.class) {
                headLineApi = createHeadLineApi();
            }
        }
        return headLineApi;
    }

    private DynOrderApi createDynOrderApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(DynOrderApi.class);
    }

    public DynOrderApi getDynOrderApi() {
        if (dynOrderApi == null) {
            synchronized (DynOrderApi.class) {
                dynOrderApi = createDynOrderApi();
            }
        }
        return dynOrderApi;
    }

    private NewsApi createNewsApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(NewsApi.class);
    }

    public NewsApi getNewsApi() {
        if (newsApi == null) {
            synchronized (NewsApi.class) {
                newsApi = createNewsApi();
            }
        }
        return newsApi;
    }

    private CommentApi createCommentApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(CommentApi.class);
    }

    public CommentApi getCommentApi() {
        if (commentApi == null) {
            synchronized (ReservedApi.class) {
                commentApi = createCommentApi();
            }
        }
        return commentApi;
    }

    private ConsultApi createConsultApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(ConsultApi.class);
    }

    public ConsultApi getConsultApi() {
        if (consultApi == null) {
            synchronized (ConsultApi.class) {
                consultApi = createConsultApi();
            }
        }
        return consultApi;
    }

    private ParaConfigApi createParaConfigApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(ParaConfigApi.class);
    }

    public ParaConfigApi getParaConfigApi() {
        if (paraConfigApi == null) {
            synchronized (ParaConfigApi.class) {
                paraConfigApi = createParaConfigApi();
            }
        }
        return paraConfigApi;
    }

    //菜单
    private NavItemApi createNavItemApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(NavItemApi.class);
    }

    public NavItemApi getNavItemApi() {
        if (navItemApi == null) {
            synchronized (NavItemApi.class) {
                navItemApi = createNavItemApi();
            }
        }
        return navItemApi;
    }

    //钱包
    private WalletApi createWalletApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(WalletApi.class);
    }

    public WalletApi getWalletApi() {
        if (walletApi == null) {
            synchronized (WalletApi.class) {
                walletApi = createWalletApi();
            }
        }
        return walletApi;
    }

    private RescueApi createRescueApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(RescueApi.class);
    }

    public RescueApi getRescueApi() {
        if (rescueApi == null) {
            synchronized (RescueApi.class) {
                rescueApi = createRescueApi();
            }
        }
        return rescueApi;
    }


    private GrabOrderApi createGrabOrderApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(GrabOrderApi.class);
    }

    public GrabOrderApi getGrabOrderApi() {
        if (grabOrderApi == null) {
            synchronized (GrabOrderApi.class) {
                grabOrderApi = createGrabOrderApi();
            }
        }
        return grabOrderApi;
    }

    /**
     * Same construction as the other create methods, bound to OrderApi.
     */
    private OrderApi createOrderApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(OrderApi.class);
    }

    /**
     * The proxy is cached in orderApi, separate from grabOrderApi, so each getter returns its own
     * service interface.
     */
    public OrderApi getOrderApi() {
        if (orderApi == null) {
            synchronized (GrabOrderApi.class) {
                orderApi = createOrderApi();
            }
        }
        return orderApi;
    }

    /**
     * Same construction as the other create methods, bound to OrderListApi.
     */
    private OrderListApi createOrderListApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(OrderListApi.class);
    }

    public OrderListApi getOrderListApi() {
        if (orderListApi == null) {
            synchronized (OrderListApi.class) {
                orderListApi = createOrderListApi();
            }
        }
        return orderListApi;
    }

    /**
     * Same construction as the other create methods, bound to ServiceCatalogApi.
     */
    private ServiceCatalogApi createServiceCatalogApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(ServiceCatalogApi.class);
    }

    public ServiceCatalogApi getServiceCatalogApi() {
        if (serviceCatalogApi == null) {
            synchronized (ServiceCatalogApi.class) {
                serviceCatalogApi = createServiceCatalogApi();
            }
        }
        return serviceCatalogApi;
    }

    /**
     * Same construction as the other create methods, bound to CityListApi.
     */
    private CityListApi createCityListApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(this.httpClient).build();
        return retrofit.create(CityListApi.class);
    }

    public CityListApi getCityListApi() {
        if (cityListApi == null) {
            synchronized (CityListApi.class) {
                cityListApi = createCityListApi();
            }
        }
        return cityListApi;
    }

    /**
     * Logs full request and response bodies only when FeatureFlags.enabled is true; otherwise the
     * interceptor stays in the chain but logs nothing.
     */
    public HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        if (FeatureFlags.enabled) {
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return logger;
    }

    /**
     * Inner class, so each instance belongs to an ApiManager. When host is non-empty it keeps the
     * scheme, path and query of each URL and swaps only the host, so a request for path /json/x on
     * the base host goes to /json/x on the configured host.
     */
    public class AuthHeaderInterceptor implements Interceptor {

        /**
         * Volatile, so a value written on one thread is seen by the threads that run requests;
         * null or empty leaves URLs unchanged.
         */
        private volatile String host;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 设置了 host 时替换请求地址中的 host
            if (!TextUtils.isEmpty(host)) {
                HttpUrl httpUrl = request.url()
                        .newBuilder()
                        .host(this.host)
                        .build();

                request = request.newBuilder()
                        .url(httpUrl)
                        .build();
            }
            // The possibly rewritten request moves down the chain, so the common-parameters
            // interceptor and Stetho see the new host.
            return chain.proceed(request);
        }
    }

    /**
     * Reads the user straight from Hawk rather than from UserSessionManager, so it reflects what
     * was last persisted; returns an empty string when no user is stored.
     */
    public static String getCurrentUserId() {
        BasePersonModel user = (BasePersonModel) Hawk.get("USER_KEY");
        if (user != null) {
            return user.getId();
        }
        return "";
    }

    /**
     * Falls back to 1 when no user is stored.
     */
    public static int getCurrentUserType() {
        BasePersonModel user = (BasePersonModel) Hawk.get("USER_KEY");
        if (user != null) {
            return user.getType();
        }
        return 1;
    }
}
