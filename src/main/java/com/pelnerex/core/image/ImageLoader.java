/*
 * Static helpers that start Glide image loads into an ImageView or a custom target. Each one
 * returns silently when the context is null, and otherwise builds the request from the application
 * context. The two overloads that take a placeholder also center-crop the image and turn off the
 * fade animation.
 */
package com.pelnerex.core.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.lang.ref.WeakReference;

public final class ImageLoader {

    private ImageLoader() {

    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        // get() is called at once while the imageView parameter still holds the view, so Glide
        // receives the same view that was passed in.
        final WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(imageView);
        Glide.with(context.getApplicationContext())
                .load(url)
                .into(imageViewWeakReference.get());
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        Glide.with(context.getApplicationContext())
                .load(url)
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Overload for an int source, which Glide loads as a resource id, boxed through
     * Integer.valueOf.
     */
    public static void loadImage(Context context, int url, ImageView imageView, int placeholder) {
        if (context == null) {
            return;
        }
        Glide.with(context.getApplicationContext())
                .load(Integer.valueOf(url))
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Lets the caller pass its own target, so it receives Glide's load callbacks.
     */
    public static void loadImageWithTargetListener(Context context, String url, GlideDrawableImageViewTarget glideDrawableImageViewTarget) {
        if (context == null) {
            return;
        }
        Glide.with(context.getApplicationContext())
                .load(url)
                .into(glideDrawableImageViewTarget);
    }
}
