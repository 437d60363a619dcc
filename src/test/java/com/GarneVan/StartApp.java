/*
 * Builds the home screen against a running train data server and prints its title, every tab label
 * and ten button labels to standard output. It then renders the whole window into an image. Native
 * graphics mode is set so that drawing onto the canvas produces real pixels.
 */
package com.GarneVan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs LaunchActivity, prints what it shows and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.startServer();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        System.out.println("Title: " + activity.getTitle());
        // The tab layout's first child holds one view per tab, and each of those is cast to
        // TextView, so every tab must be a text view for the loop to run.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("Tab: " + ((TextView) tabs.getChildAt(i)).getText());
        }
        int[] buttons = {R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5,
                R.id.Button6, R.id.Button7, R.id.Button8, R.id.Button11, R.id.Button12};
        for (int id : buttons) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }

        View root = activity.getWindow().getDecorView();
        // Relies on setup() having laid the window out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when the directory already exists, and that result is ignored; the
        // image file is overwritten on each run.
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }
}
