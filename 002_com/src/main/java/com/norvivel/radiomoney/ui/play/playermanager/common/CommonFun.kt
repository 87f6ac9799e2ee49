/*
 * Delivers a cover bitmap to a callback. It prefers the bitmap MediaManager caches and otherwise
 * loads coverUrl through Glide. The cache is checked only while MediaManager reports a non-empty
 * current id, and it is not keyed by URL, so a cached bitmap is returned whatever coverUrl is
 * passed. A loaded bitmap is stored with setCacheBitmap before block runs.
 */
package com.norvivel.radiomoney.ui.play.playermanager.common

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norvivel.radiomoney.ui.play.playermanager.manager.MediaManager

/**
 * 获取封面图像。
 * 该函数尝试从缓存中获取封面图像，如果找不到，则通过网络加载。
 *
 * @param context 用于Glide加载图像的上下文。
 * @param coverUrl 封面图像的URL。
 * @param block 如果图像加载成功，将执行的回调。
 */
fun getBitmap(context: Context, coverUrl: String, block: (Bitmap) -> Unit) {
    // 检查是否可以从缓存中获取图像
    if (!MediaManager.currentId().isNullOrEmpty()) {
        val cacheBitmap = MediaManager.getCacheBitmap()
        if (cacheBitmap!= null) {
            block.invoke(cacheBitmap)
            return
        }
    }
    // 尝试通过Glide加载网络上的图像
    Glide.with(context)
        .asBitmap()
        .load(coverUrl)
        .override(500, 500)
        .listener( object : RequestListener<Bitmap>{
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide handle the failure itself; block is not called, so
                // the caller gets no result on error.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                if (resource != null) {
                    MediaManager.setCacheBitmap(resource)
                    block.invoke(resource)
                }
                // Returning true tells Glide the resource was handled, so it is not set on the
                // throwaway ImageView target.
                return true
            }
        }).into(ImageView(context))
}
