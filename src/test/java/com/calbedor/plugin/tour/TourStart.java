/*
 * Opens one screen the way the other tests do, signed in unless the tour.login property is exactly
 * "false", then draws its decor view into a PNG under target and prints every visible text. The
 * screen comes from the tour.uri property, so any URI the manifest handles can be viewed; native
 * graphics mode gives the drawn bitmap real pixels.
 */
package com.calbedor.plugin.tour;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the host's part under Robolectric. It starts the backend stand-in, signs in the
 * stand-in user (as the login plug-in would; -Dtour.login=false leaves it out), opens the
 * activity for the URI given with -Dtour.uri (default the travel home), lets the main looper and
 * the network settle, writes target/start.png and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourStart extends TourTestBase {

    @Test
    public void start() throws Exception {
        if (!"false".equals(System.getProperty("tour.login"))) {
            signIn();
        }
        Activity activity = open(System.getProperty("tour.uri", "autohome://travel/home"));
        settle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a screen that has not measured
        // yet gets a 1-by-1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " (target/start.png):");
        System.out.print(texts(activity));
    }
}
