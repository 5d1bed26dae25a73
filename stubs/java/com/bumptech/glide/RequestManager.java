/*
 * Stand-in for com.bumptech.glide.RequestManager: builds image requests with its default options.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    private final Context context;
    private RequestOptions options = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager setDefaultRequestOptions(RequestOptions options) {
        // Stores the given options object itself; the library keeps a clone instead.
        this.options = options;
        return this;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, options, url);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(context, options, resourceId);
    }
}
