/*
 * Stand-in for the IDE (IntelliJ IDEA): work that the IDE runs once a project is open.
 */
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public interface StartupActivity {
    void runActivity(@NotNull Project project);
}
