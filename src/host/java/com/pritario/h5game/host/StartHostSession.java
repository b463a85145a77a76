package com.pritario.h5game.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.style.ClickableSpan;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pritario.h5game.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The app in its Android host (Robolectric): launches MainActivity (its Application comes from the
 * manifest), prints what it shows and lets a person act on it through commands on stdin.
 * Run by StartHost; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostWebViewShadow.class, HostInterpolatorShadow.class})
public class StartHostSession {
    static final String HELP = "commands: show | click <id name, text or link> | type <id name> <text> | js <Native method> [args]"
            + " | tap <id name> <x> <y> | grant | deny | back | flip | wait [seconds] | quit";

    private HostScreen screen;
    private Activity activity;

    @Test
    public void run() throws Exception {
        // the phone's SIM number, which the carrier's one-tap login reads
        shadowOf((android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number("13912345678");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        screen = new HostScreen(main);
        screen.settle(1500, 30000);
        HostScreen.print(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            HostScreen.print("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (Exception e) {
                HostScreen.print("[host] " + line + " failed: " + e);
            }
            screen.settle(1500, 30000);
        }
    }

    private void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "show":
                screen.show();
                break;
            case "click":
                click(arg);
                break;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                EditText input = HostScreen.input(find(a[0]));
                if (input == null) {
                    HostScreen.print("[host] no input " + a[0]);
                } else {
                    input.setText(a.length > 1 ? a[1] : "");
                }
                break;
            }
            case "js":
                js(arg);
                break;
            case "grant":
            case "deny":
                if (!screen.answerPermissions(parts[0].equals("grant"))) {
                    HostScreen.print("[host] no permission request is waiting");
                }
                break;
            case "back":
                back();
                break;
            case "tap": {
                // a finger on a point of the view (its own pixels), for a view that reads where it is touched
                String[] a = arg.split("\\s+");
                View view = find(a[0]);
                if (view == null || a.length < 3) {
                    HostScreen.print("[host] nothing to tap named " + a[0]);
                } else {
                    long now = SystemClock.uptimeMillis();
                    float x = Float.parseFloat(a[1]);
                    float y = Float.parseFloat(a[2]);
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "flip":
                screen.phone.flip();
                break;
            case "wait":
                screen.settle(Long.MAX_VALUE, (long) (Double.parseDouble(arg.isEmpty() ? "3" : arg) * 1000));
                break;
            default:
                HostScreen.print(HELP);
        }
    }

    /** The visible view of this id name or text in the topmost window that has one. */
    private View find(String name) {
        for (View root : screen.roots()) {
            View view = HostScreen.find(root, name);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private void click(String name) {
        View view = find(name);
        // A view that takes its own tap (a listener, a check box or radio button); a label inside a clickable row: the
        // row takes the tap; a row of a list is clicked as the list's item.
        while (view != null && !view.hasOnClickListeners() && !(view instanceof CompoundButton) && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        if (view != null) {
            view.performClick();
            return;
        }
        View[] owner = new View[1];
        for (View root : screen.roots()) {
            ClickableSpan link = HostScreen.findLink(root, name, owner);
            if (link != null) {
                link.onClick(owner[0]);
                return;
            }
        }
        HostScreen.print("[host] nothing to click named " + name);
    }

    /** Calls a @JavascriptInterface method of the page's Native object, as the page's script would. */
    private void js(String arg) throws Exception {
        WebView webView = findWebView(activity.getWindow().getDecorView());
        Object nativeObject = webView == null ? null : shadowOf(webView).getJavascriptInterface("Native");
        if (nativeObject == null) {
            HostScreen.print("[host] the page has no Native object yet");
            return;
        }
        String[] a = arg.split("\\s+", 2);
        for (Method m : nativeObject.getClass().getMethods()) {
            if (m.getName().equals(a[0]) && m.isAnnotationPresent(JavascriptInterface.class)) {
                int n = m.getParameterCount();
                Object[] args = n == 0 ? new Object[0] : n == 1 ? new Object[]{a.length > 1 ? a[1] : ""}
                        : Arrays.copyOf((a.length > 1 ? a[1] : "").split("\\s+", n), n, Object[].class);
                Object result = m.invoke(nativeObject, args);
                if (result != null) {
                    HostScreen.print("[page] Native." + a[0] + " returned " + result);
                }
                return;
            }
        }
        HostScreen.print("[host] Native has no method " + a[0]);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The back key goes to the top window: the top dialog, else the activity (a pop-up window is left open). */
    private void back() {
        List<Dialog> dialogs = screen.topDialogs();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (!dialogs.isEmpty()) {
            Dialog top = dialogs.get(dialogs.size() - 1);
            top.dispatchKeyEvent(down);
            top.dispatchKeyEvent(up);
        } else {
            screen.activity().dispatchKeyEvent(down);
            screen.activity().dispatchKeyEvent(up);
        }
    }
}
