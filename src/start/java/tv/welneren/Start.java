package tv.welneren;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import tvservice.TvService;

/**
 * The start: runs welneren TV under Robolectric against the TV service stand-in
 * (stubs/tvservice) on 127.0.0.1, in phone, tablet or tv mode:
 *   mvn -q test -Dtest=Start -Dmode=phone|tablet|tv
 * It runs the main looper until the channels are on screen, prints the texts on
 * screen and writes the window to target/screen-<mode>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        String mode = System.getProperty("mode", "phone");
        RuntimeEnvironment.setQualifiers(mode.equals("tv") ? "+w960dp-h540dp-land-television"
                : mode.equals("tablet") ? "+sw600dp-w1024dp-h600dp-land" : "+port");
        TvService service = TvService.start(0);
        ChannelQuery.serviceUrl = service.url();
        StreamInfoTask.filmonUrl = service.url();
        RemoteLink.broadcastAddress = "127.0.0.1";
        Video video = Robolectric.buildActivity(Video.class).setup().get();
        for (int i = 0; i < 200 && (video.channels == null || i < 60); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = video.getWindow().getDecorView();
        System.out.println("welneren TV (" + mode + "), " + video.channels.size() + " channels:");
        printTexts(window);
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + mode + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen-" + mode + ".png");
        service.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
