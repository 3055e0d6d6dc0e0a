/*
 * Network-check screen that reuses the library's check activity with this module's layout and
 * header. The base class runs the checks; this subclass sets the layout, binds the list it fills
 * and wires the header's back button and title.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.checknetwork.CheckNetWorkActivity;
import com.Vellavio.mobile.homework.middle.R;

public class MiddleCheckNetWorkActivity extends CheckNetWorkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the base class's setupList and startChecks run.
        setContentView(R.layout.middle_check_network_activity);
        setupList();
        startChecks();
    }

    @Override
    public void runCheck() {
        // Fills the inherited listView field from this layout and makes the header's left button
        // close the screen.
        listView = (ListView) findViewById(R.id.middle_check_list);
        findViewById(R.id.middle_common_header_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.middle_common_header_center_title)).setText("网络检测");
    }
}
