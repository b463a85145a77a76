/*
 * Declares one callback that turns an item object into display text.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.proguard;

public interface ItemFormatter {
    String formatItem(Object item);
}
