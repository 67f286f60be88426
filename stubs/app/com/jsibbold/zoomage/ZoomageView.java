package com.jsibbold.zoomage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the ZoomageView library view, which no registry serves: an ImageView that shows
 * its bitmap, without the pinch zoom.
 */
public class ZoomageView extends AppCompatImageView {

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
