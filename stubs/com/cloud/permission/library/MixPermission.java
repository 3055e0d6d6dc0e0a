/*
 * Stand-in for the runtime-permission library's entry point (the library is not served):
 * with(...).checker() checks permissions, with(...).runtime().permission(...) asks for the missing
 * ones through a headless fragment and reports granted or denied, runtime().setting() opens the
 * app's permission settings.
 */
package com.cloud.permission.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MixPermission {

    private final Context context;
    private final Fragment fragment;

    private MixPermission(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static MixPermission with(Context context) {
        return new MixPermission(context, null);
    }

    public static MixPermission with(Fragment fragment) {
        return new MixPermission(fragment.getContext(), fragment);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return hasPermissions(fragment.getContext(), permissions);
    }

    public Checker checker() {
        return new Checker();
    }

    public Runtime runtime() {
        return new Runtime();
    }

    private FragmentActivity hostActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    public final class Checker {
        public boolean hasPermissions(String... permissions) {
            return MixPermission.hasPermissions(context, permissions);
        }
    }

    public final class Runtime {
        public Request permission(String... permissions) {
            return new Request(permissions);
        }

        public Setting setting() {
            return new Setting();
        }
    }

    /** Opens the app's details page in the system settings, where its permissions are set. */
    public final class Setting {
        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public final class Request {
        private final String[] permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public Request onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                deliver(Arrays.asList(permissions), missing);
                return;
            }
            FragmentActivity activity = hostActivity();
            if (activity == null || activity.isFinishing()) {
                deliver(new ArrayList<String>(), missing);
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction().add(new RequestFragment(this, missing.toArray(new String[0])), null)
                    .commitAllowingStateLoss();
        }

        void onResult(String[] asked, int[] results) {
            List<String> ok = new ArrayList<>();
            List<String> no = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    ok.add(permission);
                } else {
                    no.add(permission);
                }
            }
            deliver(ok, no);
        }

        private void deliver(List<String> ok, List<String> no) {
            if (no.isEmpty()) {
                if (granted != null) {
                    granted.onAction(ok);
                }
            } else if (denied != null) {
                denied.onAction(no);
            }
        }
    }

    /** Headless fragment that asks for the permissions and hands the answer to its request. */
    public static final class RequestFragment extends Fragment {
        private static final int CODE = 0x4d50;
        private Request request;
        private String[] asked;

        public RequestFragment() {
        }

        RequestFragment(Request request, String[] asked) {
            this.request = request;
            this.asked = asked;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != CODE || request == null) {
                return;
            }
            Request r = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            r.onResult(permissions, grantResults);
        }
    }
}
