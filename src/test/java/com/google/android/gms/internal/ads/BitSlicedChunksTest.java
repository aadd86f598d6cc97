/*
 * Tests five chunk objects over a large set of long fields found by reflection. Two instances of
 * afv are filled with seeded random values, the second holding each value bit-reversed. Each chunk
 * in chunks() then runs once on each instance, in order, so later chunks see earlier results.
 * After every chunk, each mirrored field must equal the bit reversal of its forward field, and the
 * forward state must have changed.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class BitSlicedChunksTest {
    /**
     * Both instances and values() index fields through this one list, so position i means the same
     * field everywhere.
     */
    private static final List<Field> FIELDS = new ArrayList<>();

    static {
        for (Field field : afv.class.getDeclaredFields()) {
            if (field.getType() == long.class && !Modifier.isStatic(field.getModifiers())) {
                FIELDS.add(field);
            }
        }
    }

    private static afx[] chunks(afv state) {
        return new afx[]{new ChunkBeforeAgd(state), new agd(state), new StateTransform(state), new agj(state), new agk(state)};
    }

    /**
     * Each chunk rewrites the state it was built with, and reversing the bits of every field
     * before a call reverses them in the result: each bit position is computed on its own, by
     * the same steps.
     */
    @Test
    public void eachChunkMixesEveryBitPositionOnItsOwnInPlace() throws Exception {
        // Pins the field count at 189, so a change in afv's long fields fails here before any
        // mixing is checked.
        assertEquals(189, FIELDS.size());
        // The fixed seed 9 makes every run use the same values.
        Random random = new Random(9);
        afv state = new afv();
        afv reversed = new afv();
        for (Field field : FIELDS) {
            long value = random.nextLong();
            field.setLong(state, value);
            // Long.reverse moves bit k to bit 63 minus k; for example 1 becomes
            // 0x8000000000000000.
            field.setLong(reversed, Long.reverse(value));
        }
        afx[] forward = chunks(state);
        afx[] backward = chunks(reversed);
        for (int chunk = 0; chunk < forward.length; chunk++) {
            long[] before = values(state);
            // Both calls pass nulls; the chunks act on the state they were constructed with.
            forward[chunk].a(null, null);
            backward[chunk].a(null, null);
            long[] after = values(state);
            long[] mirrored = values(reversed);
            for (int i = 0; i < after.length; i++) {
                assertEquals(FIELDS.get(i).getName(), Long.reverse(after[i]), mirrored[i]);
            }
            // Guards against a chunk that leaves the state unchanged, which would pass the mirror
            // check trivially.
            assertFalse(forward[chunk].getClass().getSimpleName(), Arrays.equals(before, after));
        }
    }

    private static long[] values(afv state) throws IllegalAccessException {
        long[] values = new long[FIELDS.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = FIELDS.get(i).getLong(state);
        }
        return values;
    }
}
