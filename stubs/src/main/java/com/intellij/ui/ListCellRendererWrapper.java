/*
 * Stand-in for the IDE (IntelliJ IDEA): a list cell renderer that a subclass fills in customize.
 */
package com.intellij.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The cell is drawn with a null value, so a row shows only the text that customize sets.
 */
public abstract class ListCellRendererWrapper<T> implements ListCellRenderer<T> {
    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected,
        boolean hasFocus) {
        renderer.getListCellRendererComponent(list, null, index, selected, hasFocus);
        customize(list, value, index, selected, hasFocus);
        return renderer;
    }

    public abstract void customize(JList list, T value, int index, boolean selected, boolean hasFocus);

    public final void setText(String text) {
        renderer.setText(text);
    }
}
