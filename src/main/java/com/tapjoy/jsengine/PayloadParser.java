package com.tapjoy.jsengine;

final class PayloadParser extends AbstractParser {
  @Override
  public final Object parsePartialFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Returns the message even when label is missing. The extension registry is not consulted.
    return new Payload(input);
  }
}
