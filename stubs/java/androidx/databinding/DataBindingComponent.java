// Stand-in for androidx.databinding:databinding-runtime (not served here). The app declares no
// binding adapters of its own, so its component has nothing to hand out.
package androidx.databinding;

public interface DataBindingComponent {
}
