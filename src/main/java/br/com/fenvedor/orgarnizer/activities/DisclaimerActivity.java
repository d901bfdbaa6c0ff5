/*
 * Shows a two-page disclaimer before the main screen. The next button hides the first page layout
 * and shows the second. The finish button stores "showDisclaimer" in the same preferences file
 * that SplashActivity reads at launch, then opens ConfigActivity and closes itself.
 */
package br.com.fenvedor.orgarnizer.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.fenvedor.vivo9digito.Vivo9DigitoConstants;

/**
 * DisclaimerActivity é a janela de disclaimer do aplicativo.
 */
public class DisclaimerActivity extends Activity implements View.OnClickListener
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);
		Typeface OSBook = Typeface.createFromAsset(getAssets(), "fonts/OSBook.ttf");
		Typeface OSBookBold = Typeface.createFromAsset(getAssets(), "fonts/OSBold.ttf");
		TextView discTitle = (TextView) findViewById(R.id.disclaimerTitleTextView);
		discTitle.setTypeface(OSBookBold);
		
		findViewById(R.id.disclaimerButton).setOnClickListener(this);
		findViewById(R.id.disclaimerPagina1ProximaPaginaButton).setOnClickListener(this);
		
		TextView disclaimerPagina1Text = (TextView) findViewById(R.id.disclaimerPagina1Text);
		disclaimerPagina1Text.setTypeface(OSBook);

		WebView webView = (WebView) findViewById(R.id.disclaimerWebView);
		// Loads a page bundled in the app's assets, not from the network.
		webView.loadUrl("file:///android_asset/pages/tutorial.html");
		
		// onCreate always starts on page one with page two hidden.
		findViewById(R.id.disclaimerPagina1Layout).setVisibility(View.VISIBLE);
		findViewById(R.id.disclaimerPagina2Layout).setVisibility(View.GONE);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
		// Only moves forward; nothing here switches back to page one.
		if (v.getId() == R.id.disclaimerPagina1ProximaPaginaButton)
		{
			findViewById(R.id.disclaimerPagina1Layout).setVisibility(View.GONE);
			findViewById(R.id.disclaimerPagina2Layout).setVisibility(View.VISIBLE);
		}
		
		if (v.getId() == R.id.disclaimerButton)
		{
			SharedPreferences settings = getSharedPreferences(Vivo9DigitoConstants.SETTINGS_SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE);
			CheckBox dontShow = (CheckBox) findViewById(R.id.dontShowCheckBox);
			
			// The stored flag is the inverse of the checkbox. Checked writes false, so
			// SplashActivity goes straight to ConfigActivity next time; unchecked writes true.
			if (dontShow.isChecked())
			{
				SharedPreferences.Editor ed = settings.edit();
				ed.putBoolean("showDisclaimer", false);
				// commit writes synchronously, so the flag is saved before the next screen starts.
				ed.commit();
			} 
			else
			{
				SharedPreferences.Editor ed = settings.edit();
				ed.putBoolean("showDisclaimer", true);
				ed.commit();
			}
			
			startActivity(new Intent(this, ConfigActivity.class));
			
			// finish removes the disclaimer, so back from ConfigActivity does not return to it.
			finish();
		}
	}
}
