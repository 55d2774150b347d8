/*
 * Stand-in for the IDE (IntelliJ IDEA): a keyboard shortcut of one or two keystrokes.
 */
package com.intellij.openapi.actionSystem;

import java.util.Objects;

import javax.swing.KeyStroke;

/**
 * Unlike the IDE's class, this stub does not extend Shortcut and offers no getter for the second
 * keystroke.
 */
public class KeyboardShortcut {
    private final KeyStroke firstKeyStroke;

    private final KeyStroke secondKeyStroke;

    public KeyboardShortcut(KeyStroke firstKeyStroke, KeyStroke secondKeyStroke) {
        this.firstKeyStroke = firstKeyStroke;
        this.secondKeyStroke = secondKeyStroke;
    }

    public KeyStroke getFirstKeyStroke() {
        return firstKeyStroke;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyboardShortcut && firstKeyStroke.equals(((KeyboardShortcut) o).firstKeyStroke)
            && Objects.equals(secondKeyStroke, ((KeyboardShortcut) o).secondKeyStroke);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstKeyStroke, secondKeyStroke);
    }

    @Override
    public String toString() {
        return firstKeyStroke + (secondKeyStroke == null ? "" : ", " + secondKeyStroke);
    }
}
