package com.cytetor.safewallpaper.service;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engine shows the system wallpaper image and reports its lifecycle to the
 * IWallpaperEngineWrapper handed in through setEngineWrapper, in the order that interface documents.
 */
public class ImageWallpaperService extends WallpaperService {

    private static IWallpaperEngineWrapper sEngineWrapper;

    /**
     * The host creates the service itself, so the wrapper is handed in beforehand; null stops the reports.
     */
    public static void setEngineWrapper(IWallpaperEngineWrapper wrapper) {
        sEngineWrapper = wrapper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (sEngineWrapper != null) sEngineWrapper.onServiceCreated(this);
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        if (sEngineWrapper != null) sEngineWrapper.onServiceDestroy(this);
        super.onDestroy();
    }

    public class WallpaperEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (sEngineWrapper != null) sEngineWrapper.onCreated(this, ImageWallpaperService.this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (sEngineWrapper != null) sEngineWrapper.onVisibilityChanged(this, ImageWallpaperService.this, visible);
            if (visible) draw();
        }

        @Override
        public void onDestroy() {
            if (sEngineWrapper != null) sEngineWrapper.onDestroyed(this, ImageWallpaperService.this);
            super.onDestroy();
        }

        /**
         * A wrapper that answers true has drawn the frame itself; otherwise the system wallpaper image is drawn.
         */
        private void draw() {
            if (sEngineWrapper != null && sEngineWrapper.onDraw(this, ImageWallpaperService.this)) return;
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // No canvas while the surface is not ready.
            if (canvas == null) return;
            Drawable wallpaper = WallpaperManager.getInstance(ImageWallpaperService.this).peekDrawable();
            if (wallpaper != null) {
                wallpaper.setBounds(holder.getSurfaceFrame());
                wallpaper.draw(canvas);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
