/*
 * Runs one diagnosis for a single domain and reports it back together with that domain's position
 * in the caller's list. startDiagnosis builds a b_2 with the application context, the app version
 * name, the device id, the domain and this runner as callback, then makes the two c calls. The
 * a(String) callback passes that b_2 and the index to the listener.
 */
package com.sybelio.library.checknetwork.check;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.jalvitia.LDNetDiagnoService.a_2;
import com.jalvitia.LDNetDiagnoService.b_2;

public class DomainCheckRunner implements a_2 {

    private b_2 diagnoser;
    private CheckFinishedListener listener;
    private int index = 0;

    public DomainCheckRunner(int index, CheckFinishedListener listener){
        this.index = index;
        this.listener = listener;
    }

    public void startDiagnosis(String domain) {
        boolean isUseJNICTrace = true;
        diagnoser = new b_2(ContextProvider.getApplicationContext(), "",
                Utils.getVersionName(ContextProvider.getApplicationContext()),
                DeviceInfoManager.getDeviceInfo().getDeviceId(), domain,
                "", "", "", "", this);
        diagnoser.c(isUseJNICTrace);
        diagnoser.c(new String[]{});
    }

    @Override
    public void a(CharSequence charSequence) {

    }

    @Override
    public void a(String s) {
        listener.onCheckFinished(diagnoser,index);
        // Cleared after the first report, so the runner reports to its listener only once.
        listener = null;
    }

    interface CheckFinishedListener {
        void onCheckFinished(b_2 diagnoser,int index);
    }

}
