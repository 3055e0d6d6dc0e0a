/*
 * Full-screen page that shows the certificate-error layout and closes itself when its close view
 * is tapped; it keeps no other state.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sybelio.framework.R;
import com.sybelio.utils.OrientationFix;

public class DefaultCertErrorActivity extends Activity{

    public static final String PATH = "CertErrorPage";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrientationFix.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.framework_cert_error_layout);
        findViewById(R.id.framework_cert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
