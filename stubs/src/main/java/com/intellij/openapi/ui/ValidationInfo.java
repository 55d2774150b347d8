/*
 * Stand-in for the IDE (IntelliJ IDEA): why a dialog's input is not valid, and where.
 */
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class ValidationInfo {
    public final String message;

    public final JComponent component;

    public ValidationInfo(String message, JComponent component) {
        this.message = message;
        this.component = component;
    }
}
