// Stand-in for the Tapjoy SDK's name of protobuf-java's MessageLiteOrBuilder.
package com.tapjoy.jsengine;

public interface MessageLiteOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
