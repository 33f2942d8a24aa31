/*
 * Sends form POSTs asynchronously through one shared instance that owns an OkHttpClient, a Gson
 * and a Handler on the main looper. Both public post methods turn their listener into three Answer
 * callbacks and differ only in the third status they route, 300 or 500. request builds the form by
 * reflection on Params on the caller's thread, enqueues the call and parses the JSON on OkHttp's
 * callback thread. It then posts the status dispatch to the main thread, and every failure goes
 * through fail.
 */
package com.example.hhskj.hhs.timolib.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.hhskj.hhs.bean.RegisterBean;
import com.example.hhskj.hhs.timolib.BaseTools;
import com.example.hhskj.hhs.timolib.CommonMethodUtils;
import com.example.hhskj.hhs.timolib.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST of the non-null Params fields; the JSON answer is parsed into the given bean and handed
 * to the listener on the main thread by its status. Any other status shows the server's message,
 * and a failure shows the net-error toast.
 */
public class Http {
    /**
     * Created lazily by getInstance; the synchronized getter makes concurrent first calls share
     * one instance.
     */
    private static Http instance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    /**
     * OkHttp calls back on its own threads, so listener calls and toasts are posted through this
     * Handler to run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized Http getInstance() {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
    }

    /**
     * Method references turn the listener into Answer callbacks; 300 selects code_300.
     */
    public <T extends RegisterBean> void post(Context context, String url, Params params, Class<T> clazz, HttpListener<T> listener) {
        request(context, url, params, clazz, listener::success_code_100, listener::code_200, 300, listener::code_300);
    }

    public <T extends RegisterBean> void post100_200_500(Context context, String url, Params params, Class<T> clazz, HttpListener100_200_500<T> listener) {
        request(context, url, params, clazz, listener::success_code_100, listener::code_200, 500, listener::code_500);
    }

    /**
     * Common callback shape that lets request serve both listener interfaces.
     */
    private interface Answer<T> {
        void onAnswer(T data);
    }

    /**
     * Hands 100 to onSuccess with the bean, 200 and the listener's own third status to their
     * answers with the message, and shows the message of any other status. An answer that comes
     * after the asking Activity is destroyed reaches no listener.
     */
    private <T extends RegisterBean> void request(Context context, String url, Params params, Class<T> clazz, Answer<T> onSuccess,
                                                  Answer<String> on200, int thirdStatus, Answer<String> onThird) {
        FormBody.Builder body = new FormBody.Builder();
        try {
            // Only fields declared on Params itself are read; each non-null one becomes a form key
            // named like the field, e.g. phone set to 13900000001 with the rest null sends
            // phone=13900000001.
            for (Field field : Params.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(params);
                if (value != null) {
                    body.add(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            // Thrown on the caller's thread before any request is sent.
            throw new IllegalStateException(e);
        }
        mClient.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    T data = mGson.fromJson(response.body().string(), clazz);
                    if (data == null) {
                        // Gson gives null for an empty body; throwing here sends that case through
                        // the catch to fail.
                        throw new IOException("empty answer from " + call.request().url());
                    }
                    mHandler.post(() -> {
                        // Checked on the main thread at delivery time, not when the response
                        // arrived.
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            return;
                        }
                        if (data.getStatus() == 100) {
                            onSuccess.onAnswer(data);
                        } else if (data.getStatus() == 200) {
                            on200.onAnswer(data.getMsg());
                        } else if (data.getStatus() == thirdStatus) {
                            onThird.onAnswer(data.getMsg());
                        } else {
                            BaseTools.getInstance().showToast(data.getMsg());
                        }
                    });
                } catch (Exception e) {
                    // Covers reading the body, JSON parse errors and the null case above; the
                    // listener then gets nothing and only the net-error toast shows.
                    fail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(Exception e) {
        LogUtil.getInstance().printErrorMessage(e);
        mHandler.post(() -> CommonMethodUtils.getInstance().showNetErrorToast());
    }
}
