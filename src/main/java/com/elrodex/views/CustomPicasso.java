package com.elrodex.views;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app, built on first use from the application context, so activity
 * contexts passed in are not kept. Failed loads are logged with their URL.
 */
public final class CustomPicasso {

    private static Picasso picasso;

    private CustomPicasso() {
    }

    public static synchronized Picasso getInstance(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .listener(new Picasso.Listener() {
                        @Override
                        public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                            Log.w(CustomPicasso.class.getSimpleName(), "Image not loaded: " + uri, exception);
                        }
                    })
                    .build();
        }
        return picasso;
    }
}
