/*
 * Base type for a unit of loading work that runs when onLoad is called.
 */
package com.common.base.lib.task;

/**
 * A piece of loading work; the subclass does it in onLoad.
 */
public abstract class LoadTask {

    public abstract void onLoad();
}
