/*
 * Stand-in for the Android device that hosts the app: Robolectric starts the launcher activity (DangNhap) against
 * the stand-in server that the setting quawaco.url (LoginModel._url) points at.
 * Run: mvn -q test -Dtest=StartApp -Dquawaco.url=http://localhost:8080/
 */
package host;

import android.app.Activity;

import com.elnoro.admin.Quawaco.Activity.Main.DangNhap;
import com.elnoro.admin.Quawaco.model.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(DangNhap.class).setup().get();
        System.out.println(launcher.getTitle() + " started, server " + LoginModel._url);
    }
}
