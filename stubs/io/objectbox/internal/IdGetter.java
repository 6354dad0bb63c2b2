// Stand-in for ObjectBox 2.9's IdGetter: reads an entity's id (generated in each *_ class).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
