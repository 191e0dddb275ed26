/*
 * Runs the app from its splash screen in Robolectric and follows each activity it starts until
 * none has started for five seconds. It then saves a drawing of the last screen and its visible
 * text under target. Native graphics mode makes the drawing into the bitmap produce pixels.
 */
package com.ralveto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start here: launches Splash_Activity as the launcher does, follows each activity it
 * starts, then saves the screen it reaches as target/screen.png and its visible text as
 * target/screen.txt. Run it against a running shop stand-in with the proxy setting (see README).
 */
@RunWith(ShopTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // quiet is a deadline: each new activity moves it five seconds on, so the loop ends five
        // seconds after the last start.
        long quiet = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < quiet) {
            // Idling runs posted main-thread work, such as the splash handing over, before
            // checking for a started activity.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The intent's component names the class to load.
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The activity is built with the same intent, so its extras reach it.
                activity = Robolectric.buildActivity(type, next).setup().get();
                quiet = System.currentTimeMillis() + 5000;
            }
            // The short sleep gives background requests time to finish between idles.
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first line names the activity, and each visible text follows, indented by two
        // spaces.
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName() + "\n");
        visibleText(screen, text);
        Files.writeString(Paths.get("target/screen.txt"), text);
    }

    /**
     * Walks depth first. A view that is not VISIBLE hides its whole subtree, and empty TextViews
     * add nothing.
     */
    private static void visibleText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
