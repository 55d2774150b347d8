/*
 * Stand-in for the IDE (IntelliJ IDEA): the status bar at the bottom of a project frame.
 */
package com.intellij.openapi.wm;

import javax.swing.JLabel;

public class StatusBar extends JLabel {
    public StatusBar() {
        super(" ");
    }

    public void setInfo(String info) {
        setText(info == null || info.isEmpty() ? " " : info);
    }
}
