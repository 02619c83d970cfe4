/*
 * Sets the window's status bar color and its light-icon and draw-under-bar flags.
 */
package com.example.avicanton.widget.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class StatusBarColorManager {
    private final Window window;

    public StatusBarColorManager(Activity activity) {
        window = activity.getWindow();
    }

    /** lightStatusBar: dark icons on the bar; translucent: content drawn under the bar. */
    public void setStatusBarColor(int color, boolean lightStatusBar, boolean translucent) {
        window.setStatusBarColor(color);
        // Replaces all system UI flags at once, so with both false every earlier flag is cleared
        // to 0.
        window.getDecorView().setSystemUiVisibility((lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                | (translucent ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0));
    }
}
