/*
 * EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the field when that icon is tapped. All constructors end in initClearIcon, which
 * registers the view as its own focus listener and text watcher. Those two callbacks toggle the
 * icon, and onTouchEvent hit-tests each finger lift against the icon's area.
 */
package proguard.com.com.eltator8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eltator.gamesdk.utils.TwUtils;

/**
 *
 * 带有删除功能的EditTextView
 * 
 */
public class ClearableEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	public Context context;
	public ClearableEditText(Context context) {
		this(context, null);
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClearIcon();
	}

	// 删除按钮的引用
	public Drawable clearIcon;
	// 控件是否有焦点
	public boolean focused;

	// 初始化删除图标
	private void initClearIcon() {
		// 获取compound drawables(复合的drawables)
		Drawable[] drawables = getCompoundDrawables();
		// 取得right位置的Drawable，即我们定义的图片
		clearIcon = drawables[2];
		// 没有设置图片则从res中取
		if (clearIcon == null) {
			// A right drawable set in the layout (index 2: left, top, right, bottom) is reused;
			// otherwise the eltator_del drawable is loaded. Bounds are set next because
			// setCompoundDrawables, unlike its WithIntrinsicBounds form, draws with the drawable's
			// existing bounds.
			clearIcon = getResources().getDrawable(
					TwUtils.addRInfo("drawable", "eltator_del"));
		}
		// 设置图标宽高
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 设置删除图标的显示与隐藏
	 * 
	 * @param visible
	 */
	private void setClearIconVisible(boolean visible) {
		// The other three drawables are passed back unchanged so only the right slot changes.
		// Passing null removes the icon and its share of the right padding.
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Because the view registers itself as focus listener, a later setOnFocusChangeListener
		// from outside replaces it and focus changes stop toggling the icon.
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们抬起的位置来模拟点击事件 当抬起的位置 在 EditText的宽度 -
	 * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距 之间，且在图标的竖直范围内，我们就算点击了图标
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearIcon != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// getTotalPaddingRight includes the right drawable's width, so the x test selects
				// the column the icon occupies. Example: width 400, paddingRight 10 and total
				// right padding 60 give x between 340 and 390. While the icon is hidden, both
				// bounds equal width minus paddingRight, so no tap can match.
				int x = (int) event.getX();
				// 判断触摸点是否在水平范围内
				boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));
				// 获取删除图标的高度
				int drawableHeight = clearIcon.getBounds().height();
				// 获取触摸点的纵坐标
				int y = (int) event.getY();
				// 计算图标底部到控件底部的距离
				int distance = (getHeight() - drawableHeight) / 2;
				// 判断触摸点是否在竖直范围内(可能会有点误差)
				// 触摸点的纵坐标在distance到（distance+图标自身的高度）之内，则视为点中删除图标
				boolean isInnerHeight = (y > distance) && (y < (distance + drawableHeight));

				// The icon is taken as vertically centred. Example: height 100 and a 40-pixel icon
				// give distance 30, so y must fall between 30 and 70.
				if (isInnerWidth && isInnerHeight) {
					// Clearing fires onTextChanged with empty text, which hides the icon again.
					setText("");
				}
			}
		}
		// The event still reaches EditText, so cursor placement and the keyboard behave as usual.
		return super.onTouchEvent(event);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Without focus the icon stays hidden, as onFocusChange already set it.
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
