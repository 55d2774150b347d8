/*
 * Collects the shared constants of these utilities: local server address and port, HTTP method
 * names, response and property-file keys, menu identifiers, link names, zone markers and default
 * collection capacities. Five service URLs are read through PropertiesUtil.getProperty during
 * static initialization, so each is resolved once. DOT_HWHICODE_PATH joins the user.home property,
 * the platform separator and DOT_HWHICODE, so a home of /home/u gives /home/u/.hwhicode on Unix.
 * IDEA_CLIENT_APP_DETECT_COMMANDS launches PowerShell with an inline script that reads
 * machine-wide Uninstall registry entries, adding the Wow6432Node branch unless the process is
 * 32-bit. The script keeps entries that have both a display name and an uninstall string and whose
 * name matches a fixed prefix, then prints their names and icons sorted, as one trimmed text
 * block.
 */
package com.huawei.idea.common.util;

import java.io.File;

/**
 * 常量定义
 */
public class Constant {
    /**
     * IP地址
     */
    public static final String IP = "127.0.0.1";
    /**
     * 服务器端口
     */
    public static final String PORT = "7788";
    /**
     * IDEA 版本更新接口.
     */
    public static final String IDEA_VERSION_URL = PropertiesUtil.getProperty("idea.version.release.url");
    /**
     * hicode-button-web-service 接口.
     */
    public static final String HICODE_CLIENT_APP_URL = PropertiesUtil.getProperty("hicode.client.app.url");
    /**
     * 自测试接口.
     */
    public static final String SELF_TEST_API_URL = PropertiesUtil.getProperty("selftest.api.url");

    /**
     * 日志收集接口.
     */
    public static final String LOGCOLLECTION_API_BASEURL = PropertiesUtil.getProperty("log.collection.api.base.url");

    /**
     * IDEA-CLIENT-SERVICE 接口.
     */
    public static final String IDEACLIENTSERVICE_API_BASEURL = PropertiesUtil.getProperty("ideaclientservice.api.baseurl");

    /**
     * idea-client-app检测的powerShell命令数组.
     */
    public static final String[] IDEA_CLIENT_APP_DETECT_COMMANDS = {"powershell", "-command","function Get-HiCode-Uninstall-Info { if ([IntPtr]::Size -eq 4) { $path = 'HKLM:\\Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\*' } else { $path = @('HKLM:\\Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\*', 'HKLM:\\Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\*')}; Get-ItemProperty $path | .{process{ if ($_.DisplayName -and $_.UninstallString) { $_ } }} | Where-Object {$_.DisplayName -like 'HiCode*'} | Select-Object DisplayName, DisplayIcon | Sort-Object DisplayName | Format-Table -AutoSize -Wrap -HideTableHeaders | Out-String -Width 4096 }; (Get-HiCode-Uninstall-Info).Trim()"};

    /**
     * 成功
     */
    public static final String SUCCESS = "success";

    /**
     * 消息
     */
    public static final String MESSAGE = "message";

    /**
     * 没有登录
     */
    public static final String NO_LOGIN = "no_login";
    /**
     * GET请求
     */
    public static final String GET = "GET";
    /**
     * POST请求
     */
    public static final String POST = "POST";

    /**
     * PUT请求
     */
    public static final String PUT = "PUT";
    /**
     * UTF-8 编码
     */
    public static final String UTF8 = "UTF-8";
    /**
     * error
     */
    public static final String ERROR = "error";
    /**
     * info
     */
    public static final String INFO = "info";
    /**
     * IDEA 菜单ID
     */
    public static final String IDEA_MENU_ID = "HiCodeMenu";
    /**
     * IDEA 菜单名称
     */
    public static final String IDEA_CLIENT_MENU_NAME = "HiCode";
    /**
     * 用于存放一些配置文件以及一些参数.
     */
    public static final String DOT_HWHICODE = ".hwhicode";
    /**
     * 用于存放一些配置文件以及一些参数完整路径.
     */
    public static final String DOT_HWHICODE_PATH = System.getProperty("user.home") + File.separator + DOT_HWHICODE;
    /**
     * 登录页面URL链接
     */
    public static final String LOGIN_LINK = "login";
    /**
     * 连接到IDEA-客户端插件安装界面的链接
     */
    public static final String PLUGINS_LINK = "Plugins";
    /**
     * 连接到配置界面的链接
     */
    public static final String EDIT_KEYMAP_LINK = "editKeymap";
    /**
     * 黄区标志
     */
    public static final String YELLOW_ZONE = "Yellow Zone";
    /**
     * 判断是不是绿区标志
     */
    public static final String GREEN_ZONE = "Green Zone";
    /**
     * .git 目录名
     */
    public static final String DOT_GIT = ".git";

    /**
     * LIST 集合初始长度
     */
    public static final int LIST_INITIAL_CAPACITY = 10;
    /**
     * MAP 初始长度.
     */
    public static final int MAP_INITIAL_CAPACITY = 10;

    /* 存储在properties中的参数常量 */

    /**
     * 用于存储在properties文件中的region.
     */
    public static final String REGION_KEY = "region";
    /**
     * 用于存储在properties文件中的username.
     */
    public static final String USERNAME_KEY = "username";
    /**
     * 用于存储在properties文件中的authToken.
     */
    public static final String AUTH_TOKEN_KEY = "authToken";
    /**
     * 用于存储在properties文件中的accessToken
     */
    public static final String ACCESS_TOKEN_KEY = "accessToken";
    /**
     * 用于存储在properties文件中的GitLabGreenAccessToken
     */
    public static final String GITLAB_ACCESS_TOKEN_KEY = "gitLabGreenAccessToken";
    /**
     * 用于存储在properties文件中的expiresIn
     */
    public static final String EXPIRES_IN_KEY = "expiresIn";
    /**
     * 用于存储在properties文件中的loginTime.
     */
    public static final String LOGIN_TIME_KEY = "loginTime";

    /**
     * Private, so the class is never instantiated and every member is reached statically. The two
     * capacities of 10 are starting sizes for building lists or maps and do not limit how many
     * entries those collections may hold.
     */
    private Constant() {
    }
}
