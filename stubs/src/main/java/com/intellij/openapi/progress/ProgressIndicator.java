/*
 * Stand-in for the IDE (IntelliJ IDEA): the progress of a task, which the user may cancel.
 */
package com.intellij.openapi.progress;

public interface ProgressIndicator {
    boolean isCanceled();
}
