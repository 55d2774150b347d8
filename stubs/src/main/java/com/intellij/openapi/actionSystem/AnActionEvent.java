/*
 * Stand-in for the IDE (IntelliJ IDEA): an action's event: its place, project and presentation.
 */
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
    private final Project project;

    private final String place;

    private final Presentation presentation;

    public AnActionEvent(Project project, String place, Presentation presentation) {
        this.project = project;
        this.place = place;
        this.presentation = presentation;
    }

    public Project getProject() {
        return project;
    }

    public String getPlace() {
        return place;
    }

    public Presentation getPresentation() {
        return presentation;
    }
}
