// Stand-in for universal-image-loader's ImageLoaderConfiguration.Builder under its obfuscated name (com.b.a.b.j): the real builder with obfuscated setters.
package com.b.a.b;

import android.content.Context;

import com.b.a.b.a.h;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class j extends ImageLoaderConfiguration.Builder {
    public j(Context context) {
        super(context);
    }

    /** memoryCacheExtraOptions */
    public j a(int maxWidth, int maxHeight) {
        memoryCacheExtraOptions(maxWidth, maxHeight);
        return this;
    }

    /** diskCacheExtraOptions */
    public j a(int maxWidth, int maxHeight, BitmapProcessor processor) {
        diskCacheExtraOptions(maxWidth, maxHeight, processor);
        return this;
    }

    /** threadPoolSize */
    public j a(int size) {
        threadPoolSize(size);
        return this;
    }

    /** threadPriority */
    public j b(int priority) {
        threadPriority(priority);
        return this;
    }

    /** diskCacheFileCount */
    public j c(int count) {
        diskCacheFileCount(count);
        return this;
    }

    /** tasksProcessingOrder */
    public j a(h order) {
        tasksProcessingOrder(order.type);
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory */
    public j a() {
        denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** memoryCache */
    public j a(MemoryCache cache) {
        memoryCache(cache);
        return this;
    }

    /** diskCacheFileNameGenerator */
    public j a(FileNameGenerator generator) {
        diskCacheFileNameGenerator(generator);
        return this;
    }

    /** imageDownloader */
    public j a(ImageDownloader downloader) {
        imageDownloader(downloader);
        return this;
    }

    /** imageDecoder */
    public j a(ImageDecoder decoder) {
        imageDecoder(decoder);
        return this;
    }

    /** defaultDisplayImageOptions */
    public j a(d_2 options) {
        defaultDisplayImageOptions(options.options);
        return this;
    }

    /** build */
    public ImageLoaderConfiguration b() {
        return build();
    }
}
