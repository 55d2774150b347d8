/*
 * Stand-in for the IDE (IntelliJ IDEA): a process could not be run.
 */
package com.intellij.execution;

public class ExecutionException extends Exception {
    public ExecutionException(String message) {
        super(message);
    }

    public ExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
