/*
 * Stand-in for the IDE (IntelliJ IDEA): the open projects, each shown in its frame.
 */
package com.intellij.openapi.project.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectManagerImpl {
    private static final ProjectManagerImpl INSTANCE = new ProjectManagerImpl();

    private final List<Project> openProjects = new CopyOnWriteArrayList<>();

    private ProjectManagerImpl() {
    }

    public static ProjectManagerImpl getInstanceEx() {
        return INSTANCE;
    }

    public Project[] getOpenProjects() {
        return openProjects.toArray(new Project[0]);
    }

    /**
     * Opens the project in a new frame.
     */
    public void openProject(Project project) {
        openProjects.add(project);
        WindowManagerImpl.getInstanceEx().allocateFrame(project);
    }
}
