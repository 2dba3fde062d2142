// Stand-in for the Google Sign-In screen: it shows nothing and finishes at once. Its Intent
// carries the result (see GoogleSignIn.setNextSignInAccount): an account gives RESULT_OK, else
// RESULT_CANCELED; the Intent goes back as the data that GoogleSignIn.getSignedInAccountFromIntent reads.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(getIntent().hasExtra(GoogleSignIn.EXTRA_ID) ? RESULT_OK : RESULT_CANCELED, getIntent());
        finish();
    }
}
