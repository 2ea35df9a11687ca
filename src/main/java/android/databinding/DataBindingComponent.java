// Stands in for the class the data-binding compiler generates: the app's @BindingAdapters are all
// static, so the component has no members.
package android.databinding;

public interface DataBindingComponent {
}
