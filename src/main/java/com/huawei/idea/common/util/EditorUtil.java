/*
 * Reads the current selection of an IntelliJ editor: its text, and the one-based numbers of the
 * lines where it starts and ends.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;

import org.jetbrains.annotations.NotNull;

/**
 * Editor工具类.
 */
public class EditorUtil {
    /**
     * constructor.
     */
    private EditorUtil() {
    }

    /**
     * 获取用户选中的文本.
     *
     * @param editor 编辑器
     * @return 返回用户选择的文本
     */
    public static String getSelectedText(@NotNull Editor editor) {
        SelectionModel selectionModel = editor.getSelectionModel();
        // Null comes back when the editor has no selection.
        return selectionModel.getSelectedText();
    }

    /**
     * 获取选择文本的开始行号.
     *
     * @param editor 编辑器
     * @return 返回当前编辑框的开始行号
     */
    public static int getStartLine(@NotNull Editor editor) {
        // Selection offsets are character indexes into the document, and getLineNumber is
        // zero-based, hence the +1; a selection starting on the first line returns 1.
        SelectionModel selectionModel = editor.getSelectionModel();
        // 开始行号选择的文本在文档中的下标
        int start = selectionModel.getSelectionStart();
        // 根据选择文本在文档中的下标找到行.
        Document document = editor.getDocument();
        // 开始行
        return document.getLineNumber(start) + 1;
    }

    /**
     * 获取选择文本的结束行号.
     *
     * @param editor 编辑器
     * @return int
     */
    public static int getEndLine(@NotNull Editor editor) {
        // The end offset is exclusive, so a selection ending just after a line break reports the
        // following line.
        SelectionModel selectionModel = editor.getSelectionModel();
        // 结束行号选择的文本在文档中的下标
        int end = selectionModel.getSelectionEnd();
        // 根据选择文本在文档中的下标找到行.
        Document document = editor.getDocument();
        // 结束行.
        return document.getLineNumber(end) + 1;
    }
}
