/*
 * Tests that StringToIntConverter maps strings and ints in both directions, returning null for
 * values it lacks. Once an entry named "gms_unknown" is added and the converter is sent through a
 * parcel, unknown values map to that entry.
 */
package com.google.android.gms.common.server.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.common.internal.SafeParcelRoundTripTest;
import com.google.android.gms.common.server.response.FastJsonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringToIntConverterTest {
    @Test
    public void convertsBothWaysWithUnknownValues() {
        StringToIntConverter converter = new StringToIntConverter().add("small", 1).add("large", 2);
        assertEquals(2, converter.b("large"));
        assertEquals("small", converter.a(1));
        // Before "gms_unknown" exists, unknown keys and unknown ints both yield null.
        assertNull(converter.b("huge"));
        assertNull(converter.a(9));

        converter.add("gms_unknown", 0);
        // The converter is wrapped so it can be parcelled, sent through the shared roundTrip
        // check, and unwrapped again.
        FastJsonResponse.FieldConverter<?, ?> copy = SafeParcelRoundTripTest.roundTrip(ConverterWrapper.wrap(converter), ConverterWrapper.CREATOR).getConverter();
        StringToIntConverter read = (StringToIntConverter) copy;
        assertEquals(2, read.b("large"));
        // After the round trip, "huge" maps to 0 and 9 maps to "gms_unknown", the entry added with
        // value 0.
        assertEquals(0, read.b("huge"));
        assertEquals("small", read.a(1));
        assertEquals("gms_unknown", read.a(9));
    }
}
