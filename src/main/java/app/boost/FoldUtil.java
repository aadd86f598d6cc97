package app.boost;

import java.util.List;

public class FoldUtil {

    /**
     * Left fold: acc = accumulate(item, acc) for each item in order, starting from initial.
     */
    public static <T, R> R fold(List<T> list, R initial, Accumulator<T, R, R> accumulator) {
        R acc = initial;
        for (T item : list) {
            acc = accumulator.accumulate(item, acc);
        }
        return acc;
    }
}
