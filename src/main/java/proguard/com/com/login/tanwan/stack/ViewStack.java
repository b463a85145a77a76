/*
 * A fixed-capacity stack of key/value entries stored in an array, with index 0 at the bottom and
 * topIndex at the top. push and pop move topIndex by one and throw RuntimeException when the stack
 * is full or empty. resetTo drops several entries at once by lowering topIndex. getTop and getAt
 * let ViewStackUtils scan entries by position.
 */
package proguard.com.com.login.tanwan.stack;

import android.util.Log;

import com.eltator.gamesdk.utils.TwLogUtils;

public class ViewStack {
    public int capacity;
    public Object[] items;
    public int topIndex;

    public static class StackEntry<T> {
        public String key;
        public T value;

        public StackEntry(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return this.key;
        }

        public T getValue() {
            return this.value;
        }
    }

    public ViewStack(int capacity) {
        this.capacity = capacity;
        this.items = new Object[capacity];
        // -1 marks an empty stack. isEmpty and isFull both compare against topIndex, so a capacity
        // of 3 is full at topIndex 2.
        this.topIndex = -1;
    }

    public <T> void push(StackEntry<T> stackEntry) {
        if (!isFull()) {
            int newTop = this.topIndex + 1;
            this.topIndex = newTop;
            this.items[newTop] = stackEntry;
            return;
        }
        throw new RuntimeException("栈满！不能插入！");
    }

    public boolean isFull() {
        return this.topIndex == this.capacity - 1;
    }

    public int getTop() {
        return this.topIndex;
    }

    public <T> StackEntry<T> peek() {
        // There is no emptiness check. On an empty stack this reads index -1 and throws
        // ArrayIndexOutOfBoundsException.
        return (StackEntry) this.items[this.topIndex];
    }

    public <T> StackEntry<T> pop() {
        if (!isEmpty()) {
            TwLogUtils.i("ViewStack:" + this.topIndex);
            int oldTop = this.topIndex;
            this.topIndex = oldTop - 1;
            // The popped slot is not cleared, so the array keeps the entry until a later push
            // overwrites it.
            return (StackEntry) this.items[oldTop];
        }
        throw new RuntimeException("栈空！没有元素可取！");
    }

    public boolean resetTo(int index) {
        if (index > getTop()) {
            Log.w(ViewStack.class.getSimpleName(), "索引越界，无法重置");
            return false;
        }
        // Entries above index remain in the array but now lie outside the stack. Passing index equal to
        // the current top changes nothing.
        this.topIndex = index;
        return true;
    }

    public boolean isEmpty() {
        return this.topIndex == -1;
    }

    public <T> StackEntry<T> getAt(int index) {
        return (StackEntry) this.items[index];
    }
}
