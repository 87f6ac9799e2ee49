/*
 * Checks, under Robolectric, that ImageWallpaperService and its engine report each lifecycle step
 * to the static IWallpaperEngineWrapper in one fixed order. A dynamic proxy serves as the wrapper
 * and logs each call's method name. The test drives the service and engine by hand and compares
 * the logged list at the end.
 */
package com.cytetor.safewallpaper.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageWallpaperServiceTest {

    @Test
    public void engineReportsLifecycleToWrapperInDocumentedOrder() {
        final List<String> calls = new ArrayList<>();
        // Records each report by its method name; onDraw answers that the frame was drawn.
        ImageWallpaperService.setEngineWrapper((IWallpaperEngineWrapper) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IWallpaperEngineWrapper.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Methods returning boolean get TRUE and all others get null, which suits void
                    // methods.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        try {
            // The host's part: create the service, then drive the engine it makes as the wallpaper manager would.
            ServiceController<ImageWallpaperService> controller = Robolectric.buildService(ImageWallpaperService.class).create();
            WallpaperService.Engine engine = controller.get().onCreateEngine();
            engine.onCreate(engine.getSurfaceHolder());
            engine.onVisibilityChanged(true);
            engine.onDestroy();
            controller.destroy();
        } finally {
            // The wrapper is static, so it is reset even when the test fails, keeping this proxy
            // out of later tests.
            ImageWallpaperService.setEngineWrapper(null);
        }
        // onDraw is expected right after onVisibilityChanged(true), even though the test makes no
        // draw call itself.
        assertEquals(Arrays.asList("onServiceCreated", "onCreated", "onVisibilityChanged", "onDraw", "onDestroyed",
                "onServiceDestroy"), calls);
    }
}
