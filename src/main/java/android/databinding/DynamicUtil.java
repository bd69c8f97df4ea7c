package android.databinding;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;

/**
 * Resource look-ups that generated bindings make at bind time.
 */
public class DynamicUtil {

    /**
     * The colour of a colour resource, resolved with the theme of the root view's context where
     * the platform supports it.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.M)
    public static int getColorFromResource(View root, @ColorRes int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return root.getContext().getColor(resourceId);
        } else {
            return root.getResources().getColor(resourceId);
        }
    }
}
