/*
 * Launches the login screen against the test server, prints the server's base URL and every text
 * on the screen, with the hint in brackets for empty fields, then draws the window into a bitmap
 * saved as target/login.png. Native graphics mode makes the draw produce real pixels.
 */
package com.torlavio.aim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavio.aim.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (README): the server stand-in on a free loopback port as "base_url", then the
 * launcher screen; prints the texts it shows and writes target/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + server.baseUrl());
        LoginActivity login = launch(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        print(root);
        // The bitmap takes the laid-out size of the decor view; opening the file fails if the
        // target directory is missing.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/login.png");
    }

    /**
     * Walks the view tree depth first; only TextViews, including buttons and edit fields that
     * extend it, are printed, and other leaf views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
