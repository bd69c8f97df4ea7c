package android.databinding;

/**
 * Supplies instance binding adapters to generated bindings. Every binding adapter of this app is
 * static, so the interface has no getters.
 */
public interface DataBindingComponent {
}
