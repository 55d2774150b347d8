/*
 * Stand-in for the IDE (IntelliJ IDEA): the text of an editor.
 */
package com.intellij.openapi.editor;

public class Document {
    private final String text;

    public Document(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The 0-based line of an offset.
     */
    public int getLineNumber(int offset) {
        if (offset < 0 || offset > text.length()) {
            throw new IndexOutOfBoundsException("Wrong offset: " + offset + ", length: " + text.length());
        }
        int line = 0;
        for (int i = 0; i < offset; i++) {
            if (text.charAt(i) == '\n') {
                line++;
            }
        }
        return line;
    }
}
