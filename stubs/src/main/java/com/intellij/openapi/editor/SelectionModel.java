/*
 * Stand-in for the IDE (IntelliJ IDEA): the selected text of an editor.
 */
package com.intellij.openapi.editor;

public class SelectionModel {
    private final Document document;

    /**
     * With nothing selected, this stub reports 0 for both ends, while IntelliJ gives the caret
     * offset.
     */
    private int selectionStart;

    private int selectionEnd;

    SelectionModel(Document document) {
        this.document = document;
    }

    public void setSelection(int startOffset, int endOffset) {
        selectionStart = startOffset;
        selectionEnd = endOffset;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public String getSelectedText() {
        return selectionStart == selectionEnd ? null : document.getText().substring(selectionStart, selectionEnd);
    }
}
