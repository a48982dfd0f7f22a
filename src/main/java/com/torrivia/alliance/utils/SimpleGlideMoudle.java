/*
 * Sets up Glide's caches when Glide applies this module. The disk cache is an LRU cache of 100 MiB
 * in a folder named cache_dir_name under the app's external cache directory. The in-memory
 * resource cache holds 10 MiB. registerComponents is left empty, so Glide's default components are
 * kept.
 */
package com.torrivia.alliance.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

/**
 * 此类用来配置Glide 其中可以配置磁盘缓存等
 */
public class SimpleGlideMoudle implements GlideModule {
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;// 磁盘缓存SIZE
    public static final int MAX_MEMORY_CACHE_SIZE = 10 * 1024 * 1024;  //10mb //内存缓存SIZE

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final File cacheDir = new File(context.getExternalCacheDir(), "cache_dir_name");//设置路径名
        //配置磁盘缓存
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                return DiskLruCacheWrapper.get(cacheDir,DISK_CACHE_SIZE);
            }
        });
        //配置内存缓存
        builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        //不做任何处理
    }
}
