/*
 * Groups three int ordering constants under an annotation kept only in source, never in class
 * files.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderFlags {
    int ORDER_NONE = 0;
    int ORDER_ASCENDING = 1;
    int ORDER_DESCENDING = 2;
}
