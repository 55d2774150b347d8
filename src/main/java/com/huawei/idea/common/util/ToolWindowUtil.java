package com.huawei.idea.common.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * To process tool windows.
 */
public final class ToolWindowUtil {
    private ToolWindowUtil() {
    }

    /**
     * To obtain tool windows.
     *
     * @param project project.
     * @param toolWindowId tool window id.
     * @return tool windows.
     */
    @Nullable
    public static ToolWindow getToolWindow(@NotNull Project project, @NotNull String toolWindowId) {
        // Returns null when no tool window with this id is registered in the project.
        return ToolWindowManager.getInstance(project).getToolWindow(toolWindowId);
    }

    /**
     * To show tool windows.
     *
     * @param project project.
     * @param toolWindowId tool window id.
     */
    public static void showWindow(@NotNull Project project, @NotNull String toolWindowId) {
        ToolWindow toolWindow = getToolWindow(project, toolWindowId);
        if (null != toolWindow) {
            showWindow(toolWindow);
        }
    }

    /**
     * To show tool windows.
     *
     * @param toolWindow tool windows to show.
     */
    public static void showWindow(@NotNull ToolWindow toolWindow) {
        // invokeAndWait runs this on the event thread, even while a modal dialog is open, and
        // blocks the caller until it finishes.
        ApplicationManager.getApplication().invokeAndWait(() -> {
            // Windows that are already active or unavailable are left alone.
            if (!toolWindow.isActive() && toolWindow.isAvailable()) {
                // No callback after showing.
                toolWindow.show(null);
            }
        }, ModalityState.any());
    }
}
