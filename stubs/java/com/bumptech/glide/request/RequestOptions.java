/*
 * Stand-in for com.bumptech.glide.request.RequestOptions: the placeholder and error images.
 */
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

public class RequestOptions {
    public Drawable placeholderDrawable;
    public int placeholderId;
    public int errorId;

    /**
     * Unlike Glide, a placeholder id set earlier is not cleared, but the drawable still wins when
     * the image is shown.
     */
    public RequestOptions placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }
}
