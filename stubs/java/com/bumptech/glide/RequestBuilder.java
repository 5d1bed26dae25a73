/*
 * Stand-in for com.bumptech.glide.RequestBuilder: puts a drawable resource, or an http(s) image
 * fetched on a background thread, into an ImageView; the placeholder shows meanwhile, the error
 * image on failure, and the listener hears of both outcomes.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<TranscodeType> {
    private final Context context;
    private final RequestOptions options;
    private final Object model;
    private RequestListener<TranscodeType> listener;
    private boolean fitCenter;

    RequestBuilder(Context context, RequestOptions options, Object model) {
        this.context = context;
        this.options = options;
        this.model = model;
    }

    /**
     * Glide applies fit-center as a bitmap transformation and leaves the view's scale type alone.
     */
    public RequestBuilder<TranscodeType> fitCenter() {
        fitCenter = true;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        if (fitCenter) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        view.setImageDrawable(options.placeholderDrawable != null ? options.placeholderDrawable : drawable(options.placeholderId));
        if (model instanceof Integer) {
            deliver(view, drawable((Integer) model), DataSource.LOCAL);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            Drawable image = null;
            try (InputStream in = new URL((String) model).openStream()) {
                byte[] bytes = in.readAllBytes();
                image = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (Exception ignored) {
            }
            Drawable result = image;
            // Nothing cancels this post, so a slow load can overwrite an image put into the same
            // view later, unlike Glide, which clears a view's earlier request.
            main.post(() -> deliver(view, result, DataSource.REMOTE));
        });
        thread.setDaemon(true);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private void deliver(ImageView view, Drawable image, DataSource dataSource) {
        if (image == null || image.getIntrinsicWidth() <= 0) {
            // The target argument is always null here, where Glide passes the real target.
            if (listener == null || !listener.onLoadFailed(new GlideException("Failed to load " + model), model, null, true)) {
                view.setImageDrawable(drawable(options.errorId));
            }
        } else if (listener == null || !listener.onResourceReady((TranscodeType) image, model, null, dataSource, true)) {
            view.setImageDrawable(image);
        }
    }

    private Drawable drawable(int resourceId) {
        try {
            return resourceId == 0 ? null : context.getDrawable(resourceId);
        } catch (Exception e) {
            return null;
        }
    }
}
