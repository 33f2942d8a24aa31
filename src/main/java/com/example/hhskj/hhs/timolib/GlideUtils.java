/*
 * Two overloads hand either a URL string or a File to Glide. Glide loads the image off the main
 * thread, caches it and sets it into the view. When the context is an activity, the request stops
 * with that activity.
 */
package com.example.hhskj.hhs.timolib;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads a picture from a URL or a local file into an ImageView.
 */
public class GlideUtils {
    private static GlideUtils instance;

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void load(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }
}
