/*
 * Resizes a view at runtime by changing one dimension of its current layout params and setting
 * them back, which requests a new layout. Sizes are in pixels.
 */
package com.dorvolio.doucitybusiness.core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 动态设置控件宽高（像素）
 */
public class RulerTool {

    public static void setDynamicViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setDynamicViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
