// Stand-in for com.jalmetia.library (CodeEditView, not served): a row of boxes, one digit each, for an SMS code; its R is the committed one.
package com.jalmetia.library;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CodeEditView extends FrameLayout implements TextWatcher, View.OnLongClickListener, View.OnClickListener {

    public interface inputEndListener {
        /** The code is complete (as many digits as boxes). */
        void input(String text);

        /** Called after every change with the whole code typed so far. */
        void afterTextChanged(String text);
    }

    public int borderNum = 6;
    public final EditText editText;
    public final List<TextView> boxes = new ArrayList<>();
    public inputEndListener listener;
    public PopupWindow pastePopup;

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < borderNum; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            box.setBackgroundResource(R.drawable.shape_border_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes.add(box);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // the typing goes into a transparent field over the boxes
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(borderNum)});
        editText.addTextChangedListener(this);
        editText.setOnLongClickListener(this);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showCode("");
    }

    public void setOnInputEndCallBack(inputEndListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return editText.getText().toString();
    }

    private void showCode(String code) {
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setText(i < code.length() ? code.substring(i, i + 1) : "");
            boxes.get(i).setBackgroundResource(i == Math.min(code.length(), borderNum - 1) ? R.drawable.shape_border_pressed : R.drawable.shape_border_normal);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        showCode(code);
        if (listener != null) {
            listener.afterTextChanged(code);
            if (code.length() == borderNum) {
                listener.input(code);
            }
        }
    }

    //长按弹出粘贴
    @Override
    public boolean onLongClick(View v) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_view, null);
        content.findViewById(R.id.paste).setOnClickListener(this);
        pastePopup = new PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        pastePopup.showAsDropDown(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        pastePopup.dismiss();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            if (text != null) {
                editText.setText(text.toString().replaceAll("\\D", ""));
            }
        }
    }
}
