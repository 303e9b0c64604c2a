// Stand-in for base.common.ui ScreenUtil, not served by any registry: dp to px from the display metrics.
package base.common.ui.util;

import android.content.Context;

public class ScreenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
