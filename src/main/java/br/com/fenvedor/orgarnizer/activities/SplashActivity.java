package br.com.fenvedor.orgarnizer.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import br.com.fenvedor.vivo9digito.Vivo9DigitoConstants;

/**
 * SplashActivity desenha a tela de Splash (banner do lancamento) do aplicativo.
 */
public class SplashActivity extends Activity implements Runnable, View.OnTouchListener
{
	ImageView splashImageView;
	Handler delay;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		splashImageView = (ImageView) findViewById(R.id.splashImageView);
		splashImageView.setOnTouchListener(this);
		
		// exibe a tela de splash por 2 segundos
		delay = new Handler();
		// run is posted to the main thread after 2000 ms and picks the next screen.
		delay.postDelayed(this, 2000);
	}

	protected void onDestroy()
	{
		// Leaving the splash (e.g. with back) cancels the pending switch to the next screen.
		delay.removeCallbacks(this);
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		SharedPreferences settings = getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE);

		// A missing key counts as true, so the first launch shows the disclaimer.
		if (settings.getBoolean("showDisclaimer", true))
		{
			startActivity(new Intent(this, DisclaimerActivity.class));
		} else
		{
			startActivity(new Intent(this, ConfigActivity.class));
		}

		finish();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		// The hit area is a 21×21-pixel square around the image center, with both edges inclusive.
		// For example, a 400×600 view matches x 190–210 and y 290–310.
		if (splashImageView.getWidth() / 2 - 10 <= event.getX()
				&& event.getX() <= splashImageView.getWidth() / 2 + 10
				&& splashImageView.getHeight() / 2 - 10 <= event.getY()
				&& event.getY() <= splashImageView.getHeight() / 2 + 10)
		{
			splashImageView.setImageResource(R.drawable.easteregg);
		}

		// Returning true consumes every touch on the image.
		return true;
	}
}
