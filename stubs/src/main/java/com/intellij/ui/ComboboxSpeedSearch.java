/*
 * Stand-in for the IDE (IntelliJ IDEA): typing in a combo box selects the first item whose text
 * starts with what was typed.
 */
package com.intellij.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboboxSpeedSearch {
    private static final long TYPING_PAUSE_MS = 1000;

    private String prefix = "";

    private long lastKeyTime;

    public ComboboxSpeedSearch(JComboBox<?> comboBox) {
        comboBox.setKeySelectionManager((key, model) -> select(key, model));
    }

    private int select(char key, ComboBoxModel<?> model) {
        long now = System.currentTimeMillis();
        prefix = (now - lastKeyTime > TYPING_PAUSE_MS ? "" : prefix) + Character.toLowerCase(key);
        lastKeyTime = now;
        for (int i = 0; i < model.getSize(); i++) {
            String text = getElementText(model.getElementAt(i));
            if (text != null && text.toLowerCase().startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    protected String getElementText(Object element) {
        return String.valueOf(element);
    }
}
