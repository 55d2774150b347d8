/*
 * Stand-in for the IDE (IntelliJ IDEA): a modal dialog with a center panel and a row of buttons.
 * OK validates first: a message stops it, else doOKAction runs.
 */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.WindowManagerImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Builds its Swing window only in show, from the panel that init made earlier; OK runs doValidate,
 * puts any message in a red line and focuses its component, or else runs doOKAction.
 */
public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;

    public static final int CANCEL_EXIT_CODE = 1;

    private final Project project;

    private final Action okAction = new AbstractAction("OK") {
        @Override
        public void actionPerformed(ActionEvent e) {
            ValidationInfo info = doValidate();
            errorLabel.setText(info == null ? " " : info.message);
            if (info != null) {
                if (info.component != null) {
                    info.component.requestFocusInWindow();
                }
                return;
            }
            doOKAction();
        }
    };

    private final Action cancelAction = new AbstractAction("Cancel") {
        @Override
        public void actionPerformed(ActionEvent e) {
            close(CANCEL_EXIT_CODE);
        }
    };

    private final JLabel errorLabel = new JLabel(" ");

    private String title = "";

    private JComponent centerPanel;

    private JDialog dialog;

    protected DialogWrapper(Project project) {
        this(project, true);
    }

    protected DialogWrapper(Project project, boolean canBeParent) {
        this.project = project;
    }

    protected void init() {
        centerPanel = createCenterPanel();
    }

    protected abstract JComponent createCenterPanel();

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    protected ValidationInfo doValidate() {
        return null;
    }

    protected Action getOKAction() {
        return okAction;
    }

    protected Action getCancelAction() {
        return cancelAction;
    }

    protected Action[] createActions() {
        return new Action[] {getOKAction(), getCancelAction()};
    }

    protected void doOKAction() {
        close(OK_EXIT_CODE);
    }

    /**
     * The exit code is ignored in this stub, which only disposes the window, unlike the IDE, whose
     * dialog keeps it for getExitCode.
     */
    public void close(int exitCode) {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /**
     * Shows the dialog and waits until it is closed.
     */
    public void show() {
        dialog = new JDialog(WindowManagerImpl.getInstanceEx().suggestParentWindow(project), title,
            Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (Action action : createActions()) {
            JButton button = new JButton(action);
            buttons.add(button);
            if (action == okAction) {
                dialog.getRootPane().setDefaultButton(button);
            }
        }
        errorLabel.setForeground(Color.RED);
        errorLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        JPanel south = new JPanel(new BorderLayout());
        south.add(errorLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        if (centerPanel != null) {
            dialog.getContentPane().add(centerPanel, BorderLayout.CENTER);
        }
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }
}
