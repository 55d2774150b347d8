/*
 * Stand-in for the IDE (IntelliJ IDEA): where an action is shown.
 */
package com.intellij.openapi.actionSystem;

public class ActionPlaces {
    public static final String EDITOR_POPUP = "EditorPopup";

    public static final String PROJECT_VIEW_POPUP = "ProjectViewPopup";

    public static final String MAIN_MENU = "MainMenu";

    private ActionPlaces() {
    }
}
