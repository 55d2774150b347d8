/*
 * Stand-in for the IDE (IntelliJ IDEA): formats a message of a resource bundle.
 */
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CommonBundle {
    private CommonBundle() {
    }

    public static String message(ResourceBundle bundle, String key, Object... params) {
        return MessageFormat.format(bundle.getString(key), params);
    }
}
