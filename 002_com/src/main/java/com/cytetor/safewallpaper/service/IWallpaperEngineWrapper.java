package com.cytetor.safewallpaper.service;

import androidx.annotation.NonNull;

/**
 * 状态回调方法调用顺序
 * <p>
 * 创建引擎:
 * onServiceCreated()
 * onCreated()
 * <p>
 * 引擎可见性改变:
 * onVisibilityChanged()
 * onDraw()
 * <p>
 * 销毁引擎:
 * onDestroyed()
 * onServiceDestroy()
 */
public interface IWallpaperEngineWrapper {

    /**
     * @return true:表示处理自定义的刷新逻辑
     * 进行super.Draw()绘制
     * false:表示不处理，直接super.Draw()进行绘制
     */
    boolean onDraw(@NonNull ImageWallpaperService.WallpaperEngine engine, @NonNull ImageWallpaperService service);

    /**
     * 当引擎创建时调用
     *
     * @param engine  Engine在super.onCreateEngine()创建
     * @param service ImageWallpaperService
     */
    void onCreated(@NonNull ImageWallpaperService.WallpaperEngine engine, @NonNull ImageWallpaperService service);

    /**
     * 当引擎可见性改变时触发
     */
    void onVisibilityChanged(@NonNull ImageWallpaperService.WallpaperEngine engine, @NonNull ImageWallpaperService service, boolean visible);

    /**
     * 引擎销毁时调用
     */
    void onDestroyed(@NonNull ImageWallpaperService.WallpaperEngine engine, @NonNull ImageWallpaperService service);

    /**
     * 壁纸服务被创建时的回调
     *
     * @param service ImageWallpaperService
     */
    void onServiceCreated(@NonNull ImageWallpaperService service);

    /**
     * 壁纸服务销毁回调处理
     *
     * @param service ImageWallpaperService
     */
    void onServiceDestroy(@NonNull ImageWallpaperService service);
}
