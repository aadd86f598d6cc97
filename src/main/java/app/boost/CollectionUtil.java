package app.boost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The items for which the predicate gives TRUE; an empty list for a null list.
     */
    public static <T> List<T> filter(List<T> list, ResultCallback<T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (Boolean.TRUE.equals(predicate.apply(item))) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * fn applied to each item; an empty list for a null list.
     */
    public static <I, O> List<O> map(List<I> list, ResultCallback<I, O> fn) {
        List<O> result = new ArrayList<>();
        if (list != null) {
            for (I item : list) {
                result.add(fn.apply(item));
            }
        }
        return result;
    }
}
