/*
 * Stand-in for com.bumptech.glide.request.target.Target: what an image is loaded into.
 */
package com.bumptech.glide.request.target;

/**
 * Empty here, unlike Glide's Target, which declares load and size callbacks.
 */
public interface Target<R> {
}
