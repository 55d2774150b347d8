/*
 * Renders String list entries as their own text.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.ListCellRendererWrapper;

import javax.swing.JList;

/**
 * Set String List Cell Renderer.
 */
public class StringListCellRenderer extends ListCellRendererWrapper<String> {
    @Override
    public void customize(JList list, String value, int index, boolean selected, boolean hasFocus) {
        // Null, empty or whitespace-only values leave the wrapper's text unchanged.
        if (!StringUtil.isEmptyOrSpaces(value)) {
            setText(value);
        }
    }
}
