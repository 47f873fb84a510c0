// Stand-in for the data binding runtime (androidx.databinding): the mapper the build would generate for the app, merging the app's own mapper (app.core.DataBinderMapperImpl) and its dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.core.DataBinderMapperImpl());
  }
}
