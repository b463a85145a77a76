/*
 * Keeps one float ball per process and sets it on the current activity's content view. Whether it
 * shows comes from three flags: the login screen's hide (showFloatBall and hideFloatBall), the
 * phone-flip toggle (setSensorHide), and an open user centre (onHomeMenuShow and
 * onHomeMenuDestroy). Each setter changes its flag and then calls refresh, which turns the ball
 * off if any flag is set. init must run before the others have a view to act on. destroy takes the
 * ball off screen, stops the sensor and forgets the activity.
 */
package proguard.com.com.floatball;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TurnHideSensorUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.dialog.HomeMenuDialog;

/**
 * 悬浮球：登录后浮在游戏页面上的小球，点击打开个人中心
 * （HomeMenuDialog，tag "HomeMenuDialogFragment"）。个人中心打开期间、登录界面打开时以及
 * 翻转手机隐藏（开启了隐藏悬浮球）时不显示。
 */
public class FloatBallManager {
    private static final String HOME_MENU_TAG = "HomeMenuDialogFragment";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatBallManager instance;

    /**
     * Starts with an empty reference rather than null, so activityRef.get() is always callable and
     * returns null before init.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private ImageView ballView;
    /** 被登录界面隐藏 */
    private boolean hidden;
    /** 被翻转手机隐藏 */
    private boolean sensorHidden;
    private boolean homeMenuShowing;

    public static FloatBallManager getInstance() {
        if (instance == null) {
            synchronized (FloatBallManager.class) {
                if (instance == null) {
                    instance = new FloatBallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在 activity 上放悬浮球（已放过则只显示出来）
     */
    public void init(Activity activity) {
        if (activity == null) {
            return;
        }
        // Builds a new ball on the first call or when the activity changed; calling init again on
        // the same activity only shows the existing ball.
        if (ballView == null || activityRef.get() != activity) {
            // Removes the old ball from the old activity's view and resets the sensor state before
            // the new activity is stored.
            destroy();
            activityRef = new WeakReference<>(activity);
            ballView = createBall(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The ball is a 48dp square pinned to the top-left corner, 80dp down from the top of
            // the content view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(TwUtils.dip2px(activity, 48), TwUtils.dip2px(activity, 48), Gravity.TOP | Gravity.LEFT);
            params.topMargin = TwUtils.dip2px(activity, 80);
            content.addView(ballView, params);
            // Must come after activityRef is set, because setSensorHide reads the activity from
            // it; the saved setting defaults to false.
            setSensorHide((Boolean) SPUtils.get(activity, SPUtils.SUPPORTSENSOR, false));
        }
        // Clears the login-screen hide every time, even when the ball was already in place.
        showFloatBall();
    }

    public void showFloatBall() {
        hidden = false;
        refresh();
    }

    public void hideFloatBall() {
        hidden = true;
        refresh();
    }

    /**
     * 移除悬浮球（登出时）
     */
    public void destroy() {
        TurnHideSensorUtils.getInstance().unRegisterSensor();
        if (ballView != null && ballView.getParent() != null) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
        ballView = null;
        // hidden is not reset here; the next init clears it through showFloatBall.
        homeMenuShowing = false;
        sensorHidden = false;
        activityRef = new WeakReference<>(null);
    }

    public void onHomeMenuShow() {
        homeMenuShowing = true;
        refresh();
    }

    public void onHomeMenuDestroy() {
        homeMenuShowing = false;
        refresh();
    }

    /**
     * 开启后每翻转一次手机，悬浮球在隐藏和显示之间切换
     */
    public void setSensorHide(boolean enable) {
        Activity activity = activityRef.get();
        // Drops the current registration first, so passing false only turns the flip hiding off.
        TurnHideSensorUtils.getInstance().unRegisterSensor();
        if (enable && activity != null) {
            TurnHideSensorUtils.getInstance().registerSensor(activity, new Runnable() {
                @Override
                public void run() {
                    // Each flip inverts the flag: one flip hides the ball, a second flip shows it
                    // again, if no other flag hides it.
                    sensorHidden = !sensorHidden;
                    refresh();
                }
            });
        }
    }

    /**
     * 打开个人中心（已打开时不再打开）
     */
    public void openHomeMenu(Activity activity) {
        // The tag lookup stops a second user centre from stacking on one that is already open.
        if (activity == null || activity.isFinishing() || activity.getFragmentManager().findFragmentByTag(HOME_MENU_TAG) != null) {
            return;
        }
        new HomeMenuDialog().show(activity.getFragmentManager(), HOME_MENU_TAG);
    }

    private void refresh() {
        if (ballView != null) {
            // Any one flag hides it; for example, hidden false and homeMenuShowing true still
            // gives GONE.
            ballView.setVisibility(hidden || sensorHidden || homeMenuShowing ? View.GONE : View.VISIBLE);
        }
    }

    private ImageView createBall(final Activity activity) {
        final ImageView ball = new ImageView(activity);
        ball.setId(TwUtils.addRInfo(activity, "id", "eltator_float_ball"));
        ball.setImageResource(TwUtils.addRInfo(activity, "drawable", "eltator_float_ball"));
        ball.setContentDescription(activity.getString(TwUtils.addRInfo(activity, "string", "usercentre_float_ball")));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user centre on the activity the ball was built for, not necessarily
                // the current one.
                openHomeMenu(activity);
            }
        });
        return ball;
    }
}
