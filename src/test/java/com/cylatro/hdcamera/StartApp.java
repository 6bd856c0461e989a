/*
 * Drives the app through its screens in one run, following each intent a screen starts. Before the
 * first screen it runs androidx.startup's provider, sets remote-config defaults and grants the
 * runtime permissions. A queue seeded with the launcher intent then feeds a loop that builds each
 * activity, lets 7 s of looper time pass, saves a PNG of its window and queues whatever it
 * started. Screens that start nothing by themselves are tapped through the buttons that buttons()
 * finds, and any screens those taps open join the queue.
 */
package com.cylatro.hdcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Starts the app as its host would: the manifest's launcher activity under the real application
 * class, then each screen it opens, saving a PNG of each to target/screens. Run by the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames come only as the run lets time pass, so the plan pager's smooth scroll ends.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Setting up the provider calls its onCreate, so the initializers it lists have run before
        // the first activity is built.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.cylatro.hdcamera.androidx-startup");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; get(0) throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // Makes the intent explicit, which the loop needs because it reads getComponent() to load
        // the class.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The remote settings the server would send: the how-to-use tour and the start screen switched on.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Collections.singletonMap(
                "app_details", "{\"splashtour\":\"1\",\"appscreennumber\":\"1\"}"));
        // The user grants what the app asks for, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        java.util.ArrayDeque<Intent> next = new java.util.ArrayDeque<>(java.util.Collections.singletonList(intent));
        // At most 12 screens are visited, so screens that keep opening each other cannot loop
        // forever; a skipped class still uses up a number.
        for (int screen = 0; !next.isEmpty() && screen < 12; screen++) {
            intent = next.poll();
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("screen " + screen + ": " + intent.getComponent().getClassName() + " is not in the build yet");
                continue;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 70 steps of 100 ms give each screen 7 s of looper time.
            for (int step = 0; step < 70; step++) { // in frame-sized steps, so animations and posted layouts run
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            save(activity, screen + "-" + type.getSimpleName());
            System.out.println("screen " + screen + ": " + type.getName());
            // getNextStartedActivity pops a single intent. When a screen starts one by itself,
            // only that one is queued, and unless the screen is the camera it gets no taps.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) next.add(started);
            // Screens that wait for the user: tap their buttons (language Done, tour Next, Start, close the
            // offer; the camera's gallery and settings buttons).
            boolean camera = type.getSimpleName().equals("CameraActivity");
            java.util.List<View> buttons = buttons(activity);
            // On the camera each found button is tapped once. Elsewhere the buttons are cycled
            // three times over, so 2 buttons give up to 6 alternating taps, and tapping stops as
            // soon as a tap opens a screen.
            for (int tap = 0; tap < (camera ? 1 : 3) * buttons.size() && (camera || started == null); tap++) {
                Thread.sleep(800); // the interstitial gate drops taps within 700 ms (wall clock) of the last one
                buttons.get(tap % buttons.size()).performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // Queues every intent the tap started; the update sets started to the last one,
                // which ends the tapping on any screen but the camera.
                for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; started = opened) next.add(opened);
            }
        }
    }

    /**
     * Resolves ids by name at run time, so a name absent from this build gives 0 and is skipped.
     * The list keeps the array's order, which is also the tap order.
     */
    private static java.util.List<View> buttons(Activity activity) {
        java.util.List<View> found = new java.util.ArrayList<>();
        for (String name : new String[]{"setLanguageBtn", "start_layout", "rlBtn", "imgClose",
                "main_activity_images_button", "tool_bar_setting_button"}) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view != null) found.add(view);
        }
        return found;
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a decor that was never laid out is saved as a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory the run starts in.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
