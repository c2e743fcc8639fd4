// Stand-in for the Tapjoy SDK's builder base class (not in this project).
package com.tapjoy.jsengine;

public abstract class AbstractMessageBuilder {
  public abstract AbstractMessageBuilder duplicate();
}
