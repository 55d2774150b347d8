/*
 * Stand-in for the IDE (IntelliJ IDEA): the kind of a notification.
 */
package com.intellij.notification;

public enum NotificationType {
    INFORMATION,
    WARNING,
    ERROR
}
