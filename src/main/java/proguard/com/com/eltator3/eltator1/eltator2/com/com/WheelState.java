/*
 * Groups six int wheel state constants, numbered 0 to 5, under an annotation kept only in source
 * and absent from class files.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WheelState {
    int STATE_IDLE = 0;
    int STATE_DRAGGING = 1;
    int STATE_SCROLLING = 2;
    int STATE_SETTLING = 3;
    int STATE_FLING = 4;
    int STATE_STOPPED = 5;
}
