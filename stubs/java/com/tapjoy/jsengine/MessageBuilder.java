// Stand-in for the Tapjoy SDK's lite-message builder base (not in this project): it holds the
// unknown fields that PayloadBuilder carries into Payload.
package com.tapjoy.jsengine;

import com.google.protobuf.ByteString;

public abstract class MessageBuilder extends AbstractMessageBuilder {
  ByteString unknownFields = ByteString.EMPTY;

  public abstract MessageBuilder copy();

  public Payload getDefaultInstanceForType() {
    return Payload.getDefaultInstance();
  }
}
