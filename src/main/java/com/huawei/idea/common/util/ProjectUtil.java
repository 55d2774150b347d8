/*
 * Picks the open project whose suggested parent window is the very window that last had focus, or
 * null when no open project matches it.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectManagerImpl;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.awt.Window;

/**
 * ProjectUtil
 *
 */
public class ProjectUtil {
    /**
     * getMostRecentProject
     *
     * @return Project
     */
    public static Project getMostRecentProject() {
        Window mostRecentFocusedWindow = WindowManagerImpl.getInstanceEx().getMostRecentFocusedWindow();

        for (Project project : ProjectManagerImpl.getInstanceEx().getOpenProjects()) {
            Window window = WindowManagerImpl.getInstanceEx().suggestParentWindow(project);
            // Compares references, so only the identical window object counts.
            if (window == mostRecentFocusedWindow) {
                return project;
            }
        }

        return null;
    }
}
