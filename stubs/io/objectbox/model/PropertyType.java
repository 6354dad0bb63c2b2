// Stand-in for ObjectBox 2.9's PropertyType (the types the generated MyObjectBox uses).
package io.objectbox.model;

public final class PropertyType {
    private PropertyType() {
    }

    public static final short Int = 5;
    public static final short Long = 6;
    public static final short String = 9;
}
