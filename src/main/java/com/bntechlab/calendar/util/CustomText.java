/*
 * A TextView with only the constructor used for layout inflation, adding nothing of its own.
 */
package com.bntechlab.calendar.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// The text view that the layouts hold; Globals styles it
public class CustomText extends TextView {

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
