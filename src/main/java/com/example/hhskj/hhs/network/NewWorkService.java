/*
 * Builds one Retrofit client lazily on first use and keeps its ServiceApi. Every getter below
 * returns that same instance, whatever call it is named after. The RxJava call adapter lets
 * ServiceApi methods return Observables for the fragments to subscribe to, and Gson maps each JSON
 * reply onto the bean classes.
 */
package com.example.hhskj.hhs.network;

import android.content.Context;

import com.example.hhskj.hhs.urls.UrlContainer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ServiceApi of one Retrofit on UrlContainer.BASE_URL, under the name of each call.
 */
public class NewWorkService {
    /**
     * Null until the first getter call, then reused for the life of the process.
     */
    private static ServiceApi sServiceApi;

    /**
     * Being synchronized means two threads asking at first use cannot each build a client.
     */
    private static synchronized ServiceApi getServiceApi() {
        if (sServiceApi == null) {
            sServiceApi = new Retrofit.Builder()
                    .baseUrl(UrlContainer.BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ServiceApi.class);
        }
        return sServiceApi;
    }

    public static ServiceApi getLogin(Context context) {
        return getServiceApi();
    }

    public static ServiceApi getlogout(Context context) {
        return getServiceApi();
    }

    public static ServiceApi getRegisterSendCode(Context context) {
        return getServiceApi();
    }

    public static ServiceApi getRecognition(Context context) {
        return getServiceApi();
    }

    public static ServiceApi getShowLinkman(Context context) {
        return getServiceApi();
    }

    public static ServiceApi getAddLinkman(Context context) {
        return getServiceApi();
    }

    public static ServiceApi getEditLinkman(Context context) {
        return getServiceApi();
    }
}
