// Stand-in for the androidx data-binding runtime's mapper (androidx.databinding:databinding-runtime, not served by
// Maven Central): the members the app's generated cn.garrotro.miao.DataBinderMapperImpl overrides. A mapper finds the
// binding of a layout; this app binds no layout through the androidx library.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
