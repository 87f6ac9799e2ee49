/*
 * Converts between dp and px using the application's display density.
 */
package com.norvivel.radiomoney.utils;

import com.norvivel.radiomoney.application.RadioApplication;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        final float scale = RadioApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: at density 2.75, 10 dp is 27.5, which
        // gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = RadioApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
