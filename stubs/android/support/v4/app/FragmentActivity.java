/*
 * Stand-in for the support library's FragmentActivity (com.android.support is not on Maven
 * Central): the same class as its successor androidx.fragment.app.FragmentActivity (served), which
 * it extends, as Jetifier maps the old name to the new one.
 */
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
