/*
 * Tells whether a repository URL's host equals one of three fixed code-hosting domains, ignoring
 * case; subdomains do not match.
 */
package com.huawei.idea.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 代码仓信息
 */
public class GitRepoUtil {
    private static final List<String> GITLAB_DOMAIN_LIST=Arrays.asList(GitRepoConstants.GITLAB_YELLOW_DOMAIN, GitRepoConstants.GITLAB_GREEN_DOMAIN, GitRepoConstants.GITLAB_GREEN_AGENT_IN_YELLOW_DOMAIN);

    /**
     * 判断是否是GitLab域名(不包括子域名).
     *
     * @param repoUrl 代码仓地址
     * @return boolean
     */
    public static boolean isGitLabRepo(String repoUrl) {
        // 获取域名
        String repoDomain = URLUtil.getRepoHost(repoUrl);
        String lowerCaseRepoDomain = repoDomain.toLowerCase(Locale.ENGLISH);
        return GITLAB_DOMAIN_LIST.contains(lowerCaseRepoDomain);
    }
}
