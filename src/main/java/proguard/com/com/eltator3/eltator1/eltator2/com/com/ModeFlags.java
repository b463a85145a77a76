/*
 * Groups three int mode constants under an annotation kept only in source and dropped from class
 * files.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlags {
    int MODE_NONE = 0;
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;
}
