// Stand-in for androidx.databinding.DataBindingComponent, which the data binding annotation
// processor generates per app and no artifact serves. With no instance binding adapters in this
// app, the generated interface has no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
