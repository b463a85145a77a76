package com.pritario.h5game.host;

import android.graphics.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The renderer's interpolator, which Robolectric's legacy graphics leave native: without it a scroll bar's fade
 * never ends and redraws its window for ever. Here every fade is at its end at once.
 */
@Implements(Interpolator.class)
public class HostInterpolatorShadow {
    @Implementation
    protected Interpolator.Result timeToValues(int msec, float[] values) {
        return Interpolator.Result.FREEZE_END;
    }
}
