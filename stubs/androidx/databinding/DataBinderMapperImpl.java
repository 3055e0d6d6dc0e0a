/*
 * Stand-in for the mapper that Android's data-binding compiler generates for the app (no Gradle
 * build here to generate it): DataBindingUtil creates it and it hands each layout on to the
 * module mappers, here the textbook reader's (diyi.book) one with its dependencies.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new diyi.book.DataBinderMapperImpl());
    }
}
