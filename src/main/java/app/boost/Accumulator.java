/*
 * One fold step: combines an item with the accumulator into a result.
 */
package app.boost;

public interface Accumulator<T, A, R> {
    R accumulate(T item, A acc);
}
