package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate: the app declares no binding adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
