/*
 * A Button subclass that adds no behaviour. Its three constructors pass straight through, so it
 * can be built in code or inflated from layout XML, with or without a default style attribute.
 */
package com.dornebex.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ColorButton extends Button {

    public ColorButton(Context context) {
        super(context);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
