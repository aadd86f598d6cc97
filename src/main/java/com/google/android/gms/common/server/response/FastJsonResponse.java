package com.google.android.gms.common.server.response;

/**
 * A response read from JSON into fields; a field may carry a converter between its JSON and its
 * Java form.
 */
public abstract class FastJsonResponse {
    /**
     * Converts a field's value from type I to type O and back.
     */
    public interface FieldConverter<I, O> {
        /**
         * The type of the input side.
         */
        int a();

        /**
         * The type of the output side.
         */
        int b();

        O b(I in);

        I a(O out);
    }
}
