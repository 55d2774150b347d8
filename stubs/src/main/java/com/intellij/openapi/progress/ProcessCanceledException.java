/*
 * Stand-in for the IDE (IntelliJ IDEA): the user cancelled the running task.
 */
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
