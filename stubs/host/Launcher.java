package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone's launcher, the host's part that starts the app under Robolectric:
 * it resolves the launch intent from the manifest, starts that activity, lets the splash's
 * 2 s pass, opens the screen that the splash asks for and prints it. It is no test: run it with
 * mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void start() throws ClassNotFoundException
	{
		Application phone = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Activity splash = open(phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName()));
		System.out.println("Started " + splash.getLocalClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		System.out.println("Reached " + open(shadowOf(splash).getNextStartedActivity()).getLocalClassName());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
