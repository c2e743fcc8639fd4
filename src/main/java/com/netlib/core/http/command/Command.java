package com.netlib.core.http.command;

/**
 * A unit of work whose completion is reported to an OnCommandCompletedListener.
 */
public interface Command {
}
