// Stand-in for RoundKornerLayout: a plain LinearLayout.
package com.jcminarro.roundkornerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundKornerLinearLayout extends LinearLayout {
    public RoundKornerLinearLayout(Context context) {
        super(context);
    }

    /**
     * Ignores corner-radius attributes the library would apply.
     */
    public RoundKornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
