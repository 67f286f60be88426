/*
 * Static wrappers that each forward to one Android platform constructor, method call or field
 * write, overloaded under one name and told apart only by parameter types. Arguments pass straight
 * through, and no state is kept between calls.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

// Outlined calls to platform APIs that are newer than the minimum SDK.
public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Builds a notification channel from the given id, name and importance.
     */
    public static NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    /**
     * The map pairs screen regions with the accessibility nodes that receive touches there.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Replaces the editor's accepted content MIME types with the given array.
     */
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m(ViewPager2 viewPager, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // Forwards the view's resolved attributes and style resources for the platform to record.
        viewPager.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }
}
