/*
 * Stand-in for androidx.appcompat.widget.AppCompatImageButton: the framework's ImageButton.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Ignores app:tint, which AppCompat's class applies.
 */
public class AppCompatImageButton extends ImageButton {
    public AppCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
