// Stand-in for the HMS screens that a resolution or sign-in Intent opens (Huawei ID sign-in, IAP
// checkout): it shows nothing and finishes at once with the result that its Intent carries, made
// by intentFor from what a test handed in. Its Intent goes back as the data.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ResolutionActivity extends Activity {
    private static final String EXTRA_RESULT_CODE = "resolution_result_code";

    /** An Intent that opens this screen, which returns resultCode with data's extras. */
    public static Intent intentFor(Context context, int resultCode, Intent data) {
        return new Intent(data).setClass(context, ResolutionActivity.class).putExtra(EXTRA_RESULT_CODE, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_CANCELED), getIntent());
        finish();
    }
}
