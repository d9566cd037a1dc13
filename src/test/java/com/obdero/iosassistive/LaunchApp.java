/*
 * Walks the app's start path under Robolectric with native graphics. It resolves the launcher
 * entry and builds the activity it targets. It then advances the main looper three seconds so the
 * splash starts its successor, and builds that successor from the started intent. Finally it
 * renders the successor's decor view into a bitmap and prints its texts. The method reports
 * through printed output and asserts nothing.
 */
package com.obdero.iosassistive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (README: the start command): the launcher entry, the
 * splash for 3 s, then the screen it opens, saved as target/screen.png with its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first activity matching the launcher intent. The code needs it to be an
        // activity alias, because its targetActivity is the class built next.
        ActivityInfo entry = context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        System.out.println("launcher entry: " + entry.name + " -> " + entry.targetActivity);
        // The launch intent keeps the alias as its component, as a launch from the home screen
        // would.
        launcher.setClassName(context, entry.name);
        Activity splash = Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), launcher).setup().get();
        // Advancing the clock 3 s runs the splash's delayed work, so the intent it started can be
        // read from its shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opened: " + next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // setup and idle have laid out the decor view, so its width and height size the bitmap.
        // Zero dimensions would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + ", saved to target/screen.png, texts:");
        printTexts(root);
    }

    /**
     * Walks the tree depth-first in child order and prints each non-empty TextView text. A view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
