/*
 * Declares a single readiness query that reports whether something is ready.
 */
package com.tapjoy.jsengine;

interface JsReadiness
{
    public abstract boolean isReady();
}
