// Stand-in for the data binding runtime (androidx.databinding): the component handed to bindings; this app's bindings use no component methods.
package androidx.databinding;

public interface DataBindingComponent {
}
