// Stand-in for ObjectBox 2.9's PropertyFlags (the flags the generated MyObjectBox uses).
package io.objectbox.model;

public final class PropertyFlags {
    private PropertyFlags() {
    }

    public static final int ID = 1;
    public static final int NOT_NULL = 4;
}
