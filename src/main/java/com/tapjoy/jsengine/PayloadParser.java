/*
 * Parses a Payload from a coded stream by delegating to its reading constructor; the extension
 * registry goes unused.
 */
package com.tapjoy.jsengine;

import com.google.protobuf.*;

final class PayloadParser extends AbstractParser {
  @Override
  public final Payload parsePartialFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new Payload(input);
  }
}
