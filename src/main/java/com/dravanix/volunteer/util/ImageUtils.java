/*
 * Loads a remote image into an ImageView through the xUtils image loader.
 */
package com.dravanix.volunteer.util;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtils {

    /**
     * 加载网络图片，加载失败时显示 errorRes
     */
    public static void loadImage(Context context, int errorRes, String url, ImageView imageView) {
        // Only the failure drawable is configured here, and every other option keeps the xUtils
        // default.
        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(errorRes)
                .build();
        x.image().bind(imageView, url, options);
    }
}
