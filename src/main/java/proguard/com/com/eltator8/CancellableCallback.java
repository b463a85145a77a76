/*
 * Result callback with an optional tag and a one-way cancelled flag. cancel only sets the flag, so
 * whoever delivers results must check isCancelled before calling onResult.
 */
package proguard.com.com.eltator8;

public abstract class CancellableCallback<T> {
	public boolean cancelled=false;

    public String tag;

	public abstract void onResult(int requestCode, T data);

	public void cancel() {
		this.cancelled = true;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public boolean isCancelled(){
		return cancelled;
	}
}
