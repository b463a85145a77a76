package com.pritario.h5game.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The phone's part for the start host: it opens this app's activities that the app starts (and
 * closes them when they finish, handing back their result), runs the services the app starts,
 * completes the app's DownloadManager requests and has an accelerometer. Tests use HostScreen alone.
 */
final class HostPhone {
    private final Application app;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final SensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Set<ViewRootImpl> shownWindows = Collections.newSetFromMap(new WeakHashMap<>());
    private int startIds;
    private long downloads;

    HostPhone(ActivityController<? extends Activity> main) {
        activities.add(main);
        app = main.get().getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        // the system's download manager, which the app checks is enabled
        PackageInfo downloadProvider = new PackageInfo();
        downloadProvider.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloadProvider);
    }

    /** The activity on top. */
    Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** Opens an activity of this app's manifest that the app started; false for any other intent. */
    boolean open(Intent intent) {
        // the same start as the app asked for it: with its request code
        ShadowActivity.IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            return false;
        }
        ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
        HostScreen.print("[activity] opens " + info.activityInfo.name + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        below.pause();
        try {
            activities.add(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        below.stop();
        requestCodes.put(top(), asked != null && asked.intent == intent ? asked.requestCode : -1);
        return true;
    }

    /** Runs what the app asked of the phone since the last call; true when anything happened. */
    boolean run() {
        boolean changed = false;
        if (activities.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> closing = activities.remove(activities.size() - 1);
            ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
            closing.pause();
            below.restart();
            int requestCode = requestCodes.remove(closing.get());
            if (requestCode >= 0) {
                ShadowActivity result = shadowOf(closing.get());
                shadowOf(below.get()).receiveResult(closing.getIntent(), result.getResultCode(), result.getResultIntent());
            }
            below.resume();
            closing.stop().destroy();
            HostScreen.print("[activity] closes " + closing.get().getClass().getName());
            changed = true;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
            changed = true;
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                it.remove();
                HostScreen.print("[service] " + service.get().getClass().getName() + " stops");
            }
        }
        ShadowDownloadManager downloader = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        while (downloads < downloader.getRequestCount()) {
            download(downloads++, downloader);
            changed = true;
        }
        // the window manager shows each new window, so its views learn that they are visible
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ViewRootImpl window = root.getViewRootImpl();
            if (window != null && shownWindows.add(window)) {
                window.dispatchAppVisibility(true);
                changed = true;
            }
        }
        return changed;
    }

    /** Creates the service if it doesn't run yet, then starts it with the intent, as Android does. */
    private void startService(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            HostScreen.print("[system] starts service " + intent);
            return;
        }
        ServiceController<? extends Service> service = services.get(name);
        try {
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        HostScreen.print("[service] " + name + " starts" + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        service.withIntent(intent).startCommand(0, ++startIds);
    }

    /** Fetches a request's URL into its destination, marks it done and tells the app, as the system's download manager does. */
    private void download(long id, ShadowDownloadManager downloader) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloader.getRequest(id));
        File file = new File(request.getDestination().getPath());
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            request.setTotalSize(file.length());
            request.setBytesSoFar(file.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            HostScreen.print("[system] downloaded " + request.getUri() + " to " + file + " (" + file.length() + " bytes)");
        } catch (Exception e) {
            request.setStatus(DownloadManager.STATUS_FAILED);
            HostScreen.print("[system] download of " + request.getUri() + " failed: " + e);
        }
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
    }

    /** Turns the phone face down and back up (the accelerometer's z axis). */
    void flip() {
        for (float z : new float[]{9.81f, -9.81f, 9.81f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0, 0, z}).setTimestamp(System.nanoTime()).build());
        }
        HostScreen.print("[system] the phone lies face down, then face up again");
    }
}
