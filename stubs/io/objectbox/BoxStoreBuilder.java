// Stand-in for ObjectBox 2.9's BoxStoreBuilder, as the generated MyObjectBox.builder() makes it.
// With androidContext(context) the store is kept in <filesDir>/objectbox/objectbox/; directory(dir)
// picks the folder itself; with neither it lives in memory only.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {

    public static final String DEFAULT_NAME = "objectbox";

    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;
    File baseDirectory;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        if (!(context instanceof Context)) {
            throw new IllegalArgumentException("Given object is not an Android Context");
        }
        baseDirectory = new File(((Context) context).getApplicationContext().getFilesDir(), DEFAULT_NAME);
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStore build() {
        File dir = directory;
        if (dir == null && baseDirectory != null) {
            dir = new File(baseDirectory, DEFAULT_NAME);
        }
        return new BoxStore(this, dir);
    }
}
