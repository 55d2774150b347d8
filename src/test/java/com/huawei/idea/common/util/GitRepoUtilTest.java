/*
 * Checks that URLUtil.getRepoHost extracts the bare host from https URLs, http URLs with a user
 * and port, ssh URLs, and scp-style git addresses. It also checks that GitRepoUtil.isGitLabRepo
 * compares that host against exact domains.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * GitRepoUtil.isGitLabRepo over URLUtil.getRepoHost.
 */
public class GitRepoUtilTest {
    @Test
    public void gitLabDomainsMatchExactly() {
        assertEquals("gitlab.yellow.example", URLUtil.getRepoHost("https://gitlab.yellow.example/g/p.git"));
        assertEquals("git.green.example", URLUtil.getRepoHost("http://me@git.green.example:8080/g/p"));
        assertEquals("gitlabsec.yellow.example", URLUtil.getRepoHost("ssh://git@gitlabsec.yellow.example:22/g/p"));
        assertEquals("gitlab.yellow.example", URLUtil.getRepoHost("git@gitlab.yellow.example:g/p.git"));
        // The host comparison ignores case.
        assertTrue(GitRepoUtil.isGitLabRepo("ssh://git@GitLabSec.Yellow.example/g/p"));
        // A subdomain does not match, and neither does a host that only begins with a known
        // domain; null gives false.
        assertFalse(GitRepoUtil.isGitLabRepo("https://sub.gitlab.yellow.example/g/p"));
        assertFalse(GitRepoUtil.isGitLabRepo("git@git.green.example.org:g/p.git"));
        assertFalse(GitRepoUtil.isGitLabRepo(null));
    }
}
