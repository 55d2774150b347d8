/*
 * Stand-in for the IDE (IntelliJ IDEA): the tool windows of a project, by id.
 */
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;

/**
 * A tool window registered before its project's frame exists gets no frame, so show never places
 * it.
 */
public class ToolWindowManager {
    private static final Map<Project, ToolWindowManager> MANAGERS = new ConcurrentHashMap<>();

    private final Project project;

    private final Map<String, ToolWindow> toolWindows = new ConcurrentHashMap<>();

    private ToolWindowManager(Project project) {
        this.project = project;
    }

    public static ToolWindowManager getInstance(Project project) {
        return MANAGERS.computeIfAbsent(project, ToolWindowManager::new);
    }

    public ToolWindow getToolWindow(String id) {
        return toolWindows.get(id);
    }

    public ToolWindow registerToolWindow(String id, JComponent component) {
        ToolWindow toolWindow = new ToolWindow(component, WindowManagerImpl.getInstanceEx().suggestParentWindow(project));
        toolWindows.put(id, toolWindow);
        return toolWindow;
    }
}
