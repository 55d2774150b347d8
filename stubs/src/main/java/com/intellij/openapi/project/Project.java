/*
 * Stand-in for the IDE (IntelliJ IDEA): a project, a folder that the IDE opens.
 */
package com.intellij.openapi.project;

import java.io.File;

public class Project {
    private final String basePath;

    public Project(String basePath) {
        this.basePath = new File(basePath).getAbsolutePath();
    }

    public String getName() {
        return new File(basePath).getName();
    }

    public String getBasePath() {
        return basePath;
    }

    @Override
    public String toString() {
        return "Project " + getName();
    }
}
