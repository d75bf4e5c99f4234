/*
 * Shows the loading view and starts a Glide load tied to the fragment's lifecycle. A request
 * listener hides the loading view whether the load succeeds or fails.
 */
package com.example.ocp.activity.camera.preview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a preview picture (local path or http address) into its page with Glide.
 */
public class MyImageLoader {

    /**
     * @param loading shown until the picture is drawn or has failed
     */
    public void displayImage(Fragment fragment, String path, ImageView imageView, final View loading) {
        // Made visible before the request starts, so the listener's hide always comes after it,
        // even for a picture served at once.
        loading.setVisibility(View.VISIBLE);
        Glide.with(fragment).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // Returning false lets Glide carry on as usual. On failure it applies any error
                // handling, and on success it sets the picture into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }
}
