/*
 * Wraps the Glide image library in two ways. The two getBitmap calls block until a full bitmap is
 * loaded. StellarGlideManager, created through with(), is a fluent builder. It keeps a
 * RequestBuilder whose decode type (GIF, bitmap or drawable) is fixed when it is built, plus a
 * lazily created RequestOptions that each option method reassigns. A caller chains a load call,
 * options and an optional listener, and then into() applies the options and starts the request.
 * StellarSimpleTarget and StellarGlideListener deliver results through a small callback interface
 * instead of Glide's own target types.
 */
package com.prinevel.uikit.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutionException;

/**
 * Helper class responsible to make generic function for Glide library.
 */
public class StellarGlideHelper {

    public static Bitmap getBitmap(Context context, Uri uri) {
        // get() blocks the calling thread until Glide finishes or fails the load, so this must not
        // run on the main thread.
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .submit(-1, -1)
                    .get();
        } catch (InterruptedException ex) {
            // Both failure paths only log and fall through to the null return below.
            Log.e("ImageFromUri", "Interrupted Exception on getBitmap()!");
        } catch (ExecutionException ex) {
            Log.e("ImageFromUri", "Execution Exception on getBitmap()!");
        }

        // Null means the load was interrupted or failed, so callers must check for it.
        return null;
    }

    /**
     * Works the same way as the Uri overload but passes the string to Glide as the model.
     */
    public static Bitmap getBitmap(Context context, String uri) {
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .submit(-1, -1)
                    .get();
        } catch (InterruptedException ex) {
            Log.e("ImageFromUri", "Interrupted Exception on getBitmap()!");
        } catch (ExecutionException ex) {
            Log.e("ImageFromUri", "Execution Exception on getBitmap()!");
        }

        return null;
    }

    // Returns instance of bitmap pool from Glide#get(Context)#getBitmapPool().
    public static BitmapPool getBitmapPool(Context context) {
        // Glide.get returns the process-wide Glide instance, so this pool is shared with every
        // other Glide request in the app.
        return Glide.get(context).getBitmapPool();
    }

    /**
     * A callback class when the image has been loaded.
     */
    public interface StellarGlideListener {
        void onLoadFailed();

        /**
         * When called through StellarSimpleTarget, this receives the decoded bitmap.
         */
        void onResourceReady(Bitmap bitmap);
    }

    /**
     * The constructor of StellarGlideManager maps GIF to asGif, BITMAP to asBitmap, and DEFAULT or
     * any other value to asDrawable.
     */
    public enum ImageType {

        DEFAULT,
        GIF,
        BITMAP;
    }

    /**
     * A custom class to return bitmap version when the image is loaded.
     */
    public static class StellarSimpleTarget extends SimpleTarget<Bitmap> {

        /**
         * The callbacks below dereference this without a check, so a non-null listener is
         * required.
         */
        private StellarGlideListener mListener;

        public StellarSimpleTarget(StellarGlideListener listener) {
            mListener = listener;
        }

        /**
         * A fixed width and height let Glide decode at that size rather than waiting to measure a
         * view.
         */
        public StellarSimpleTarget(StellarGlideListener listener, int width, int height) {
            super(width, height);
            mListener = listener;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Runs the parent handling first, then notifies the listener.
            super.onLoadFailed(errorDrawable);
            mListener.onLoadFailed();
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            mListener.onResourceReady(resource);
        }
    }

    // <<---------------- Glide builder with options ---------------->>

    /**
     * <h3>Fluid interface to use Glide.</h3>
     */
    public static class StellarGlideManager {

        private RequestManager requestManager;
        private RequestBuilder requestBuilder;
        private RequestOptions requestOptions;

        /**
         * Package-private, so code outside this package gets instances through the static with
         * methods.
         */
        StellarGlideManager(Context context, ImageType type) {
            // Setup Glide with default image type.
            requestManager = Glide.with(context);

            // The type is chosen once here, and every later load and thumbnail call builds on this
            // typed builder.
            switch (type) {
                case GIF:
                    requestBuilder = requestManager.asGif();
                    break;

                case BITMAP:
                    requestBuilder = requestManager.asBitmap();
                    break;

                default:
                    requestBuilder = requestManager.asDrawable();
                    break;
            }
        }

        public StellarGlideManager load(String url) {
            // RequestBuilder returns the updated builder, so the field is reassigned to keep the
            // chain. A second load call replaces the earlier model.
            requestBuilder = requestBuilder.load(url);
            return this;
        }

        public StellarGlideManager load(Uri uri) {
            requestBuilder = requestBuilder.load(uri);
            return this;
        }

        public StellarGlideManager load(@DrawableRes int resourceId) {
            requestBuilder = requestBuilder.load(resourceId);
            return this;
        }

        public StellarGlideManager dontAnimate() {
            // getRequestOptions creates the options on first use, so every option method adds to
            // the same accumulated set.
            requestOptions = getRequestOptions().dontAnimate();
            return this;
        }

        public StellarGlideManager placeholder(@DrawableRes int resId) {
            requestOptions = getRequestOptions().placeholder(resId);
            return this;
        }

        public StellarGlideManager placeholder(ColorDrawable placeholder) {
            requestOptions = getRequestOptions().placeholder(placeholder);
            return this;
        }

        public StellarGlideManager placeholder(Drawable placeholder) {
            requestOptions = getRequestOptions().placeholder(placeholder);
            return this;
        }

        public StellarGlideManager fallback(@DrawableRes int resId) {
            requestOptions = getRequestOptions().fallback(resId);
            return this;
        }

        public StellarGlideManager fallback(ColorDrawable fallback) {
            requestOptions = getRequestOptions().fallback(fallback);
            return this;
        }

        public StellarGlideManager error(@DrawableRes int resId) {
            requestOptions = getRequestOptions().error(resId);
            return this;
        }

        public StellarGlideManager centerCrop() {
            requestOptions = getRequestOptions().centerCrop();
            return this;
        }

        public StellarGlideManager fitCenter() {
            requestOptions = getRequestOptions().fitCenter();
            return this;
        }

        /**
         * Sizes are in pixels. For example, override(100, 100) decodes a 100 by 100 image whatever
         * the view size.
         */
        public StellarGlideManager override(int width, int height) {
            requestOptions = getRequestOptions().override(width, height);
            return this;
        }

        public StellarGlideManager diskCacheStrategy(DiskCacheStrategy strategy) {
            requestOptions = getRequestOptions().diskCacheStrategy(strategy);
            return this;
        }

        public StellarGlideManager circleCropTransform() {
            requestOptions = getRequestOptions().circleCrop();
            return this;
        }

        public StellarGlideManager bitmapTransform(BitmapTransformation transform) {
            requestOptions = getRequestOptions();
            requestOptions = RequestOptions.bitmapTransform(transform);

            return this;
        }

        /**
         * The multiplier sets the size of a preview loaded first. For example, 0.25f shows a
         * quarter-size thumbnail until the full image arrives.
         */
        public StellarGlideManager thumbnail(float p_size) {
            requestBuilder = requestBuilder.thumbnail(p_size);
            return this;
        }

        public StellarGlideManager listener(final StellarGlideListener listener) {
            // Returning false from both callbacks lets Glide go on with its normal handling, such
            // as showing the error drawable or setting the loaded resource on the target.
            requestBuilder = requestBuilder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    listener.onLoadFailed();
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    listener.onResourceReady(null);
                    return false;
                }
            });

            return this;
        }

        public StellarGlideManager into(ImageView p_imageView) {
            // getRequestOptions creates the options when they are absent, so this branch always
            // runs and applies the accumulated options, which are empty if no option method was
            // called.
            if (getRequestOptions() != null) {
                requestBuilder.apply(requestOptions).into(p_imageView);
            } else {
                requestBuilder.into(p_imageView);
            }
            return this;
        }

        public StellarGlideManager into(StellarSimpleTarget p_target) {
            // Uses the same option handling as the ImageView overload, but results go to the
            // custom target's listener instead of a view.
            if (getRequestOptions() != null) {
                requestBuilder.apply(requestOptions).into(p_target);
            } else {
                requestBuilder.into(p_target);
            }
            return this;
        }

        /**
         * Lazily creates the options so the option methods and into() never work on a null value.
         */
        private RequestOptions getRequestOptions() {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }

            return requestOptions;
        }
    }

    /**
     * Create an instance of {@link StellarGlideManager}.
     *
     * @param p_context {@link Context} Context that are managine with.
     * @param p_type {@link ImageType} target type.
     * @return a new {@link StellarGlideManager}
     */
    public static StellarGlideManager with(Context p_context, ImageType p_type) {
        return new StellarGlideManager(p_context, p_type);
    }

    /**
     * Create an instance of {@link StellarGlideManager}.
     *
     * @param p_context {@link Context} Context that are managine with.
     * @return a new {@link StellarGlideManager}
     */
    public static StellarGlideManager with(Context p_context) {
        // Without an explicit type, the manager decodes to a drawable.
        return new StellarGlideManager(p_context, ImageType.DEFAULT);
    }
}
