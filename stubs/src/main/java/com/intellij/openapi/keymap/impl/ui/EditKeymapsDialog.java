/*
 * Stand-in for the IDE (IntelliJ IDEA): the keymap editor, opened on one action.
 */
package com.intellij.openapi.keymap.impl.ui;

import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.keymap.KeymapManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Only lists the active keymap's bindings and selects actionId's row; nothing can be edited,
 * unlike the IDE's keymap editor.
 */
public class EditKeymapsDialog extends DialogWrapper {
    private final String actionId;

    public EditKeymapsDialog(Project project, String actionId) {
        super(project);
        this.actionId = actionId;
        setTitle("Keymap");
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        DefaultListModel<String> rows = new DefaultListModel<>();
        JList<String> list = new JList<>(rows);
        for (Map.Entry<String, List<KeyboardShortcut>> entry
            : KeymapManager.getInstance().getActiveKeymap().getBindings().entrySet()) {
            rows.addElement(entry.getKey() + "    " + entry.getValue());
            if (entry.getKey().equals(actionId)) {
                list.setSelectedIndex(rows.size() - 1);
            }
        }
        return new JScrollPane(list);
    }
}
