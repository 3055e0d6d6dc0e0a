/*
 * Runs a network diagnosis against one host at a time and streams its text output into a result
 * view. initViews builds the list of selectable routes, either from the intent extras or from
 * built-in hosts plus CheckNetworkManager's domains, and starts a run straight away. The header
 * right button opens a bottom dialog listing those routes, and picking one starts a new run with
 * one of that route's addresses. The diagnosis service calls back through the two a methods: one
 * appends output on the UI thread, the other ends the run. The checking flag, shared by
 * startDiagnose, onClick and the end callback, blocks the route picker while a run is active.
 */
package com.sybelio.library.checknetwork;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.checknetwork.check.CheckNetworkManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckNetWorkDiagnoActivity extends MyBaseActivity implements View.OnClickListener, OnHostSelectedListener, com.jalvitia.LDNetDiagnoService.a_2 {
    public static final String TITLE_EXTRA = "title";
    public static final String HOST_EXTRA = "host";
    public static final String ADD_HOST_EXTRA = "addHost";
    /**
     * Fallback host used when no HOST_EXTRA list is given; it is also left out of the extra
     * domains so the WWW entry is its only appearance in the route list.
     */
    public static String DEFAULT_HOST = "www.edu-platform.example";
    protected TextView leftButton;
    protected TextView rightButton;
    protected TextView titleView;
    protected TextView shareButton;
    protected TextView resultView;
    protected FragmentManager fragmentManager;
    /**
     * The current diagnosis run; startDiagnose replaces it on every call, after calling a(true) on
     * the old instance when that instance's d() returns false.
     */
    protected com.jalvitia.LDNetDiagnoService.b_2 diagnoService;

    protected String apiHost = "api.edu-platform.example";
    /**
     * Addresses grouped under the single RESOURCE route; a pick of that route diagnoses one of
     * them chosen at random.
     */
    protected String[] resourceHosts = CheckNetUtils.cdnHosts;

    /**
     * True from startDiagnose until the end callback a(String); while it is true the route button
     * is hidden and a click on it only shows a toast.
     */
    protected boolean checking = false;
    /**
     * Routes offered in the picker, in display order; the dialog reports a picked position, which
     * onHostSelected indexes back into this list, so the two must stay in sync.
     */
    protected List<HostEntry> hostItems = new ArrayList<HostEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.network_check_network_diagno_activity);

        // The header views must be found before any startDiagnose call below, because
        // startDiagnose changes rightButton and resultView.
        leftButton = (TextView) findViewById(R.id.network_check_common_header_left_button);
        rightButton = (TextView) findViewById(R.id.network_check_common_header_right_button);
        shareButton = (TextView) findViewById(R.id.network_check_common_header_share_button);
        titleView = (TextView) findViewById(R.id.network_check_common_header_center_title);
        resultView = (TextView) findViewById(R.id.network_check_start_result);

        rightButton.setText("线路");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(Color.BLACK);
        shareButton.setText("分享");
        shareButton.setVisibility(View.GONE);
        shareButton.setTextColor(Color.BLACK);

        String title = getIntent().getStringExtra(TITLE_EXTRA);
        if(TextUtils.isEmpty(title)){
            title = "网络诊断";
        }
        titleView.setText(title);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        fragmentManager = getFragmentManager();

        // HOST_EXTRA replaces the whole default route list; ADD_HOST_EXTRA is used only when
        // HOST_EXTRA is missing or empty.
        ArrayList<CheckNetInfo> diagnoHosts = getIntent().getParcelableArrayListExtra(HOST_EXTRA);
        ArrayList<CheckNetInfo> addHosts = getIntent().getParcelableArrayListExtra(ADD_HOST_EXTRA);
        if (diagnoHosts != null && diagnoHosts.size() != 0) {
            for (int i = 0; i < diagnoHosts.size(); i++) {
                CheckNetInfo netInfo = diagnoHosts.get(i);
                // Only the first caller-supplied route is diagnosed on open; the rest wait to be
                // picked.
                if (i == 0) {
                    startDiagnose(netInfo.getAddress());
                }
                hostItems.add(new HostEntry(netInfo.getName(), netInfo.getAddress()));
            }
        } else {
            // The default run starts before the list is built; the list ends up as WWW, RESOURCE
            // and API, followed either by the ADD_HOST_EXTRA routes or by the remaining known
            // domains.
            startDiagnose(DEFAULT_HOST);
            hostItems.add(new HostEntry("线路-WWW", DEFAULT_HOST));
            hostItems.add(new HostEntry("线路-RESOURCE", resourceHosts));
            hostItems.add(new HostEntry("线路-API", apiHost));
            if (addHosts != null) {
                for (int i = 0; i < addHosts.size(); i++) {
                    CheckNetInfo addNetInfo = addHosts.get(i);
                    if (i == 0) {
                        // This run replaces the DEFAULT_HOST run begun just above, through the
                        // replacement step at the start of startDiagnose.
                        startDiagnose(addNetInfo.getAddress());
                    }
                    hostItems.add(new HostEntry(addNetInfo.getName(), addNetInfo.getAddress()));
                }
            } else {
                // Each known domain becomes a route labelled with itself unless the WWW, API or
                // RESOURCE entries already cover it; for example a domain equal to apiHost is
                // skipped, while one matching none of them is added.
                for (int i = 0; i < CheckNetworkManager.getDomains().size(); i++) {
                    String host = (String) CheckNetworkManager.getDomains().get(i);
                    if (!host.equals(DEFAULT_HOST) && !host.equals(apiHost)) {
                        boolean isCdnHost = false;
                        for (String cdnHost : resourceHosts) {
                            if (host.equals(cdnHost)) {
                                isCdnHost = true;
                                break;
                            }
                        }
                        if(!isCdnHost){
                            hostItems.add(new HostEntry(host,host));
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Routes cannot be switched mid-run; the picker opens only when no run is active.
        if(v.getId() == R.id.network_check_common_header_right_button){
            if(!checking) {
                BottomDialogFragment dialog = new BottomDialogFragment();
                dialog.setHosts(hostItems);
                dialog.show(fragmentManager, BottomDialogFragment.class.getName());
                // The dialog reads its listener at click time, so setting it after show still
                // takes effect; onCreateDialog also falls back to this activity when no listener
                // is set.
                dialog.setOnClickListener(this);
            }else{
                Toast.makeText(this,"正在检测中,请稍后...",Toast.LENGTH_LONG).show();
            }
        }else if(v.getId() == R.id.network_check_common_header_left_button){
            finish();
        }else if(v.getId() == R.id.network_check_common_header_share_button){
            shareScreenshot();
        }
    }

    /**
     * Draws the whole window decor into an ARGB_8888 bitmap of the same size and hands it to
     * onBitmapCaptured. Any failure, such as a zero-sized view making createBitmap throw, is
     * swallowed, and the bitmap is recycled in finally right after the hook returns, so the hook
     * must finish with it synchronously or copy it.
     */
    private void shareScreenshot() {
        Bitmap screenshot = null;
        try {
            // 获取根视图（包含所有控件）
            View rootView = getWindow().getDecorView().getRootView();
            // 创建Bitmap
            screenshot = Bitmap.createBitmap(
                    rootView.getWidth(),
                    rootView.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            // 绘制内容到Bitmap
            Canvas canvas = new Canvas(screenshot);
            rootView.draw(canvas);

            onBitmapCaptured(screenshot);

        } catch (Throwable e) {

        } finally {
            if (screenshot != null) {
                try {
                    screenshot.recycle();
                } catch (Throwable e){

                }
            }
        }
    }

    /**
     * Empty hook for subclasses; the bitmap it receives is recycled as soon as it returns.
     */
    public void onBitmapCaptured(Bitmap screenshot) {

    }

    /**
     * Hides the route button and clears earlier output before the new run; the button comes back
     * only through the end callback a(String).
     */
    private void startDiagnose(String host){
        if(diagnoService != null){
            if(!diagnoService.d()){
                diagnoService.a(true);
            }
        }
        rightButton.setVisibility(View.GONE);
        checking = true;
        resultView.setText("");
        diagnoService = new com.jalvitia.LDNetDiagnoService.b_2(getApplicationContext(),
                "", Utils.getVersionName(this), DeviceInfoManager.getDeviceInfo().getDeviceId(), host, "", "", "", "", this);
        // c(true) and then c(new String[0]) are called in this order on each new service; this
        // activity's a(CharSequence) and a(String) receive its results.
        diagnoService.c(true);
        diagnoService.c(new String[0]);
    }

    @Override
    public void a(String res) {
        // 诊断结束显示
        checking = false;
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(CharSequence output) {
        // Appends are queued with post so the TextView is changed on its UI thread, in the order
        // the output arrives.
        resultView.post(new AppendTextRunnable(output));
    }

    @Override
    public void onHostSelected(int position) {
        // position comes from the dialog's list, which is built from this same hostItems, so it
        // maps back to the entry shown; a single-address entry always yields that address.
        startDiagnose(hostItems.get(position).getRandomHost());
    }

    /**
     * A route in the picker: host holds the label shown in the list, and hosts holds the one or
     * more addresses it can diagnose.
     */
    class HostEntry{
        String host;
        String[] hosts;
        public HostEntry(String name,String address){
            this.host = name;
            this.hosts = new String[]{address};
        }

        public HostEntry(String name,String[] hosts){
            this.host = name;
            this.hosts = hosts;
        }

        /**
         * hosts must be non-empty, since an empty array makes index 0 out of range. Math.random is
         * in [0,1), so the cast yields 0 to size-1; with three addresses and a draw of 0.7, 0.7*3
         * = 2.1 truncates to index 2.
         */
        public String getRandomHost(){
            int size = hosts.length;
            int random = (int)(Math.random() * size);
            return hosts[random];
        }
    }

    /**
     * Shows each route's label in a row; a row is inflated only when no recycled convertView is
     * given, then refilled for the current position.
     */
    private static class HostAdapter extends ArrayAdapter<HostEntry>{
        public HostAdapter(Context context, List<HostEntry> hosts) {
            super(context, 0, hosts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.network_diagno_host_item, parent, false);
            }
            HostEntry entry = getItem(position);
            TextView host = (TextView) convertView.findViewById(R.id.network_diagno_line);
            host.setText(entry.host);
            return convertView;
        }
    }

    /**
     * Bottom dialog listing the routes; a tap reports the position to clickListener and then
     * dismisses the dialog.
     */
    public static class BottomDialogFragment extends DialogFragment {

        private OnHostSelectedListener clickListener;

        private List<HostEntry> hostItems;

        public void setHosts(List<HostEntry> hosts){
            this.hostItems = hosts;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // 底部弹出样式的 Dialog
            Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // 加载自定义布局
            View view = getActivity().getLayoutInflater().inflate(R.layout.network_diagno_host_dialog, null);

            ListView listView = (ListView) view.findViewById(R.id.network_diagno_list);
            // When the system recreates this fragment, setHosts and setOnClickListener are not
            // called again, so the list and listener are taken back from the owning activity.
            if (hostItems == null && getActivity() instanceof CheckNetWorkDiagnoActivity) {
                CheckNetWorkDiagnoActivity host = (CheckNetWorkDiagnoActivity) getActivity();
                hostItems = host.hostItems;
                if (clickListener == null) {
                    clickListener = host;
                }
            }
            HostAdapter adapter = new HostAdapter(getActivity(), hostItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // 列表项点击监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (clickListener != null) {
                        clickListener.onHostSelected(position);
                    }
                    dismiss();
                }
            });

            // 强制设置对话框属性
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            // 关键步骤：确保 Window 背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM; // 底部显示
            params.width = WindowManager.LayoutParams.MATCH_PARENT; // 强制全屏宽度
            // The window height follows the number of routes: 55 per row plus 10, passed through
            // Utils.dip2px, so three routes give 3*55+10 = 175. hostItems must be non-null here,
            // which holds when setHosts was called or the owner is this activity.
            int height = hostItems.size() * 55 + 10;
            params.height = Utils.dip2px(height);
            window.setAttributes(params);

            return dialog;
        }

        public void setOnClickListener(OnHostSelectedListener listener) {
            this.clickListener = listener;
        }
    }

    /**
     * Wraps one output chunk so it can be posted to resultView; run skips the append when
     * resultView is null.
     */
    public class AppendTextRunnable implements Runnable {

        CharSequence text;

        public AppendTextRunnable(CharSequence text){
            this.text = text;
        }

        @Override
        public void run() {
            if (resultView != null) {
                resultView.append(text);
                resultView.requestFocus();
            }
        }

    }

}
