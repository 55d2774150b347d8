/*
 * When a project opens, shows a balloon notification announcing a newer plugin version if
 * VersionUtil reports one. Being DumbAware, it also runs while indexes are being built. Clicking a
 * link whose description is "Plugins" opens the settings dialog at the page titled by the IDE's
 * "title.plugins" string.
 */
package com.huawei.idea.common.version;

import com.huawei.idea.common.i18n.ClientBundle;
import com.huawei.idea.common.notification.BalloonNotifications;
import com.huawei.idea.common.util.ClientUtil;
import com.huawei.idea.common.util.VersionUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 版本升级提示类
 */
public class VersionUpgradeTipsManager implements StartupActivity, DumbAware {
    @Override
    public void runActivity(@NotNull Project project) {
        // Returns early, so no notification is built when no newer version is found.
        if (!VersionUtil.hasNewVersion(project)) {
            return;
        }

        String message = ClientBundle.message("plugin.update.tips", ClientUtil.getPluginName());
        NotificationListener listener = new NotificationListener.Adapter() {
            @Override
            public void hyperlinkActivated(@NotNull Notification notification, @NotNull HyperlinkEvent e) {
                // The match is exact and case-sensitive, so links with any other description do
                // nothing.
                if ("Plugins".equals(e.getDescription())) {
                    ShowSettingsUtil.getInstance().showSettingsDialog(project, IdeBundle.message(
                            "title.plugins"));
                }
            }
        };

        BalloonNotifications.showSuccessNotification(message, project, listener, ClientUtil.getPluginName(), true);
    }
}
