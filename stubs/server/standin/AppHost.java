package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stands in for the device: Robolectric hosts the app. It starts the stand-in server and points the
 * app at it (the setting cinemark.local.server) before the app starts, runs the jobs the app handed
 * to android-job at start as the device's job service would (through the app's JobCreator), opens
 * the launcher activity as the device's home screen would, follows the screens the app opens by
 * itself, lets them load and writes what the screen shows to target/screen.png. It is no test
 * (surefire's default run skips it) and asserts nothing.
 * Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private static StandInServer server;

    /** Runs before Robolectric creates the app. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("cinemark.local.server", "127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("cinemark.local.server");
        server.stop();
    }

    @Test
    public void run() throws Exception {
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            JobProxy.Common job = new JobProxy.Common(RuntimeEnvironment.getApplication(),
                    new JobCat("AppHost"), request.getJobId());
            job.markStarting(request);
            System.out.println("Job " + request.getTag() + ": " + job.executeJobRequest(request, null));
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(intent);
        for (Intent next; activity.isFinishing()
                && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = open(next);
        }
        long end = SystemClock.uptimeMillis() + 3000;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + png);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
