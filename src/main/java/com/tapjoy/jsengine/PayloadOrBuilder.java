/*
 * Common marker type for Payload and PayloadBuilder; it declares no methods of its own.
 */
package com.tapjoy.jsengine;

public interface PayloadOrBuilder extends
    MessageLiteOrBuilder {
}
