/*
 * Finds stack entries by key with a linear scan from the bottom of a ViewStack up to its top.
 */
package proguard.com.com.login.tanwan.stack;

public class ViewStackUtils {

    public static <T> ViewStack.StackEntry<T> findByKey(ViewStack viewStack, String key) {
        int indexOfKey = indexOfKey(viewStack, key);
        if (indexOfKey != -1) {
            return viewStack.getAt(indexOfKey);
        }
        return null;
    }

    public static <T> int indexOfKey(ViewStack viewStack, String key) {
        int top = viewStack.getTop();
        // The scan starts at index 0, so when keys repeat, the lowest matching entry is returned.
        // Entries with a null key are skipped, and -1 means no match.
        for (int i = 0; i <= top; i++) {
            ViewStack.StackEntry entry = viewStack.getAt(i);
            if (entry.getKey() != null && entry.getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    // Always reports false, whatever the index.
    public static <T> boolean isIndexValid(ViewStack viewStack, int index) {
        return false;
    }
}
