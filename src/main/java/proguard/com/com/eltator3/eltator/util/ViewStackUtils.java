/*
 * Looks up stack items by key, scanning from slot 0 up to top and taking the first match. When
 * nothing matches, findEntry returns null and indexOfKey returns -1.
 */
package proguard.com.com.eltator3.eltator.util;

public class ViewStackUtils {

	public static <T> ViewStack.Item<T> findEntry(ViewStack stack, String id) {
		int index = indexOfKey(stack, id);
		Object result = null;
		if (index != -1) {
			result = stack.get(index);
		}
		return (ViewStack.Item<T>)result;
	}

	public static <T> boolean hasIndex(ViewStack stack, int index) {
		return false;
	}

	public static <T> int indexOfKey(ViewStack stack, String id) {
		int max = stack.getTop();

		for (int i = 0; i <= max; i++) {
			ViewStack.Item<T> entry = stack.get(i);
			// Items with a null key are skipped rather than matched.
			if (entry.getKey() != null && entry.getKey().equals(id)) {
				return i;
			}

		}

		return -1;
	}
}
