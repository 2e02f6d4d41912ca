package com.dorvolio.doucitybusiness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.server.StubServer;

/**
 * The start: `mvn -q -Pstart` starts the stand-in server (stubs/server), launches the app's launcher activity under Robolectric, follows it as a user who
 * allows what it asks, prints the screen it lands on and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StubServer.shared().getBaseUrl());
        AppRunner app = new AppRunner();
        Activity screen = app.launch();
        for (int i = 0; i < 50; i++) { // let background loads (images, answers) land
            Thread.sleep(20);
            screen = app.settle();
        }
        System.out.print(AppRunner.describe(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
