/*
 * show() is the one step applied to every screen: it idles the main looper, prints visible texts
 * through a recursive walk, draws the decor view into a bitmap and writes a PNG named after the
 * step. Each later screen is built from the intent the previous one started, so extras pass along
 * as they do in the app. NATIVE graphics mode makes the drawing produce real pixels instead of
 * empty images.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does: SplashActivity, its Start button, the purchase screen's
 * close button, then MainActivity. Prints what each screen shows and saves it under target/screens/.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A plain launcher intent with no extras, unlike the one in SplashActivityTest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = show(Robolectric.buildActivity(SplashActivity.class, launcher), "splash");
        // Twelve seconds of looper time lets the splash's delayed steps run before the
        // "splash-ready" snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        show(splash, "splash-ready");
        splash.findViewById(com.dorrevik.Islampro.qiblafinder.quranprayerdua.R.id.start_btn).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        PurchaseActivity purchase = show(Robolectric.buildActivity(PurchaseActivity.class, next), "purchase");
        purchase.findViewById(com.dorrevik.Islampro.qiblafinder.quranprayerdua.R.id.cross_imgbtn).performClick();

        next = shadowOf(purchase).getNextStartedActivity();
        MainActivity main = show(Robolectric.buildActivity(MainActivity.class, next), "main");
        // The walk succeeds only if MainActivity was built and did not start finishing right away.
        assertTrue(main.getClass().equals(MainActivity.class) && !main.isFinishing());
    }

    private static <T extends Activity> T show(ActivityController<T> controller, String name) throws Exception {
        // setup followed by visible attaches the decor view to a window and lays it out, so
        // getWidth and getHeight are real before drawing.
        return show(controller.setup().visible().get(), name);
    }

    private static <T extends Activity> T show(T activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // Each side is at least 320 by 480 pixels, so a view of zero size still gives a bitmap
        // that createBitmap accepts.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 480), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the folder relative to the working directory and does nothing if it
        // already exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // The toolbar title is printed with a "title:" prefix, and every non-empty TextView prints
        // its text, before the walk descends into child views.
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null)
            System.out.println("  title: " + ((Toolbar) view).getTitle());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
