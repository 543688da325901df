package android.databinding;

/**
 * The app's component of binding adapters, handed to every binding. The medicine SDK's layouts use
 * only the data binding library's static adapters, so it declares no getter.
 */
public interface DataBindingComponent {
}
