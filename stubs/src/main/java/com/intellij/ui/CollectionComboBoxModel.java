/*
 * Stand-in for the IDE (IntelliJ IDEA): a combo box model over a list.
 */
package com.intellij.ui;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class CollectionComboBoxModel<T> extends DefaultComboBoxModel<T> {
    public CollectionComboBoxModel(List<T> items) {
        super(new Vector<>(items));
    }
}
