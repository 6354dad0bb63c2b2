// Stand-in for ObjectBox 2.9's Transaction: the write in which a generated *Cursor puts an entity.
// The store applies each put at once; this only ties the cursor to its store.
package io.objectbox;

public class Transaction {

    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
