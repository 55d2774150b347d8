/*
 * Stand-in for the IDE (IntelliJ IDEA): an action of a menu or a shortcut.
 */
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
    private final Presentation templatePresentation = new Presentation();

    protected AnAction() {
    }

    protected AnAction(String text) {
        templatePresentation.setText(text);
    }

    public final Presentation getTemplatePresentation() {
        return templatePresentation;
    }

    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);
}
