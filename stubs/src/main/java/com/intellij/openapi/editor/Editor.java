/*
 * Stand-in for the IDE (IntelliJ IDEA): an editor over a document, with a selection.
 */
package com.intellij.openapi.editor;

public class Editor {
    private final Document document;

    private final SelectionModel selectionModel;

    public Editor(Document document) {
        this.document = document;
        this.selectionModel = new SelectionModel(document);
    }

    public Document getDocument() {
        return document;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }
}
