/*
 * Checks the screens around the updater: the splash timer and its touch easter egg, the two-page
 * disclaimer, the terms box on the config screen, and the terms and reference pages. Navigation is
 * checked through the intent each screen starts, read from the activity's shadow. Pages are
 * checked through the URL each WebView last loaded. The screens share the "vivo9digitoprefs2"
 * preferences, whose showDisclaimer and restorable keys decide where the splash goes and which
 * buttons are enabled.
 */
package br.com.fenvedor.orgarnizer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	private static void assertOpened(Activity from, Class<? extends Activity> screen)
	{
		// getNextStartedActivity removes the next recorded intent and gives null when none is
		// left, so a screen that started nothing fails here with a NullPointerException.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertPage(Activity activity, int webView, String page) throws Exception
	{
		assertEquals("file:///android_asset/" + page, shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl());
		// Opening the asset proves the page exists, since the URL check alone would pass with a
		// wrong name; open throws IOException if the page is absent.
		activity.getAssets().open(page).close();
	}

	private static void touch(View view, float x, float y)
	{
		// Only ACTION_DOWN is sent, with no ACTION_UP, so the checks after a touch rely on the
		// splash reacting to the press itself.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void splashOpensDisclaimerOnFirstStartThenConfig()
	{
		SplashActivity first = Robolectric.setupActivity(SplashActivity.class);
		// Two seconds of main-looper time covers the splash delay before it starts the next
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertOpened(first, DisclaimerActivity.class);
		assertTrue(first.isFinishing());

		RuntimeEnvironment.getApplication().getSharedPreferences("vivo9digitoprefs2", Context.MODE_PRIVATE)
				.edit().putBoolean("showDisclaimer", false).commit();
		SplashActivity later = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertOpened(later, ConfigActivity.class);

		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		// Back is pressed and the activity destroyed before the delay runs out, so the idle below
		// shows that the pending launch was dropped.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void splashShowsEasterEggOnlyOnCentreTouch()
	{
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		ImageView image = (ImageView) splash.findViewById(R.id.splashImageView);
		float x = image.getWidth() / 2, y = image.getHeight() / 2;
		// Eleven pixels right of centre still shows the normal splash, while ten right and ten up
		// shows the easter egg, so the horizontal limit lies between 10 and 11 px. The miss comes
		// first because after a hit the easter egg would already be showing.
		touch(image, x + 11, y);
		assertEquals(R.drawable.vivosplash, shadowOf(image.getDrawable()).getCreatedFromResId());
		touch(image, x + 10, y - 10);
		assertEquals(R.drawable.easteregg, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void disclaimerSwapsPagesAndStoresChoice() throws Exception
	{
		DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
		View page1 = disclaimer.findViewById(R.id.disclaimerPagina1Layout);
		View page2 = disclaimer.findViewById(R.id.disclaimerPagina2Layout);
		assertEquals(View.VISIBLE, page1.getVisibility());
		assertEquals(View.GONE, page2.getVisibility());
		assertPage(disclaimer, R.id.disclaimerWebView, "pages/tutorial.html");

		disclaimer.findViewById(R.id.disclaimerPagina1ProximaPaginaButton).performClick();
		assertEquals(View.GONE, page1.getVisibility());
		assertEquals(View.VISIBLE, page2.getVisibility());

		disclaimer.findViewById(R.id.dontShowCheckBox).performClick();
		disclaimer.findViewById(R.id.disclaimerButton).performClick();
		// The default is true, so this passes only if the box made the button store false.
		assertFalse(disclaimer.getSharedPreferences("vivo9digitoprefs2", 0).getBoolean("showDisclaimer", true));
		assertOpened(disclaimer, ConfigActivity.class);
		assertTrue(disclaimer.isFinishing());
	}

	@Test
	public void termsBoxEnablesButtonsAndItsLinkOpensTerms()
	{
		ConfigActivity config = Robolectric.setupActivity(ConfigActivity.class);
		CheckBox terms = (CheckBox) config.findViewById(R.id.checkBoxTerm);
		View update = config.findViewById(R.id.updateButton);
		View restore = config.findViewById(R.id.restoreButton);
		assertFalse(update.isEnabled());
		assertFalse(restore.isEnabled());

		terms.performClick();
		assertTrue(update.isEnabled());
		assertFalse(restore.isEnabled());
		terms.performClick();
		assertFalse(update.isEnabled());

		// Restorable is set only now, so the restore button, which stayed disabled above, needs
		// both the ticked box and this flag.
		config.getSharedPreferences("vivo9digitoprefs2", 0).edit().putBoolean("restorable", true).commit();
		Spanned text = (Spanned) terms.getText();
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		// The first clickable span must exist, or the index throws, and it must start at offset 33
		// of the box's text.
		assertEquals(33, text.getSpanStart(link));
		// The box is unticked at this point, and following the link ticks it as well as opening
		// the terms.
		link.onClick(terms);
		assertTrue(terms.isChecked());
		assertTrue(update.isEnabled());
		assertTrue(restore.isEnabled());
		assertOpened(config, TermsActivity.class);

		// Unticking disables restore too, even though the flag is still true.
		terms.performClick();
		assertFalse(update.isEnabled());
		assertFalse(restore.isEnabled());
	}

	@Test
	public void termsShowsPageAndCloses() throws Exception
	{
		TermsActivity terms = Robolectric.setupActivity(TermsActivity.class);
		assertPage(terms, R.id.terms_msg, "pages/terms.html");
		terms.findViewById(R.id.termButton).performClick();
		assertTrue(terms.isFinishing());
	}

	@Test
	public void helpButtonOpensReferenceWhichCloses() throws Exception
	{
		ConfigActivity config = Robolectric.setupActivity(ConfigActivity.class);
		config.findViewById(R.id.helpButton).performClick();
		assertOpened(config, ReferenceActivity.class);

		// Built directly rather than from the help intent; only its page and its close button are
		// checked.
		ReferenceActivity reference = Robolectric.setupActivity(ReferenceActivity.class);
		assertPage(reference, R.id.referenceWebView, "pages/reference.html");
		reference.findViewById(R.id.referenceButton).performClick();
		assertTrue(reference.isFinishing());
	}
}
