/*
 * Builds the splash screen from a launcher intent, then keeps turning each intent the application
 * records as started into its activity, until a pass starts nothing. The last activity's decor
 * view is then walked for visible texts and drawn into an ARGB bitmap saved as a PNG. The native
 * graphics mode and the fixed 360×640dp xhdpi qualifiers give the drawing real pixels and a fixed
 * size.
 */
package com.brivivo.GlobeSSA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivo.GlobeSSA.splashscreen.SplashScreenActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app as its launcher icon does, against the backend
 * stand-in, follows it to the screen it settles on, prints that screen's visible texts and saves a
 * picture of it to target/start-screen.png. Not part of the test suite (run with -Dtest=LauncherRun).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherRun extends AppTest {

    @Test
    public void start() throws IOException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        // The splash may start its successor only after some work, so this wait repeats until an
        // intent is recorded. The one-element array carries the value out of the lambda.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Each pass builds the activity the previous screen asked for, so the loop ends on the
        // screen the app settles on.
        while (next[0] != null) {
            screen = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
            await(() -> true);
            // A null here ends the loop, because the screen just set up started nothing.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. At xhdpi (2×) that is normally 720×1280
        // pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // The quality value is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named in the intent's component. An intent with no component would
            // throw NullPointerException here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
