package ca.syberia.util.collections;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list that each change copies, so iterating it is safe while other threads add to it.
 */
public class CopyOnAddList<E> extends CopyOnWriteArrayList<E> {

    private static final long serialVersionUID = 1L;

    public CopyOnAddList() {
    }

    public CopyOnAddList(Collection<? extends E> collection) {
        // The items are copied in the collection's iteration order, and later changes to that
        // collection are not seen.
        super(collection);
    }
}
