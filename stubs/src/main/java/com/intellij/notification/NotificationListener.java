/*
 * Stand-in for the IDE (IntelliJ IDEA): hears the links of a notification.
 */
package com.intellij.notification;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;

public interface NotificationListener {
    void hyperlinkUpdate(@NotNull Notification notification, @NotNull HyperlinkEvent event);

    /**
     * Passes on only the clicks on a link.
     */
    abstract class Adapter implements NotificationListener {
        @Override
        public final void hyperlinkUpdate(@NotNull Notification notification, @NotNull HyperlinkEvent event) {
            if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                hyperlinkActivated(notification, event);
            }
        }

        protected abstract void hyperlinkActivated(@NotNull Notification notification, @NotNull HyperlinkEvent e);
    }
}
