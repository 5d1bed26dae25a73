/*
 * Stand-in for Glide's entry point (Glide needs androidx libraries that are not served here):
 * starts an image request for a context.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * Each call makes a new RequestManager, so default options set through an earlier call are
     * lost.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
