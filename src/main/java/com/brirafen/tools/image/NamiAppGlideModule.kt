/*
 * Sets up Glide's loaders when Glide initialises and calls registerComponents. Network URL loads
 * go through the OkHttp client from NetHttpsServiceImpl, and ImageCacheEntry models can be loaded
 * as InputStreams.
 */
package com.brirafen.tools.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule
import com.brirafen.lib_net.NetHttpsServiceImpl
import com.brirafen.tools.image.cache.ImageCacheEntry
import com.brirafen.tools.image.cache.ImageModelLoaders
import java.io.InputStream

class NamiAppGlideModule : LibraryGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        //使用okhttp3请求
        val impl = NetHttpsServiceImpl()
        // replace removes the existing GlideUrl loaders, so every URL fetch uses this client
        // instead of Glide's default.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(impl.getImageOkhttp()))

        registry.append(ImageCacheEntry::class.java, InputStream::class.java, ImageModelLoaders.InputStreamLoaderFactory())
    }
}
