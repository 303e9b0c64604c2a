/*
 * Base RxJava observer that turns any stream error into one message for showError, which
 * subclasses implement along with onSubscribe, onNext and onComplete. The type checks run in order
 * and the first match wins; anything unmatched is reported as an unknown error followed by its
 * message.
 */
package com.belrilix.app.services.data;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 自定义Observer
 */
public abstract class ErrorObserver<T> implements Observer<T> {

    public abstract void showError(String msg);

    @Override
    public void onError(Throwable e) {
        //业务错误通知
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // The exception's own message is shown unchanged, without a prefix.
            this.showError(exception.getMessage());
        }
        //文件错误通知
        else if (e instanceof FileNotFoundException) {
            this.showError("请重新选择证书再提交");
        }
        //网络错误通知
        else if (e instanceof ConnectException) {
            this.showError("连接失败");
        }
        //证书错误通知
        else if (e instanceof SSLHandshakeException) {
            this.showError("证书验证失败");
        }
        //解析错误通知
        else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            this.showError("解析错误");
        }
        //http错误通知
        else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            exception.code();
            // Shows the status code and reason phrase, so a 404 response with reason "Not Found"
            // gives "404 Not Found".
            this.showError(exception.code() + " " + exception.message());
        }
        //网络错误通知
        else if (e instanceof UnknownHostException) {
            this.showError("请查看网络是否正常连接");
        }
        //未知错误通知
        else {
            // An exception with no message shows "null" after the prefix, because string
            // concatenation prints null that way.
            this.showError("未知错误 " + e.getMessage());
        }
    }
}
