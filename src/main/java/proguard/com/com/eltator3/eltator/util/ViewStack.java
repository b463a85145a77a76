/*
 * A fixed-size array stack of keyed items, where top is the index of the last filled slot and -1
 * means empty. Items are pushed and popped at top and read by index with get. resetTop can drop
 * every item above a chosen index in one step.
 */
package proguard.com.com.eltator3.eltator.util;

import android.util.Log;

import com.eltator.gamesdk.utils.TwLogUtils;

public class ViewStack {

	public Object[] elements;
	public int capacity;
	public int top;

	public ViewStack(int size) {
		capacity = size;
		elements = new Object[size];
		top = -1;
	}

	public <T> Item<T> get(int index) {
		return (Item<T>)elements[index];
	}

	public <T> void push(Item<T> data) {
		if (isFull())
			throw new RuntimeException("栈满！不能插入！");
		else {
			elements[++top] = data;
		}
	}

	public boolean isEmpty() {
		return top == -1;
	}

	public boolean isFull() {
		return top == capacity - 1;
	}

	/**
	 * Only an index at or below the current top is accepted; for example, top 4 reset to 1 keeps
	 * items 0 and 1. The slots above are not cleared.
	 */
	public boolean resetTop(int top) {
		if(top > this.getTop()) {
			Log.w(ViewStack.class.getSimpleName(), "索引越界，无法重置");
			return false;
		}
		this.top = top;
		return true;
	}

	public int getTop(){
		return top;
	}

	public <T> Item<T> peek() {
		return (Item<T>)elements[top];
	}

	public <T> Item<T> pop() {
		if (isEmpty())
			throw new RuntimeException("栈空！没有元素可取！");
		else {
			TwLogUtils.i("ViewStack:" + top);
			return (Item<T>)elements[top--];
		}
	}

	public static class Item<T> {
		public String key;
		public T value;

		public Item(String key, T value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public T getValue() {
			return value;
		}
	}

}
