/*
 * Stand-in for the IDE (IntelliJ IDEA): a program and its parameters, which start a process.
 */
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeneralCommandLine {
    private String exePath;

    private final List<String> parameters = new ArrayList<>();

    public GeneralCommandLine withExePath(String exePath) {
        this.exePath = exePath;
        return this;
    }

    public void addParameters(List<String> parameters) {
        this.parameters.addAll(parameters);
    }

    /**
     * A null exe path fails inside ProcessBuilder here, while the IDE's class throws
     * ExecutionException first.
     */
    public Process createProcess() throws ExecutionException {
        List<String> command = new ArrayList<>();
        command.add(exePath);
        command.addAll(parameters);
        try {
            return new ProcessBuilder(command).start();
        } catch (IOException e) {
            throw new ExecutionException(e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return exePath + (parameters.isEmpty() ? "" : " " + String.join(" ", parameters));
    }
}
