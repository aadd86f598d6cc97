package app.boost;

/**
 * One result callback. Callers override it under either name, apply or onResult; each name
 * calls the other, so an implementation overrides exactly one of them.
 */
public interface ResultCallback<I, O> {

    default O apply(I input) {
        return onResult(input);
    }

    default O onResult(I input) {
        return apply(input);
    }
}
