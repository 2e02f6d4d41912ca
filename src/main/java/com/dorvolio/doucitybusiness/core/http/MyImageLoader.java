/*
 * Wraps Universal Image Loader: initImageLoader configures the library singleton, and
 * ImageLoaderShow builds display options per call and hands the image to that singleton. The
 * singleton must be initialised before any display call.
 */
package com.dorvolio.doucitybusiness.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（Universal Image Loader）
 */
public class MyImageLoader {

    /**
     * 初始化，在 Application 中调用一次
     */
    public static void initImageLoader(Context context) {
        // Uses the application context so the loader holds no activity. The disk cache is capped
        // at 50 MiB (50 × 1024 × 1024 bytes) with MD5-named files, and LIFO order loads the most
        // recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 显示图片
     * @param uri 网络地址、file:// 或 drawable://id，可为 null
     * @param imageView 控件
     * @param radius 圆角（px），0 为直角
     * @param res 加载中/失败时的图片，-1 为无
     */
    public static void ImageLoaderShow(String uri, ImageView imageView, int radius, int res) {
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
        // transparency.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // One drawable serves as the placeholder for loading, an empty URI and failure; -1 skips
        // all three.
        if (res != -1) {
            builder.showImageOnLoading(res)
                    .showImageForEmptyUri(res)
                    .showImageOnFail(res);
        }
        // A zero or negative radius keeps the default square displayer.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        ImageLoader.getInstance().displayImage(uri, imageView, builder.build());
    }
}
