/*
 * Drives one whole app start under Robolectric and reports what a user would see. It restores
 * saved preferences into the app's data folder and grants the permissions, then launches the
 * splash and polls it until it starts its successor. It then launches MainActivity from that
 * intent, prints its texts and renders its decor view to a PNG. Last, it copies the preferences
 * back out. It relies on AppTestBase's server, start, advance, nextStarted and runStartedServices.
 */
package com.dorlera.sscd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a user starts it: `mvn -B test -Dtest=StartApp` (not part of the test run).
 * Robolectric is the host: it launches SplashActivity with the backend stand-in running, accepts
 * the permission prompt, runs the services the app starts, lets the app run into MainActivity,
 * then prints the visible texts of the screen and writes target/screen.png. The app's data
 * (shared preferences) is kept in target/device between runs, as a device keeps it, so a second
 * run takes the splash's later-open path with the advert.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    private final File device = new File("target/device/shared_prefs");

    @Test
    public void start() throws Exception {
        server.priceAt(null); // a user's start is priced by the wall clock
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        // Done before any activity starts, so the app reads the restored preferences and not an
        // empty set.
        copy(device, prefs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        System.out.println("backend stand-in: " + server.baseUrl());
        Activity splash = start(SplashActivity.class);
        runStartedServices();
        Intent next = null;
        String shown = "";
        // Polls at most 100 times with 200 ms of looper time each, so the splash gets up to 20 s
        // of simulated time to start its successor; if it never does, next stays null and that
        // null is passed to start below.
        for (int i = 0; i < 100 && next == null; i++) {
            advance(200);
            Thread.sleep(20); // the advert image loads on Glide's own threads
            next = nextStarted(splash);
            String now = texts(splash.getWindow().getDecorView());
            // Printed only when the text changes, so a splash that stays the same for many ticks
            // shows up once; an empty screen is never printed.
            if (!now.isEmpty() && !now.equals(shown)) System.out.print("splash shows: " + now);
            shown = now;
        }
        MainActivity main = start(MainActivity.class, next);
        runStartedServices();
        advance(1000);

        View root = main.getWindow().getDecorView();
        System.out.println("---- " + main.getClass().getSimpleName() + " shows ----");
        System.out.print(texts(root));
        // Sized from the decor view's current layout, so the view must have been laid out by the
        // advances above; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screen written to " + png.getAbsolutePath());
        // Reached only when every step above succeeds; a run that throws leaves the previously
        // saved preferences in place.
        copy(prefs, device);
    }

    /**
     * Copies only the files directly inside from, overwriting same-named files; files already in
     * to but not in from are kept, and a subfolder is copied only as an empty folder.
     */
    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        // listFiles gives null when from does not exist, as on the very first run, so nothing is
        // copied and to is not created.
        if (files == null) return;
        to.mkdirs();
        for (File f : files) {
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
