// Stands in for the class the data-binding compiler generates: DataBindingUtil creates it and it
// joins the app module's mapper (which chains the base adapters' mapper).
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obdania.bee.DataBinderMapperImpl());
    }
}
