/*
 * Holds a fourteen-field protobuf lite message and converts it to and from the wire format. The
 * CodedInputStream constructor, reached through PayloadParser, reads each field by its tag and
 * sets that field's bit in bitField0. It keeps the bytes of any other field in unknownFields.
 * PayloadBuilder fills the same package-private fields through the MessageBuilder constructor in
 * buildPartial. Text fields are stored as either a String or a ByteString: the get methods decode
 * the bytes to text, and the private get...Bytes methods encode the text back for
 * getSerializedSize and writeTo. Serialized size, hash code and the required-field check are each
 * computed once and then memoized.
 */
package com.tapjoy.jsengine;

import com.google.protobuf.*;

import java.io.IOException;

public final class Payload extends GeneratedMessageLite implements PayloadOrBuilder {
  /**
   * Takes only the unknown fields from the builder; PayloadBuilder.buildPartial assigns every
   * field value and bitField0 right after this returns.
   */
  Payload(MessageBuilder builder) {
    super((byte) 0);
    unknownFields = builder.unknownFields;
  }
  /**
   * Within this class it is used only for the default instance, and the static initializer calls
   * initFields afterwards, so its has-bits stay zero while its getters return the defaults.
   */
  private Payload() {
    unknownFields = ByteString.EMPTY;
  }

