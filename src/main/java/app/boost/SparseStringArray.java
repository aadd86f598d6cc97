package app.boost;

import android.util.SparseArray;

/**
 * An int-keyed map, used with String values (SubscriptionManager's months → product id).
 */
public class SparseStringArray<E> extends SparseArray<E> {
}
