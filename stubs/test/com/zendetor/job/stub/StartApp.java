/*
 * The start command: launches the app's launcher activity under Robolectric (its host here)
 * against the stand-in server, waits until the screen is built, prints what it shows and saves
 * a screenshot. Not a test: surefire's patterns skip it; run it with -Dtest=StartApp.
 *   -Dactivity=<class>  starts that activity instead, as `am start` would
 *   -Dsite=<id>         the site the app has chosen (x-site-id), 1 by default
 *   -Dlocation=<lat,lng> location permission granted and the device at that place
 *   -Dscreenshot=<png>  where the screenshot goes, target/screen.png by default
 *   -Ddata=<json>       the stand-in server's data file, stubs/server-data.json by default
 * Written for this project.
 */
package com.zendetor.job.stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.base.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SystemConst.setSiteId(Integer.parseInt(System.getProperty("site", "1")));
        String[] place = System.getProperty("location", "").split(",");
        if (place.length == 2) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(place[0]));
            location.setLongitude(Double.parseDouble(place[1]));
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Screen.waitStable(activity);

        System.out.println("== " + cls.getName() + " (title: " + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        RecyclerView list = Screen.findList(root);
        if (list != null) {
            int i = 0;
            for (String row : Screen.rows(list)) {
                System.out.println("row " + i++ + ": " + row);
            }
        } else {
            Screen.visibleTexts(root).forEach(text -> System.out.println("  " + text));
        }
        if (Screen.dialog() != null) {
            System.out.println("dialog: " + String.join(" | ", Screen.visibleTexts(Screen.dialog().getWindow().getDecorView())));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + (text != null ? text : String.join(" ", Screen.visibleTexts(toast.getView()))));
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.stop();
    }
}