  /**
   * Shared empty message whose bitField0 is zero; PayloadBuilder.mergeFrom recognises it by
   * identity and skips the merge.
   */
  private static final Payload defaultInstance;
  public static Payload getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Raw bytes of fields this class does not recognise; writeTo writes them back unchanged after
   * the known fields.
   */
  final ByteString unknownFields;
  // Reads fields by wire tag until the end of input; unrecognised fields are kept as unknown fields.
  Payload(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    // Defaults go in first so that fields missing from the input keep them; count, for example,
    // stays 1 with its has-bit clear.
    initFields();
    // Skipped fields are copied into this buffer through output, so they survive a parse and
    // re-serialize round trip.
    ByteString.Output unknownFields =
        ByteString.newOutput();
    CodedOutputStream output =
        CodedOutputStream.newInstance(unknownFields, 4096);
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // The position of default among the cases does not affect which case matches. skipField
          // copies the unrecognised field into output and returns false at an end-group tag, which
          // also stops reading.
          default: {
            if (!input.skipField(tag, output)) {
              done = true;
            }
            break;
          }
          // Each tag is the field number shifted left three bits, ORed with the wire type. Tag 10
          // is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
          case 10: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000001;
            label = bs;
            break;
          }
          // Tag 16 is field 2 with wire type 0 (varint): (2 << 3) | 0 = 16.
          case 16: {
            bitField0 |= 0x00000002;
            count = input.readInt32();
            break;
          }
          // Tag 25 is field 3 with wire type 1, a fixed 8-byte little-endian value whose bits are
          // reinterpreted as a double.
          case 25: {
            bitField0 |= 0x00000004;
            ratio = Double.longBitsToDouble(input.readRawLittleEndian64());
            break;
          }
          case 34: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000008;
            // The this. prefix is needed because the local variable tag holds the wire tag, not
            // the field.
            this.tag = bs;
            break;
          }
          case 42: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000010;
            title = bs;
            break;
          }
          case 50: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000020;
            source = bs;
            break;
          }
          case 58: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000040;
            target = bs;
            break;
          }
          case 66: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000080;
            path = bs;
            break;
          }
          // Tags 72 and 80 are fields 9 and 10 as varints; timestamp reads a full 64-bit value.
          case 72: {
            bitField0 |= 0x00000100;
            level = input.readInt32();
            break;
          }
          case 80: {
            bitField0 |= 0x00000200;
            timestamp = input.readInt64();
            break;
          }
          case 90: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000400;
            region = bs;
            break;
          }
          case 98: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00000800;
            locale = bs;
            break;
          }
          case 106: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00001000;
            host = bs;
            break;
          }
          // Tag 114 is field 14 with wire type 2: (14 << 3) | 2 = 114.
          case 114: {
            ByteString bs = input.readBytes();
            bitField0 |= 0x00002000;
            note = bs;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message travels on the exception, so a caller can see what was read
      // before the failure.
      e.setUnfinishedMessage(this);
      throw e;
    } catch (IOException e) {
      // Other I/O failures are rewrapped, so callers see only InvalidProtocolBufferException,
      // again carrying the partial message.
      InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
          e.getMessage());
      exception.setUnfinishedMessage(this);
      throw exception;
    } finally {
      try {
        // Flushing in finally means unknown bytes read before an exception are still captured. A
        // flush failure is ignored so that unknownFields is still assigned.
        output.flush();
      } catch (IOException e) {
      } finally {
        this.unknownFields = unknownFields.toByteString();
      }
    }
  }
  /**
   * Parser for this message type; each parse builds a Payload through the input-stream
   * constructor.
   */
  public static Parser PARSER = new PayloadParser();

  /**
   * One presence bit per field in field-number order: bit 0 (0x1) is label, field 1, up to bit 13
   * (0x2000) for note, field 14.
   */
  int bitField0;
  // String fields hold either a String or a ByteString and are converted on access.
  Object label;
  public final boolean hasLabel() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * Decodes the bytes as UTF-8 on first access and caches the String only when the bytes are valid
   * UTF-8. Malformed input therefore keeps its original bytes for re-serialization, and such a
   * value is decoded again on each call.
   */
  public final String getLabel() {
    Object ref = label;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        label = s;
      }
      return s;
    }
  }
  /**
   * Encodes a cached String back to UTF-8 and stores the ByteString, so later size and write
   * passes reuse it.
   */
  private ByteString getLabelBytes() {
    Object ref = label;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      label = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * The default is 1, set by initFields and matched by PayloadBuilder.
   */
  int count;
  public final boolean hasCount() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }

  double ratio;
  public final boolean hasRatio() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }

  /**
   * Uses the same String-or-ByteString scheme as label, as do the other text fields below.
   */
  Object tag;
  public final boolean hasTag() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public final String getTag() {
    Object ref = tag;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        tag = s;
      }
      return s;
    }
  }
  private ByteString getTagBytes() {
    Object ref = tag;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      tag = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object title;
  public final boolean hasTitle() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public final String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        title = s;
      }
      return s;
    }
  }
  private ByteString getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      title = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object source;
  public final boolean hasSource() {
    return ((bitField0 & 0x00000020) == 0x00000020);
  }
  public final String getSource() {
    Object ref = source;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        source = s;
      }
      return s;
    }
  }
  private ByteString getSourceBytes() {
    Object ref = source;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      source = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object target;
  public final boolean hasTarget() {
    return ((bitField0 & 0x00000040) == 0x00000040);
  }
  public final String getTarget() {
    Object ref = target;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        target = s;
      }
      return s;
    }
  }
  private ByteString getTargetBytes() {
    Object ref = target;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      target = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object path;
  public final boolean hasPath() {
    return ((bitField0 & 0x00000080) == 0x00000080);
  }
  public final String getPath() {
    Object ref = path;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        path = s;
      }
      return s;
    }
  }
  private ByteString getPathBytes() {
    Object ref = path;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      path = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  int level;
  public final boolean hasLevel() {
    return ((bitField0 & 0x00000100) == 0x00000100);
  }

  /**
   * Read and written as a varint int64, so a negative value takes ten bytes on the wire.
   */
  long timestamp;
  public final boolean hasTimestamp() {
    return ((bitField0 & 0x00000200) == 0x00000200);
  }

  Object region;
  public final boolean hasRegion() {
    return ((bitField0 & 0x00000400) == 0x00000400);
  }
  public final String getRegion() {
    Object ref = region;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        region = s;
      }
      return s;
    }
  }
  private ByteString getRegionBytes() {
    Object ref = region;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      region = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object locale;
  public final boolean hasLocale() {
    return ((bitField0 & 0x00000800) == 0x00000800);
  }
  public final String getLocale() {
    Object ref = locale;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        locale = s;
      }
      return s;
    }
  }
  private ByteString getLocaleBytes() {
    Object ref = locale;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      locale = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object host;
  public final boolean hasHost() {
    return ((bitField0 & 0x00001000) == 0x00001000);
  }
  public final String getHost() {
    Object ref = host;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        host = s;
      }
      return s;
    }
  }
  private ByteString getHostBytes() {
    Object ref = host;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      host = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  Object note;
  public final boolean hasNote() {
    return ((bitField0 & 0x00002000) == 0x00002000);
  }
  public final String getNote() {
    Object ref = note;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        note = s;
      }
      return s;
    }
  }
  private ByteString getNoteBytes() {
    Object ref = note;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      note = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Defaults for every field. Getters return these when the has-bit is clear; for example,
   * getLabel gives an empty string on the default instance.
   */
  private void initFields() {
    label = "";
    count = 1;
    ratio = 0D;
    tag = "";
    title = "";
    source = "";
    target = "";
    path = "";
    level = 0;
    timestamp = 0L;
    region = "";
    locale = "";
    host = "";
    note = "";
  }
  /**
   * Tri-state cache: -1 means not yet checked, 0 means a required field is missing, 1 means
   * complete.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // label is the only field required here; every other field may be absent.
    if (!hasLabel()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // The result is discarded. On the first call it fills memoizedSize and, through the
    // get...Bytes methods, leaves every set text field cached as a ByteString before writing.
    getSerializedSize();
    // Fields go out in ascending field number and only when their has-bit is set, so a default
    // value such as count 1 is written only when it was explicitly present.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getLabelBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, count);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeDouble(3, ratio);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getTagBytes());
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getTitleBytes());
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, getSourceBytes());
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, getTargetBytes());
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      output.writeBytes(8, getPathBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      output.writeInt32(9, level);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      output.writeInt64(10, timestamp);
    }
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      output.writeBytes(11, getRegionBytes());
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      output.writeBytes(12, getLocaleBytes());
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getHostBytes());
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      output.writeBytes(14, getNoteBytes());
    }
    // Unknown fields follow the known ones, so fields that were interleaved in the input come out
    // grouped at the end.
    output.writeRawBytes(unknownFields);
  }

  /**
   * -1 means not yet computed; once set, later calls return the stored total.
   */
  private int memoizedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // computeBytesSize counts the tag, the length varint and the bytes: a label of "abc" takes 1
      // + 1 + 3 = 5 bytes.
      size += CodedOutputStream
        .computeBytesSize(1, getLabelBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt32Size(2, count);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      // A double is always 8 bytes, so field 3 costs its one-byte tag plus 8, which is 9 in all.
      size += CodedOutputStream
        .computeTagSize(3) + 8;
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeBytesSize(4, getTagBytes());
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeBytesSize(5, getTitleBytes());
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeBytesSize(6, getSourceBytes());
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeBytesSize(7, getTargetBytes());
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeBytesSize(8, getPathBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeInt32Size(9, level);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeInt64Size(10, timestamp);
    }
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeBytesSize(11, getRegionBytes());
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .computeBytesSize(12, getLocaleBytes());
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getHostBytes());
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream
        .computeBytesSize(14, getNoteBytes());
    }
    // Unknown bytes were kept together with their own tags, so their raw length adds directly.
    size += unknownFields.size();
    memoizedSize = size;
    return size;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of any other type go to the superclass comparison.
    if (!(obj instanceof Payload)) {
      return super.equals(obj);
    }
    Payload other = (Payload) obj;

    boolean result = true;
    // Presence must match before values are compared. Two messages differ when only one has a
    // field set, even if it holds the default value.
    result = result && (hasLabel() == other.hasLabel());
    if (hasLabel()) {
      // Text is compared after decoding, so a String and a ByteString holding the same UTF-8
      // compare equal.
      result = result && getLabel()
          .equals(other.getLabel());
    }
    result = result && (hasCount() == other.hasCount());
    if (hasCount()) {
      result = result && (count
          == other.count);
    }
    result = result && (hasRatio() == other.hasRatio());
    if (hasRatio()) {
      // Comparing raw bits makes NaN equal to itself and keeps 0.0 and -0.0 apart, in step with
      // hashCode.
      result = result && (Double.doubleToLongBits(ratio)
          == Double.doubleToLongBits(other.ratio));
    }
    result = result && (hasTag() == other.hasTag());
    if (hasTag()) {
      result = result && getTag()
          .equals(other.getTag());
    }
    result = result && (hasTitle() == other.hasTitle());
    if (hasTitle()) {
      result = result && getTitle()
          .equals(other.getTitle());
    }
    result = result && (hasSource() == other.hasSource());
    if (hasSource()) {
      result = result && getSource()
          .equals(other.getSource());
    }
    result = result && (hasTarget() == other.hasTarget());
    if (hasTarget()) {
      result = result && getTarget()
          .equals(other.getTarget());
    }
    result = result && (hasPath() == other.hasPath());
    if (hasPath()) {
      result = result && getPath()
          .equals(other.getPath());
    }
    result = result && (hasLevel() == other.hasLevel());
    if (hasLevel()) {
      result = result && (level
          == other.level);
    }
    result = result && (hasTimestamp() == other.hasTimestamp());
    if (hasTimestamp()) {
      result = result && (timestamp
          == other.timestamp);
    }
    result = result && (hasRegion() == other.hasRegion());
    if (hasRegion()) {
      result = result && getRegion()
          .equals(other.getRegion());
    }
    result = result && (hasLocale() == other.hasLocale());
    if (hasLocale()) {
      result = result && getLocale()
          .equals(other.getLocale());
    }
    result = result && (hasHost() == other.hasHost());
    if (hasHost()) {
      result = result && getHost()
          .equals(other.getHost());
    }
    result = result && (hasNote() == other.hasNote());
    if (hasNote()) {
      result = result && getNote()
          .equals(other.getNote());
    }
    // Unknown fields count too, as they do in hashCode.
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @Override
  public final int hashCode() {
    // memoizedHashCode is inherited, and 0 means not yet computed, so a hash that happens to be 0
    // is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 19;
    // Mixing in the class hash separates this type from other message types with the same field
    // values.
    hash = (41 * hash) + Payload.class.hashCode();
    if (hasLabel()) {
      // The field number is mixed in with 37 before the value with 53, so the same value in two
      // different fields changes the hash differently.
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getLabel().hashCode();
    }
    if (hasCount()) {
      hash = (37 * hash) + 2;
      hash = (53 * hash) + count;
    }
    if (hasRatio()) {
      hash = (37 * hash) + 3;
      // Internal.hashLong folds the 64 bits into an int, which keeps the hash consistent with the
      // bit-level comparison in equals.
      hash = (53 * hash) + Internal.hashLong(
          Double.doubleToLongBits(ratio));
    }
    if (hasTag()) {
      hash = (37 * hash) + 4;
      hash = (53 * hash) + getTag().hashCode();
    }
    if (hasTitle()) {
      hash = (37 * hash) + 5;
      hash = (53 * hash) + getTitle().hashCode();
    }
    if (hasSource()) {
      hash = (37 * hash) + 6;
      hash = (53 * hash) + getSource().hashCode();
    }
    if (hasTarget()) {
      hash = (37 * hash) + 7;
      hash = (53 * hash) + getTarget().hashCode();
    }
    if (hasPath()) {
      hash = (37 * hash) + 8;
      hash = (53 * hash) + getPath().hashCode();
    }
    if (hasLevel()) {
      hash = (37 * hash) + 9;
      hash = (53 * hash) + level;
    }
    if (hasTimestamp()) {
      hash = (37 * hash) + 10;
      hash = (53 * hash) + Internal.hashLong(
          timestamp);
    }
    if (hasRegion()) {
      hash = (37 * hash) + 11;
      hash = (53 * hash) + getRegion().hashCode();
    }
    if (hasLocale()) {
      hash = (37 * hash) + 12;
      hash = (53 * hash) + getLocale().hashCode();
    }
    if (hasHost()) {
      hash = (37 * hash) + 13;
      hash = (53 * hash) + getHost().hashCode();
    }
    if (hasNote()) {
      hash = (37 * hash) + 14;
      hash = (53 * hash) + getNote().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static PayloadBuilder newBuilder(Payload prototype) {
    // The new builder starts from the prototype's set fields, its presence bits and its unknown
    // fields.
    return PayloadBuilder.create().mergeFrom(prototype);
  }

  static {
    // The private constructor skips initFields, so the defaults are applied here.
    defaultInstance = new Payload();
    defaultInstance.initFields();
  }
}
