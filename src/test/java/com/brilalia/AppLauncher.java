package com.brilalia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): the host's part of a device. Launches the launcher activity with MainApp as the
 * manifest names it, against the API server stand-in, waits for the first screen after the app token, saves a
 * screenshot to target/start-screen.png and prints the texts it shows. Not part of `mvn test` (its name matches no
 * test pattern); run with `mvn test -Dtest=AppLauncher`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestCase {
    @Test
    public void launch() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = start(TabNavigationActivity.class, launcher);
        awaitAppToken();
        // The launcher finishes once it has handed over to the first screen.
        await("first screen", activity::isFinishing);
        activity = startNextActivity();
        // The condition is always true, so this only runs the main looper once more and lets the
        // new screen settle before drawing.
        await("screen drawn", () -> true);

        View screen = activity.getWindow().getDecorView();
        // The decor view needs a non-zero size here, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows (screenshot: target/start-screen.png):");
        System.out.println(texts(screen));
    }
}
