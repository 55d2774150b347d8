/*
 * Stand-in for the IDE (IntelliJ IDEA): a tool window, shown at the side of its project's frame.
 */
package com.intellij.openapi.wm;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class ToolWindow {
    private final JComponent component;

    private final Window frame;

    private boolean active;

    ToolWindow(JComponent component, Window frame) {
        this.component = component;
        this.frame = frame;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A registered tool window is always available in the stand-in.
     */
    public boolean isAvailable() {
        return true;
    }

    public boolean isVisible() {
        return component.isShowing();
    }

    public void show(Runnable runnable) {
        if (frame instanceof JFrame) {
            ((JFrame) frame).getContentPane().add(component, BorderLayout.EAST);
            frame.validate();
        }
        active = true;
        if (runnable != null) {
            runnable.run();
        }
    }
}
