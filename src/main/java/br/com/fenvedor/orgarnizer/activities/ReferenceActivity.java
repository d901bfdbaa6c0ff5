/*
 * Help screen opened by ConfigActivity's help button: it shows a bold title and a bundled
 * reference page in a WebView, and its one button closes the screen.
 */
package br.com.fenvedor.orgarnizer.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * ReferenceActivity desenha a tela de referências do aplicativo.
 */
public class ReferenceActivity extends Activity implements View.OnClickListener
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reference);
		TextView referenceTitle = (TextView) findViewById(R.id.referenceTitleTextView);
		Typeface OSBold = Typeface.createFromAsset(getAssets(), "fonts/OSBold.ttf");
		referenceTitle.setTypeface(OSBold);
		findViewById(R.id.referenceButton).setOnClickListener(this);

		WebView webView = (WebView) findViewById(R.id.referenceWebView);
		// Loads a page bundled in the app's assets.
		webView.loadUrl("file:///android_asset/pages/reference.html");
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
		// Only referenceButton registers this listener, so every call closes the screen.
		finish();
	}
}
