/*
 * Checks that ClientBundle.message fills its positional arguments, in order, into the text stored
 * under the given key.
 */
package com.huawei.idea.common.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests of ClientBundle.
 */
public class ClientBundleTest {
    /**
     * The parameters fill the bundle's placeholders.
     */
    @Test
    public void fillsParameters() {
        // Argument order matters: the first argument fills the conflicting shortcut, the second
        // the action name, and the third the replacement shortcut.
        assertEquals("The shortcut Ctrl+K of Commit is also used by other actions. To use Alt+K here, change it in "
            + "the <a href=\"editKeymap\">Keymap</a>.",
            ClientBundle.message("notify.update.shortcuts.message", "Ctrl+K", "Commit", "Alt+K"));
    }
}
