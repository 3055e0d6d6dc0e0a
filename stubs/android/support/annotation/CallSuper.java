/*
 * Stand-in for the support library's @CallSuper annotation (com.android.support:support-annotations is
 * not on Maven Central; androidx.annotation.CallSuper is its successor): marks code for lint only.
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface CallSuper {
}
