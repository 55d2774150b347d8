/*
 * Stand-in for the IDE (IntelliJ IDEA): how an action looks: its text, enabled and visible.
 */
package com.intellij.openapi.actionSystem;

public class Presentation {
    private String text;

    private boolean enabled = true;

    private boolean visible = true;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEnabledAndVisible(boolean enabledAndVisible) {
        enabled = enabledAndVisible;
        visible = enabledAndVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }
}
