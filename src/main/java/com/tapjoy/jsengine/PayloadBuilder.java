/*
 * Mutable counterpart of Payload that collects field values and presence bits and then produces a
 * message. mergeFrom copies each field the source has set, using the same bit layout as Payload.
 * buildPartial hands the values, the bits and, through the Payload constructor, the unknown fields
 * to a new Payload without checking the required label. duplicate, copy and clone all take a
 * buildPartial snapshot and merge it into a fresh builder.
 */
package com.tapjoy.jsengine;

public final class PayloadBuilder extends
    MessageBuilder
    implements PayloadOrBuilder {

  static PayloadBuilder create() {
    return new PayloadBuilder();
  }

  PayloadBuilder() {
  }

  @Override
  public final AbstractMessageBuilder duplicate() {
    PayloadBuilder builder = new PayloadBuilder();
    builder.mergeFrom(buildPartial());
    return builder;
  }

  /**
   * Presence bits, with the same layout as Payload.bitField0: 0x1 for label through 0x2000 for
   * note.
   */
  public int bitField0;
  public Object label = "";
  /**
   * Matches the Payload default of 1, so an unset count builds the same value.
   */
  private int count = 1;
  private double ratio;
  public Object tag = "";
  private Object title = "";
  private Object source = "";
  private Object target = "";
  private Object path = "";
  private int level;
  private long timestamp;
  public Object region = "";
  private Object locale = "";
  public Object host = "";
  public Object note = "";

  /**
   * Setting a value also marks it present, so even 0.0 is then written by Payload.writeTo.
   */
  public final PayloadBuilder setRatio(double value) {
    bitField0 |= 0x00000004;
    ratio = value;
    return this;
  }

  public final PayloadBuilder mergeFrom(Payload other) {
    // This is an identity check only; the default instance has nothing set and no unknown bytes,
    // so merging it would change nothing.
    if (other == Payload.getDefaultInstance()) {
      return this;
    }
    if (other.hasLabel()) {
      bitField0 |= 0x00000001;
      // The String or ByteString value is shared by reference, not converted.
      this.label = other.label;
    }
    if (other.hasCount()) {
      bitField0 |= 0x00000002;
      this.count = other.count;
    }
    if (other.hasRatio()) {
      setRatio(other.ratio);
    }
    if (other.hasTag()) {
      bitField0 |= 0x00000008;
      this.tag = other.tag;
    }
    if (other.hasTitle()) {
      bitField0 |= 0x00000010;
      this.title = other.title;
    }
    if (other.hasSource()) {
      bitField0 |= 0x00000020;
      this.source = other.source;
    }
    if (other.hasTarget()) {
      bitField0 |= 0x00000040;
      this.target = other.target;
    }
    if (other.hasPath()) {
      bitField0 |= 0x00000080;
      this.path = other.path;
    }
    if (other.hasLevel()) {
      bitField0 |= 0x00000100;
      this.level = other.level;
    }
    if (other.hasTimestamp()) {
      bitField0 |= 0x00000200;
      this.timestamp = other.timestamp;
    }
    if (other.hasRegion()) {
      bitField0 |= 0x00000400;
      this.region = other.region;
    }
    if (other.hasLocale()) {
      bitField0 |= 0x00000800;
      this.locale = other.locale;
    }
    if (other.hasHost()) {
      bitField0 |= 0x00001000;
      this.host = other.host;
    }
    if (other.hasNote()) {
      bitField0 |= 0x00002000;
      this.note = other.note;
    }
    // Unknown bytes are appended, so merging the same message twice keeps two copies of them.
    this.unknownFields = this.unknownFields.concat(other.unknownFields);
    return this;
  }

  @Override
  public final boolean isInitialized() {
    // Same required-field rule as Payload.isInitialized: only label must be set.
    return (bitField0 & 0x00000001) == 0x00000001;
  }

  @Override
  public final MessageBuilder copy() {
    // copy and clone both take a snapshot through buildPartial, so the new builder gets the same
    // set fields and unknown bytes.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public final Object clone() {
    return create().mergeFrom(buildPartial());
  }

  public final Payload buildPartial() {
    // No required-field check happens here, so a message without label can be built and will
    // report isInitialized as false.
    Payload result = new Payload(this);
    int from_bitField0_ = bitField0;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    // Every value is copied whether or not its bit is set, so unset fields carry the builder
    // defaults.
    result.label = label;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.count = count;
    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
      to_bitField0_ |= 0x00000004;
    }
    result.ratio = ratio;
    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
      to_bitField0_ |= 0x00000008;
    }
    result.tag = tag;
    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
      to_bitField0_ |= 0x00000010;
    }
    result.title = title;
    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
      to_bitField0_ |= 0x00000020;
    }
    result.source = source;
    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
      to_bitField0_ |= 0x00000040;
    }
    result.target = target;
    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
      to_bitField0_ |= 0x00000080;
    }
    result.path = path;
    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
      to_bitField0_ |= 0x00000100;
    }
    result.level = level;
    if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
      to_bitField0_ |= 0x00000200;
    }
    result.timestamp = timestamp;
    if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
      to_bitField0_ |= 0x00000400;
    }
    result.region = region;
    if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
      to_bitField0_ |= 0x00000800;
    }
    result.locale = locale;
    if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
      to_bitField0_ |= 0x00001000;
    }
    result.host = host;
    if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
      to_bitField0_ |= 0x00002000;
    }
    result.note = note;
    // Only the 14 known bits move across; any higher bits set in the public bitField0 are dropped.
    result.bitField0 = to_bitField0_;
    return result;
  }
}
