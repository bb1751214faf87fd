/*
 * Shows the imprint screen in one of two layouts, chosen by AppContext.isPrime(). It fills a
 * version line from the app id and makes the terms and privacy texts open WebViewActivity with an
 * asset name. A feedback handler starts an email through IntentHelper.
 */
package de.calteto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.calteto.android.AppContext;
import de.calteto.android.R;
import de.calteto.android.util.IntentHelper;

/**
 * Shows the imprint and the disclaimer.
 */
public class ImprintActivity extends BaseActivity {

    private TextView versionText;
    private TextView tosText;
    private TextView policyText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both layouts must provide the three text views that are looked up below.
        if (((AppContext) getApplicationContext()).isPrime()) {
            setContentView(R.layout.activity_imprint_prime);
        } else {
            setContentView(R.layout.activity_imprint);
        }
        
        // Set the content of the view
        versionText = (TextView) findViewById(R.id.act_imprint_version_text);
        String versionMessage = getString(R.string.act_imprint_version);
        // The version string resource is a format pattern, and the app id is inserted into it.
        versionText.setText(
                String.format(versionMessage, ((AppContext) getApplicationContext()).getAppId()));
        
        tosText = (TextView) findViewById(R.id.act_imprint_tos_text);
        tosText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                clickTos();
            }
        });
        
        policyText = (TextView) findViewById(R.id.act_imprint_privacy_text);
        policyText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                clickPolicy();
            }
        });
    }
    
    /**
     * Nothing on this screen needs refreshing on resume.
     */
    @Override
    public void onResumeProc() {
    }
    
    public void clickFeedback(View v) {
        // The contact address comes from resources, and the current connectivity state is passed
        // along with it.
        IntentHelper.feedbackEmail(this, getString(R.string.contact_email), null,
                ((AppContext) getApplicationContext()).getConnectivity().getState());
    }
    
    private void clickTos() {
        Intent agbIntent = new Intent(this, WebViewActivity.class);
        // The terms and privacy links differ only in the asset extra given to WebViewActivity:
        // "agb" here and "privacy" below.
        agbIntent.putExtra("asset", "agb");
        startActivity(agbIntent);
    }
    
    private void clickPolicy() {
        Intent privacyIntent = new Intent(this, WebViewActivity.class);
        privacyIntent.putExtra("asset", "privacy");
        startActivity(privacyIntent);
    }
}
