/*
 * Exposes methods that page JavaScript in a WebView can call through @JavascriptInterface: open
 * the login screen, close the current screen, jump to ordering, send a back key and show a toast.
 * Apart from login, screen changes are not made here but posted as EventBus events for whatever
 * subscribers are registered.
 */
package com.belrilix.app.services.ui.helper;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.events.OrderArgHolder;
import com.belrilix.app.services.events.OrderCarrier;
import com.belrilix.app.services.events.CloseActivityEvent;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.utils.SecurityUtils;

import org.greenrobot.eventbus.EventBus;

public class JsHelper {

    public static String TAG = "JsHelper";

    private Context context;

    public JsHelper(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void toLogin() {
        // Without a context no activity can be started, so the call is only logged.
        if (context == null) {
            Log.e(TAG, "Context为空,无法执行登录");
            return;
        }
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("allow.back", 1);
        context.startActivity(i);
    }

    @JavascriptInterface
    public void toOrder() {
        //关闭当前Activity
        closeCurrentActivity();

        Log.e(TAG, "执行到订单页");
        //使用EventBus传值
        TitleContentHolder titleContentHolder = new TitleContentHolder();
        // The close event, this title holder tagged "toOrder" and the order payload are posted in
        // that order.
        titleContentHolder.setTitle("toOrder");
        EventBus.getDefault().post(titleContentHolder);
        //传下单的值
        if (SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE) {
            // Nurse users get an OrderCarrier and all others an OrderArgHolder, each wrapping a
            // new empty OrderModel.
            EventBus.getDefault().post(new OrderCarrier(new OrderModel()));
        } else {
            EventBus.getDefault().post(new OrderArgHolder(new OrderModel()));
        }

    }

    @JavascriptInterface
    public void closeCurrentActivity() {
        Log.e(TAG, "执行关闭当前活动页");
        //使用EventBus传值
        CloseActivityEvent oph = new CloseActivityEvent();
        EventBus.getDefault().post(oph);
    }

    @JavascriptInterface
    public void goBack() {
        // Injects a back key press and release as if from the device; Instrumentation refuses this
        // on the main thread, and JavaScript interface calls arrive on a WebView background
        // thread.
        Instrumentation inst = new Instrumentation();
        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
    }

    @JavascriptInterface
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
