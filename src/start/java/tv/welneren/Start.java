package tv.welneren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The start: runs welneren TV under Robolectric against the stand-ins on 127.0.0.1, as a phone,
// tablet or tv (mvn -q test -Dtest=Start -Dmode=phone|tablet|tv), until the channels are on
// screen; prints the texts on screen and writes the window to target/screen-<mode>.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHarness {
    @Test
    public void show() throws Exception {
        String mode = System.getProperty("mode", "phone");
        start(mode.equals("tv") ? TV : mode.equals("tablet") ? TABLET : PHONE);
        run(1500);
        View window = video.getWindow().getDecorView();
        System.out.println("welneren TV (" + mode + "), " + video.channels.size() + " channels:");
        printTexts(window);
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + mode + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen-" + mode + ".png");
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
