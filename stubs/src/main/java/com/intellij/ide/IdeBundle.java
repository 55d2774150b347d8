/*
 * Stand-in for the IDE (IntelliJ IDEA): the IDE's own texts, from messages/IdeBundle.properties.
 */
package com.intellij.ide;

import com.intellij.CommonBundle;

import java.util.ResourceBundle;

public class IdeBundle {
    private IdeBundle() {
    }

    public static String message(String key, Object... params) {
        return CommonBundle.message(ResourceBundle.getBundle("messages.IdeBundle"), key, params);
    }
}
