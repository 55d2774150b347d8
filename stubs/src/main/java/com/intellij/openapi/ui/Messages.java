/*
 * Stand-in for the IDE (IntelliJ IDEA): message boxes, as Swing option panes.
 */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Uses plain Swing option panes; the warning box has no parent window, and a yes/no box closed
 * without a choice returns NO.
 */
public class Messages {
    public static final int YES = 0;

    public static final int NO = 1;

    private Messages() {
    }

    public static void showWarningDialog(String message, String title) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
    }

    public static void showErrorDialog(Project project, String message, String title) {
        JOptionPane.showMessageDialog(WindowManagerImpl.getInstanceEx().suggestParentWindow(project), message, title,
            JOptionPane.ERROR_MESSAGE);
    }

    public static int showYesNoDialog(Project project, String message, String title, String yesText, String noText,
        Icon icon) {
        int choice = JOptionPane.showOptionDialog(WindowManagerImpl.getInstanceEx().suggestParentWindow(project),
            message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
            new Object[] {yesText, noText}, yesText);
        return choice == 0 ? YES : NO;
    }
}
