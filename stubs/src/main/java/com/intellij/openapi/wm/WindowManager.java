/*
 * Stand-in for the IDE (IntelliJ IDEA): the windows of the IDE.
 */
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

public abstract class WindowManager {
    public static WindowManager getInstance() {
        return WindowManagerImpl.getInstanceEx();
    }

    public abstract StatusBar getStatusBar(Project project);
}
