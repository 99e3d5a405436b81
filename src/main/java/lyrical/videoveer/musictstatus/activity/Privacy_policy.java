/*
 * Single screen: onCreate inflates the layout, finds its WebView and points it at the address
 * Preference returns, so the page shown is only as current as the last stored value.
 */
package lyrical.videoveer.musictstatus.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.retrofit.Preference;

/**
 * Shows the privacy policy page whose URL the settings call stored.
 */
public class Privacy_policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webview = findViewById(R.id.webview);
        // With a WebViewClient set, link taps on the page load inside this WebView instead of
        // being handed to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(Preference.getPrivacy_policy());
    }
}
