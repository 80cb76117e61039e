/*
 * Bare custom View that only forwards the XML-inflation constructor and adds no drawing or state
 * of its own.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineupView extends View {
    public LineupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
