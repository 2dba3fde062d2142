// Stand-in for the LINE SDK's login screen: it shows nothing and finishes at once, returning the
// account that its Intent carries (see LineLoginApi.setNextLoginResult), or cancelled.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.os.Bundle;

public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("access_token")) {
            // Echoes the launching Intent as the result, not a completed LINE login.
            setResult(RESULT_OK, getIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
