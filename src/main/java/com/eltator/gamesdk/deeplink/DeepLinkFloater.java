/*
 * Shows a draggable floating button over a game activity in a PopupWindow. Tapping it sends a
 * report through SystemService and opens a fixed deep link in a news app, or dismisses the button
 * when that app is not installed. attach inflates the popup, then touch events move it and snap it
 * to the left or right screen edge, swapping its background to match. One shared instance holds
 * the state: shown blocks a repeated attach, dismissed blocks showButton until the next attach,
 * and the drag coordinates persist between gestures until dismiss zeroes them.
 */
package com.eltator.gamesdk.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.TwUtils;

public class DeepLinkFloater implements View.OnClickListener,
        View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    private static final String SIDE_RIGHT = "right";
    private static final String SIDE_LEFT = "left";
    private static DeepLinkFloater instance;

    private String logTag;
    /**
     * touchDown* hold the raw touch point of the current gesture, pos* hold the popup's last
     * dragged position, and snap* hold the origin a drag starts from after the last snap.
     */
    private int screenWidth,
            screenHeight,
            buttonWidth,
            buttonHeight,
            touchDownX,
            touchDownY,
            posX,
            posY,
            snapX,
            snapY;
    private String side = SIDE_LEFT;
    /**
     * Set when the popup is shown and by showButton; cleared by hideButton and dismiss, which lets
     * attach build a new popup.
     */
    private boolean shown = false;
    /**
     * Set only by dismiss; while true, showButton does nothing until attach clears it.
     */
    private boolean dismissed = false;
    private ImageButton button;
    private RelativeLayout layout;
    private PopupWindow popup;
    private Activity activity;
    private final String deepLinkUrl = "qqnews://article_9528?act=restore&from=partner";

    private DeepLinkFloater() {
    }

    public static DeepLinkFloater getInstance() {
        if (instance == null) {
            instance = new DeepLinkFloater();
        }
        return instance;
    }

    private void showFloatButton() {
        // The flag is set before inflating, so a second attach is ignored even if the setup below
        // throws.
        shown = true;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = TwUtils.addRInfo("layout", "eltator_deeplink_float");
        layout = (RelativeLayout) inflater.inflate(layoutId, null, false);

        View decorView = activity.getWindow().getDecorView();
        View contentView = ((ViewGroup) decorView).getChildAt(0);

        int buttonId = TwUtils.addRInfo("id", "eltator_deeplink_IB");
        button = (ImageButton) layout.findViewById(buttonId);
        button.setOnTouchListener(DeepLinkFloater.this);
        button.setOnClickListener(DeepLinkFloater.this);
        button.getViewTreeObserver().addOnPreDrawListener(DeepLinkFloater.this);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(contentView, Gravity.LEFT, 0, 50);
    }

    private void measureScreen() {
        screenWidth = (int) TwUtils.getScreenWidth(activity);
        screenHeight = (int) TwUtils.getScreenHeight(activity);
    }

    public void attach(Activity activity) {
        if (!shown) {
            dismissed = false;
            this.activity = activity;
            logTag = DeepLinkFloater.class.getSimpleName();
            measureScreen();
            showFloatButton();
        }
    }

    public void hideButton() {
        if (button != null) {
            button.setVisibility(View.INVISIBLE);
            shown = false;
        }
    }

    public void showButton() {
        if (!dismissed && button != null) {
            button.setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("GameSdk", "点击了");
        // When the news app is missing, the button is dismissed and dismissed is set, and the link
        // is not opened.
        if(!CommonFunctionUtils.isAppInstalled(activity,"com.tencent.news")){
            dismiss();
            return;
        }

        SystemService.getInstance().zhtUpdate(CommonFunctionUtils.getAgentId(activity),
                CommonFunctionUtils.getSiteId(activity),TwBaseInfo.gAppId);
        Intent intent = new Intent();
        intent.setData(Uri.parse(deepLinkUrl));
        activity.startActivity(intent);
    }

    @Override
    public boolean onPreDraw() {
        buttonWidth = button.getMeasuredWidth();
        buttonHeight = button.getMeasuredHeight();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == button) {
            return handleDrag(v, event);
        }
        return false;
    }

    private boolean handleDrag(View v, MotionEvent event) {
        boolean drag = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Keeps the dragged vertical position, so the snap changes only the horizontal
                // side.
                snapY = posY;
                snapToEdge(v, event);
                // Movement of 5 px or more on either axis counts as a drag and consumes the
                // release, so no click fires. For example, down at (100, 200) and up at (103, 202)
                // stays a tap, while up at (110, 200) is a drag.
                if (Math.abs((int) event.getRawX() - touchDownX) >= 5
                        || Math.abs((int) event.getRawY() - touchDownY) >= 5) {
                    drag = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset from the gesture start is added to the last snapped origin. With
                // snapX 0 and snapY 0, a touch down at (20, 300) that moves to (80, 340) puts the
                // popup at (60, 40); -1 keeps its size.
                posX = (int) event.getRawX() - touchDownX + snapX;
                posY = (int) event.getRawY() - touchDownY + snapY;
                popup.update(posX, posY, -1, -1);
        }
        return drag;
    }

    private void snapToEdge(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // screenWidth >> 1 halves the width, so on a 1080 px screen a button left of x 540 snaps
        // left and any other snaps right. On the right, snapX becomes the full width for the next
        // drag.
        if (location[0] < screenWidth >> 1) {
            snapX = 0;
            side = SIDE_LEFT;
            popup.update((int) -event.getRawX(), snapY, -1, -1);
        } else {
            side = SIDE_RIGHT;
            snapX = screenWidth;
            popup.update(snapX, snapY, -1, -1);
        }

        setSideDrawable(side);

    }

    private void setSideDrawable(String side) {
        int drawableId = TwUtils.addRInfo("drawable", "eltator_deeplink_left");
        // Any side other than right falls back to the left image.
        if (side.equals(SIDE_RIGHT)) {
            drawableId = TwUtils.addRInfo("drawable", "eltator_deeplink_right");
        }
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        button.setBackground(drawable);
    }

    /* 取消显示 */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            shown = false;
            dismissed = true;
        }
        // The coordinates are zeroed on every call, even when the popup was not showing and the
        // flags stay unchanged.
        touchDownX = touchDownY = posX = posY = snapX = snapY = 0;
    }

}
