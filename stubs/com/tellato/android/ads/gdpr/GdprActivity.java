// Stand-in for the maker's ads library (com.tellato.android.ads.gdpr): a plain consent screen.
// Accepting stores the consent and returns RESULT_OK.
package com.tellato.android.ads.gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;

public class GdprActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Allow personalised ads and analytics?");
        Button accept = new Button(this);
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GdprHelper.prefs(GdprActivity.this).edit()
                        .putString(GdprHelper.KEY_STATUS, ConsentStatus.PERSONALIZED.name()).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(text);
        layout.addView(accept);
        setContentView(layout);
    }
}
