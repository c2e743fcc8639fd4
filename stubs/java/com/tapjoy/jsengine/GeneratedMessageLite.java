// Stand-in for the Tapjoy SDK's message base class (not in this project): protobuf-java 2.6.1's
// GeneratedMessageLite with the constructor and the members that Payload leaves to its base.
package com.tapjoy.jsengine;

public abstract class GeneratedMessageLite extends com.google.protobuf.GeneratedMessageLite {
  protected GeneratedMessageLite() {
  }

  protected GeneratedMessageLite(byte unused) {
  }

  public Payload getDefaultInstanceForType() {
    return Payload.getDefaultInstance();
  }

  /**
   * Both builder methods throw here, where protobuf messages return a builder.
   */
  public com.google.protobuf.MessageLite.Builder newBuilderForType() {
    throw new UnsupportedOperationException();
  }

  public com.google.protobuf.MessageLite.Builder toBuilder() {
    throw new UnsupportedOperationException();
  }
}
