package androidx.databinding;

/**
 * The component the data-binding compiler generates for an app, one getter per binding adapter that
 * is an instance method. The app's adapters are all static, so it has none.
 */
public interface DataBindingComponent {
}
