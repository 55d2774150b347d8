package com.huawei.idea.common.util;

/**
 * 常用的代码仓平台
 */
public class GitRepoConstants {
    /**
     * 黄区 GitLab 域名
     */
    public final static String GITLAB_YELLOW_DOMAIN = "gitlab.yellow.example";

    /**
     * 绿区 GitLab 域名
     */
    public final static String GITLAB_GREEN_DOMAIN = "git.green.example";

    /**
     * 绿区 GitLab 域名 - 黄区过渡用
     */
    public final static String GITLAB_GREEN_AGENT_IN_YELLOW_DOMAIN = "gitlabsec.yellow.example";

    /**
     * Holds constants only; the private constructor prevents instantiation.
     */
    private GitRepoConstants() {
    }
}
