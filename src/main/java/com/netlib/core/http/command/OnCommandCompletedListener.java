/*
 * HttpCommand calls this on the main thread after each request.
 */
package com.netlib.core.http.command;

/**
 * Called on the main thread once a command has finished, whether or not it got an answer.
 */
public interface OnCommandCompletedListener {
    void onCommandCompleted(Command command);
}
