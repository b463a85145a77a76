/*
 * Pairs an integer key with a CancellableCallback of any result type.
 */
package proguard.com.com.eltator8;

public class KeyedCallback {
	public int key;
	public CancellableCallback<?> callback;

	public KeyedCallback(int key, CancellableCallback<?> callback) {
		this.key = key;
		this.callback = callback;
	}
}
