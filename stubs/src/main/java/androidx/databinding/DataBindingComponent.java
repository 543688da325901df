// Stand-in for the androidx data-binding runtime's component (androidx.databinding:databinding-runtime, not served by
// Maven Central): the type the generated mapper hands on; generated code adds the binding adapters' getters to it.
package androidx.databinding;

public interface DataBindingComponent {
}
