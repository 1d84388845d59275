package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from, as the binding compiler would generate it: it merges the
 * app's mapper with those of the libraries it names.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenlerel.ubreader.DataBinderMapperImpl());
  }
}
