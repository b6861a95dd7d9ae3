package com.valravo.dday;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the app under Robolectric as a device would, prints the main list and
 * writes the main screen to target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static void print(MainActivity main) {
        // The list header shows the category field's current text.
        System.out.println("Main list (" + main.vSubMain.etDdayMainCategory.getText() + "):");
        for (String row : AppRun.rows(main)) {
            System.out.println("  " + row);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.launch();
        print(main);
        // 사용자가 카테고리 팝업에서 "All" 을 고른다.
        AppRun.choose(main, main.vSubMain.etDdayMainCategory, 0);
        print(main);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which the xhdpi 360x640 dp qualifier sets to
        // 720x1280 px.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // FileOutputStream throws if the target folder does not exist. The quality of 100 has no
        // effect on PNG.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
