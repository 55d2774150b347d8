/*
 * Loads plugin icons from classpath resources relative to this class and exposes two shared icon
 * constants.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public class IconUtil {
    public static Icon load(String path) {
        return IconLoader.findIcon(path, IconUtil.class);
    }

    public static final Icon HICODE = load("/icons/hicode.png");
    public static final Icon EMPTY = load("/icons/empty.png");

}
