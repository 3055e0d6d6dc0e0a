package com.Vellavio.mobile.homework.library.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.sybelio.activity.BaseActivity;

/**
 * Debug screen that picks the server the app talks to: production, test, staging, or a custom
 * address (typed in StudentAddressSettingActivity). Picking a server stores it, logs out to the
 * welcome screen and ends the process, so the next start uses the new host.
 */
public class StudentChooseEnvironmentActivity extends BaseActivity {

    private static final String[] NAMES = {"正式环境", "测试环境", "预发布环境", "自定义地址"};
    private static final int[] TYPES = {StudentConfig.SERVER_PROD, StudentConfig.SERVER_TEST,
            StudentConfig.SERVER_STAGING, StudentConfig.SERVER_CUSTOM};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        String[] items = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            items[i] = (TYPES[i] == StudentConfig.getServerType() ? "✓ " : "") + NAMES[i];
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = TYPES[position];
                if (type == StudentConfig.SERVER_CUSTOM) {
                    // The address screen stores the address and switches to it itself.
                    startActivity(new Intent(StudentChooseEnvironmentActivity.this,
                            StudentAddressSettingActivity.class));
                    return;
                }
                StudentConfig.setServerHost(type);
                LoginStateManager.logoutToWelcome(StudentChooseEnvironmentActivity.this);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        setContentView(listView);
    }
}
