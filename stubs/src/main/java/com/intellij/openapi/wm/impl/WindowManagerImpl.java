/*
 * Stand-in for the IDE (IntelliJ IDEA): one frame per open project, with its status bar, and the
 * window that had the focus last.
 */
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.WindowManager;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The frame is built on the event thread while allocateFrame waits, so suggestParentWindow gives
 * null for a project until then.
 */
public class WindowManagerImpl extends WindowManager {
    private static final WindowManagerImpl INSTANCE = new WindowManagerImpl();

    private final Map<Project, JFrame> frames = new ConcurrentHashMap<>();

    private final Map<Project, StatusBar> statusBars = new ConcurrentHashMap<>();

    private volatile Window mostRecentFocusedWindow;

    private WindowManagerImpl() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusedWindow", event -> {
            if (event.getNewValue() != null) {
                mostRecentFocusedWindow = (Window) event.getNewValue();
            }
        });
    }

    public static WindowManagerImpl getInstanceEx() {
        return INSTANCE;
    }

    public Window getMostRecentFocusedWindow() {
        return mostRecentFocusedWindow;
    }

    public Window suggestParentWindow(Project project) {
        return project == null ? null : frames.get(project);
    }

    @Override
    public StatusBar getStatusBar(Project project) {
        return statusBars.get(project);
    }

    /**
     * Makes and shows the frame of a project.
     */
    public void allocateFrame(Project project) {
        StatusBar statusBar = new StatusBar();
        statusBars.put(project, statusBar);
        Runnable show = () -> {
            JFrame frame = new JFrame(project.getName() + " - " + project.getBasePath());
            // Closing any project frame ends the whole process in this stub, where the IDE would
            // only close that project.
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
            frame.setSize(800, 600);
            frames.put(project, frame);
            frame.setVisible(true);
        };
        ApplicationManager.getApplication().invokeAndWait(show, ModalityState.any());
    }
}
