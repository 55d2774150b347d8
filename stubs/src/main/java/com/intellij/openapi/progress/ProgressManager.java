/*
 * Stand-in for the IDE (IntelliJ IDEA): the progress of the running task. The stand-in runs no
 * task with progress, so there is no indicator.
 */
package com.intellij.openapi.progress;

public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public ProgressIndicator getProgressIndicator() {
        return null;
    }
}
