// Stand-in for the androidx data-binding runtime's binding base (androidx.databinding:databinding-runtime, not served
// by Maven Central): the type the generated mapper returns (it finds none: the app binds no layout through it).
package androidx.databinding;

public abstract class ViewDataBinding {
}
