/*
 * Turns a server reply into a typed result. onReqSuccess parses the envelope, checks resCode,
 * decrypts the data field and maps the JSON to the subclass's type argument, then calls onSuccess.
 * A failure at any of those steps goes to onFailure instead, and so do transport failures passed
 * to onReqFailed. Subclasses override handleSuccessData or handleFailureMessage, which do nothing
 * by default.
 */
package app.http2;

import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ad.util.JsonUtils;
import callback3.RequestCallback;
import crypto.CryptoUtils;

/**
 * Reads the server's reply {"resCode":0,"msg":..,"data":encrypted JSON} into T, the type
 * argument of the subclass, and reports it through onSuccess / handleSuccessData, or the
 * failure through onFailure / handleFailureMessage.
 */
public abstract class BaseHttpCallback<T> implements RequestCallback {
    private String url;
    private String param;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    @Override
    public void onReqSuccess(String result) {
        T data;
        try {
            JSONObject reply = new JSONObject(result);
            // A missing resCode reads as -1, so only an explicit 0 passes. For example,
            // {"resCode":5,"msg":"x"} is reported as "[code=5,msg=x]".
            if (reply.optInt("resCode", -1) != 0) {
                onFailure("[code=" + reply.opt("resCode") + ",msg=" + reply.optString("msg") + "]");
                return;
            }
            String json = CryptoUtils.decrypt(reply.optString("data"));
            if (TextUtils.isEmpty(json)) {
                onFailure("decode data error");
                return;
            }
            // The class must extend BaseHttpCallback with its type argument given. For a raw
            // subclass the cast fails, and the catch below reports that through onFailure.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            data = JsonUtils.getInstance().fromJsonType(json, type);
        } catch (Exception e) {
            onFailure("error:" + e.getMessage());
            return;
        }
        // This call sits outside the try, so an exception thrown by a success handler is not
        // turned into onFailure.
        onSuccess(data);
    }

    @Override
    public void onReqFailed(String message) {
        onFailure(message);
    }

    public void onSuccess(T data) {
        handleSuccessData(data);
    }

    public void onFailure(String message) {
        handleFailureMessage(message);
    }

    public void handleSuccessData(T data) {
    }

    public void handleFailureMessage(String message) {
    }
}
