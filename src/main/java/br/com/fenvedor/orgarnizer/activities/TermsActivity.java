/*
 * Shows the terms screen: onCreate loads the layout, gives the title a bold font bundled in the
 * assets, and shows a bundled HTML page in a transparent WebView. Tapping the button closes the
 * screen.
 */
package br.com.fenvedor.orgarnizer.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class TermsActivity extends Activity implements View.OnClickListener{

	private WebView mTermsMsg;
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.terms);
		
		TextView termsTitle = (TextView) findViewById(R.id.termsTitleTextView);
		
		termsTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OSBold.ttf"));

		findViewById(R.id.termButton).setOnClickListener(this);
		
		// initView must run first, because setmTermsMsg uses the WebView field that initView
		// assigns.
		initView();
		setmTermsMsg();
		
	}

	private void initView() {
		mTermsMsg = (WebView) findViewById(R.id.terms_msg);
	}
	
	private void setmTermsMsg() {
		mTermsMsg.getSettings().setJavaScriptEnabled(true);
		mTermsMsg.setBackgroundColor(Color.TRANSPARENT);
		mTermsMsg.loadUrl("file:///android_asset/pages/terms.html");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
