/*
 * Stand-in for the interface that Android's data-binding compiler generates for the app (no
 * Gradle build here to generate it): it lists the app's binding-adapter providers, of which this
 * app declares none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
