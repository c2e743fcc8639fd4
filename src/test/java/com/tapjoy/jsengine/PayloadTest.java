/*
 * Checks how Payload messages serialize and parse. sample() builds a message partly by assigning
 * builder fields directly. The tests round-trip that message with an extra unknown field appended.
 * They also check that a missing required label or truncated input is rejected, and that builder
 * copies keep their type.
 */
package com.tapjoy.jsengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;

public class PayloadTest {
  /**
   * label and host are assigned directly on the builder, with bitField0 or-ed by hand alongside
   * them; ratio goes through its setter. buildPartial skips the required-field check.
   */
  private static Payload sample() {
    PayloadBuilder builder = PayloadBuilder.create();
    builder.label = "label-1";
    builder.host = "h\u00e9";
    builder.bitField0 |= 0x1 | 0x1000;
    return builder.setRatio(0.25).buildPartial();
  }

  @Test
  public void roundTripKeepsFieldsAndUnknownFields() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The extra field is appended after the encoded message, and protobuf parses the concatenated
    // bytes as one message.
    bytes.write(sample().toByteArray());
    CodedOutputStream extra = CodedOutputStream.newInstance(bytes);
    extra.writeString(15, "unknown");
    // CodedOutputStream buffers its writes, so without the flush the unknown field would never
    // reach the byte array.
    extra.flush();

    Payload parsed = (Payload) Payload.PARSER.parseFrom(bytes.toByteArray());
    assertEquals("label-1", parsed.getLabel());
    assertEquals("h\u00e9", parsed.getHost());
    assertTrue(parsed.hasRatio());
    assertFalse(parsed.hasTag());
    assertTrue(parsed.isInitialized());
    // The unknown field is kept and written back, so re-serializing yields exactly the input
    // bytes.
    assertArrayEquals(bytes.toByteArray(), parsed.toByteArray());
    assertEquals(parsed, Payload.newBuilder(parsed).buildPartial());
  }

  @Test
  public void labelIsRequiredAndTruncatedInputKeepsThePartialMessage() throws Exception {
    // The default instance has no label, so it is not initialized, and it encodes to zero bytes.
    assertFalse(Payload.getDefaultInstance().isInitialized());
    assertEquals(0, Payload.getDefaultInstance().getSerializedSize());
    PayloadBuilder noLabel = PayloadBuilder.create();
    noLabel.setRatio(1);
    try {
      // parseFrom checks required fields, so a message with only a ratio is rejected.
      Payload.PARSER.parseFrom(noLabel.buildPartial().toByteArray());
      fail("a payload without label parsed");
    } catch (InvalidProtocolBufferException expected) {
    }
    byte[] whole = sample().toByteArray();
    try {
      // Dropping the last two bytes cuts a field short; the exception still carries the partly
      // parsed message.
      Payload.PARSER.parseFrom(Arrays.copyOf(whole, whole.length - 2));
      fail("truncated input parsed");
    } catch (InvalidProtocolBufferException expected) {
      assertNotNull(expected.getUnfinishedMessage());
    }
  }

  @Test
  public void builderCopiesAreBuilders() {
    PayloadBuilder builder = Payload.newBuilder(sample());
    assertTrue(builder.duplicate() instanceof PayloadBuilder);
    assertTrue(builder.copy() instanceof PayloadBuilder);
    assertEquals(sample(), ((PayloadBuilder) builder.clone()).buildPartial());
  }
}
