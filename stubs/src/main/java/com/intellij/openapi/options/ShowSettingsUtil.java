/*
 * Stand-in for the IDE (IntelliJ IDEA): a plain Settings dialog, opened on one page.
 */
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.WindowConstants;

/**
 * Shows only the requested name as one list entry and a heading, with no settings page behind it,
 * unlike the IDE's Settings dialog.
 */
public class ShowSettingsUtil {
    private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();

    private ShowSettingsUtil() {
    }

    public static ShowSettingsUtil getInstance() {
        return INSTANCE;
    }

    public void showSettingsDialog(Project project, String nameToSelect) {
        JDialog dialog = new JDialog(WindowManagerImpl.getInstanceEx().suggestParentWindow(project), "Settings",
            Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JList<String> pages = new JList<>(new String[] {nameToSelect});
        pages.setSelectedIndex(0);
        JLabel page = new JLabel(nameToSelect);
        page.setFont(page.getFont().deriveFont(Font.BOLD, 16f));
        page.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        dialog.getContentPane().add(pages, BorderLayout.WEST);
        dialog.getContentPane().add(page, BorderLayout.CENTER);
        dialog.setSize(600, 400);
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }
}
