/*
 * Checks the protobuf-style MsgBody: encoding of its nested msg_item, skipping an unknown field
 * while decoding, and failing with IOException on truncated input.
 */
package tencent.im.s2c.msgtype0x210.submsgtype0xe8;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

public class MsgBodyTest {
    @Test
    public void encodesAndDecodesTheNestedItem() throws IOException {
        byte[] bytes = new submsgtype0xe8.MsgBody().toByteArray();
        assertArrayEquals(new byte[] { 10, 0 }, bytes); // field 1, length-delimited, empty message

        submsgtype0xe8.MsgBody decoded = new submsgtype0xe8.MsgBody();
        decoded.msg_item = null;
        decoded.mergeFrom(new byte[] { 0x10, 5, 10, 0 }); // an unknown varint field first
        // Decoding field 1 creates msg_item even though it was cleared, and re-encoding gives the
        // same bytes as a fresh message.
        assertNotNull(decoded.msg_item);
        assertArrayEquals(bytes, decoded.toByteArray());
    }

    @Test(expected = IOException.class)
    public void truncatedInputFails() throws IOException {
        // Field 1 claims 5 bytes of payload but none follow, so mergeFrom must throw.
        new submsgtype0xe8.MsgBody().mergeFrom(new byte[] { 10, 5 });
    }
}
