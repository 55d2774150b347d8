package com.huawei.idea.common.notification;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;

/**
 * 气泡通知
 */
public class BalloonNotifications {
    private static final String GROUP_DISPLAY_ID = "HiCode Notifications";

    private BalloonNotifications() {
    }

    /**
     * 显示成功通知
     *
     * @param message 消息
     * @param project 项目
     * @param title 标题
     * @param sticky 是否保持显示直到关闭
     */
    public static void showSuccessNotification(String message, Project project, String title, boolean sticky) {
        showSuccessNotification(message, project, null, title, sticky);
    }

    /**
     * 显示成功通知, 链接由listener处理
     *
     * @param message 消息
     * @param project 项目
     * @param listener 链接监听器
     * @param title 标题
     * @param sticky 是否保持显示直到关闭
     */
    public static void showSuccessNotification(String message, Project project, NotificationListener listener,
        String title, boolean sticky) {
        show(message, project, listener, title, sticky, NotificationType.INFORMATION);
    }

    /**
     * 显示警告通知
     *
     * @param message 消息
     * @param project 项目
     * @param title 标题
     * @param sticky 是否保持显示直到关闭
     */
    public static void showWarnNotification(String message, Project project, String title, boolean sticky) {
        showWarnNotification(message, project, null, title, sticky);
    }

    /**
     * 显示警告通知, 链接由listener处理
     *
     * @param message 消息
     * @param project 项目
     * @param listener 链接监听器
     * @param title 标题
     * @param sticky 是否保持显示直到关闭
     */
    public static void showWarnNotification(String message, Project project, NotificationListener listener,
        String title, boolean sticky) {
        show(message, project, listener, title, sticky, NotificationType.WARNING);
    }

    private static void show(String message, Project project, NotificationListener listener, String title,
        boolean sticky, NotificationType type) {
        Notification notification = new Notification(GROUP_DISPLAY_ID, title, message, type, listener);
        notification.setImportant(sticky);
        notification.notify(project);
    }
}
