/*
 * Stand-in for the IDE (IntelliJ IDEA): starts a command line's process and holds it.
 */
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public class OSProcessHandler {
    private final GeneralCommandLine commandLine;

    private final Process process;

    private boolean destroyRecursively = true;

    public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
        this.commandLine = commandLine;
        this.process = commandLine.createProcess();
    }

    public Process getProcess() {
        return process;
    }

    public void setShouldDestroyProcessRecursively(boolean destroyRecursively) {
        this.destroyRecursively = destroyRecursively;
    }

    /**
     * This stub destroys the process directly; the IDE's handler also notifies its process
     * listeners, which this stub lacks.
     */
    public void destroyProcess() {
        if (destroyRecursively) {
            process.descendants().forEach(ProcessHandle::destroy);
        }
        process.destroy();
    }

    @Override
    public String toString() {
        return "OSProcessHandler[" + commandLine + "]";
    }
}
