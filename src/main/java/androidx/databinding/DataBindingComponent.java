package androidx.databinding;

/**
 * Written by hand in place of the data-binding build tool's output: the app declares no binding
 * adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
