/*
 * Drives one full app start and records the result. After launch it waits until both Home lists
 * have rows and every visible trending logo has been replaced by Picasso, then lets the fade
 * finish. It prints the toolbar title and every on-screen text, then renders the decor view into a
 * PNG.
 */
package com.telvanex.radio.app.australia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app in its host (Robolectric) against the stand-in server,
 * from the launcher start to Home with its lists and logos loaded, then prints the texts on screen
 * and writes the window to target/app-start.png. Not named *Test, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch();
        View decor = main.getWindow().getDecorView();
        RecyclerView trending = decor.findViewById(R.id.recyclerView);
        RecyclerView categories = decor.findViewById(R.id.recyclerViewCategory);
        AppHost.waitUntil("Home's lists", () -> trending.getAdapter().getItemCount() > 0
                && categories.getAdapter().getItemCount() > 0);
        // Picasso's result replaces the placeholder, a plain BitmapDrawable, and fades in for 200 ms.
        AppHost.waitUntil("the logos", () -> {
            for (int i = 0; i < trending.getChildCount(); i++) {
                ImageView logo = trending.getChildAt(i).findViewById(R.id.row_logo);
                // Compared by exact class because Picasso's own drawable is a BitmapDrawable
                // subclass; only the plain placeholder means the logo has not arrived yet.
                if (logo.getDrawable().getClass() == BitmapDrawable.class) {
                    return false;
                }
            }
            // An empty list does not count as done, even though no row failed the check.
            return trending.getChildCount() > 0;
        });
        // 250 ms covers the 200 ms fade, so the picture shows the final logos.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));

        System.out.println("Toolbar title: " + ((Toolbar) decor.findViewById(R.id.toolbar)).getTitle());
        print(decor);
        // Real pixels come from the NATIVE graphics mode, and the bitmap takes the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File png = new File("target/app-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    /** Depth first: the text of every shown TextView that lies at least partly on screen. */
    private static void print(View view) {
        // Returning here also skips the whole subtree, so children of a hidden or fully clipped
        // group are never printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
