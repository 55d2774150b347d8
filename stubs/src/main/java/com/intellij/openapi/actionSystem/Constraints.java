/*
 * Stand-in for the IDE (IntelliJ IDEA): the place of an action in a group, relative to another.
 */
package com.intellij.openapi.actionSystem;

public class Constraints {
    public final Anchor myAnchor;

    public final String myRelativeToActionId;

    public Constraints(Anchor anchor, String relativeToActionId) {
        myAnchor = anchor;
        myRelativeToActionId = relativeToActionId;
    }
}
