/*
 * Builds the test repository with JGitUtilTest.createRepo, wraps its files as VirtualFile objects
 * of a Project rooted there, and checks each GitUtil reader against values taken from git itself,
 * such as the HEAD hash from rev-parse. The second test runs the same readers on a folder outside
 * any repository, where they answer with empty collections, empty strings or null. It then runs
 * git init in that folder and reads the new repository, which has no commit, remote or upstream.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import git4idea.repo.GitRepository;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GitUtil through the IDE's Git plugin, on the repository of JGitUtilTest.
 */
public class GitUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsRepositoryThroughGitPlugin() throws Exception {
        // getLocalRepoPath is compared below with this canonical path, which has symbolic links in
        // the temporary folder resolved.
        File repo = JGitUtilTest.createRepo(tmp.newFolder("repo").getCanonicalFile());
        Project project = new Project(repo.getPath());
        VirtualFile file = new VirtualFile(new File(repo, "src/a.txt"));
        VirtualFile unversioned = new VirtualFile(new File(repo, "src/unv.txt"));
        // Created in the temporary root beside repo, not inside it, so it belongs to no
        // repository.
        VirtualFile outside = new VirtualFile(tmp.newFile("x.txt"));
        String head = JGitUtilTest.git(repo, "rev-parse", "HEAD");
        // Both remotes push to the same URL, yet the list holds it once, whereas
        // JGitUtil.getPushUrls keeps the duplicate.
        assertEquals(Collections.singletonList(JGitUtilTest.URL), GitUtil.getPushUrls(project, file));
        GitRepository repository = GitUtil.getGitRepository(project, file);
        // Four entries: the tracked file twice, one file outside any repository and one
        // unversioned file. The list keeps one repository for all of them. The map lists each file
        // under it once, in first-seen order [file, unversioned], and drops the outside file.
        VirtualFile[] files = {file, outside, unversioned, file};
        assertEquals(Collections.singletonList(repository), GitUtil.getGitRepositoryList(project, files));
        assertEquals(Collections.singletonMap(repository, Arrays.asList(file, unversioned)),
            GitUtil.getGitRepositoryMap(project, files));
        assertEquals("master", GitUtil.getCurrentBranch(project, file));
        assertEquals("master", GitUtil.getCurrentBranch(repository));
        assertEquals(repo.getPath(), GitUtil.getLocalRepoPath(project, file));
        // Resolving the HEAD hash gives a revision whose string form is that same hash.
        assertEquals(head, GitUtil.getRevisionNumber(project, head).asString());
        assertEquals(JGitUtilTest.URL, GitUtil.getRepoUrl(repository));
        // This is the upstream set by git branch -u in createRepo, and the short name drops the
        // remote prefix.
        assertEquals("origin/master", GitUtil.getCurrentRemoteBranchName(repository));
        assertEquals("master", GitUtil.getCurrentRemoteBranchShortName(repository));
        assertEquals(head, GitUtil.getCurrentRevision(repository));
        assertEquals(head, GitUtil.getCurrentRevision(project, file));
        // The author comes from the user.name that JGitUtilTest.git passes to every commit.
        assertEquals("Ann", GitUtil.getLastAuthor(project, file));
        // This is the committed text of the second commit, not the working-tree text edited after
        // it, and the next overload takes the path as a string.
        assertEquals("two", GitUtil.getRevisionContent(project, file));
        assertEquals("two", GitUtil.getRevisionContent(project, file.getPath()));
        // Neither the untracked file nor the file that is only added to the index exists in HEAD,
        // so both forms give an empty string.
        for (String name : new String[] {"src/unv.txt", "src/new.txt"}) {
            assertEquals("", GitUtil.getRevisionContent(project, new VirtualFile(new File(repo, name))));
            assertEquals("", GitUtil.getRevisionContent(project, repo + "/" + name));
        }
    }

    @Test
    public void outsideRepositoryGivesEmpty() throws Exception {
        File dir = tmp.newFolder("plain");
        Project project = new Project(dir.getPath());
        VirtualFile file = new VirtualFile(JGitUtilTest.write(dir, "a.txt", "a"));
        // Outside a repository the collection readers return empty results, the branch, path and
        // content readers an empty string, and the others null.
        assertTrue(GitUtil.getPushUrls(project, file).isEmpty());
        assertNull(GitUtil.getGitRepository(project, file));
        assertTrue(GitUtil.getGitRepositoryList(project, new VirtualFile[] {file}).isEmpty());
        assertTrue(GitUtil.getGitRepositoryMap(project, new VirtualFile[] {file}).isEmpty());
        assertEquals("", GitUtil.getCurrentBranch(project, file));
        assertEquals("", GitUtil.getLocalRepoPath(project, file));
        assertNull(GitUtil.getCurrentRevision(project, file));
        assertNull(GitUtil.getLastAuthor(project, file));
        assertEquals("", GitUtil.getRevisionContent(project, file));
        assertEquals("", GitUtil.getRevisionContent(project, file.getPath()));
        // a repository with no commit, remote or tracked branch
        JGitUtilTest.git(dir, "init", "-q", "-b", "main");
        // The same project and file now resolve to a repository, so the null answer above was not
        // kept.
        GitRepository empty = GitUtil.getGitRepository(project, file);
        // The branch name set by init -b is readable although the branch has no commit yet.
        assertEquals("main", GitUtil.getCurrentBranch(empty));
        assertNull(GitUtil.getRepoUrl(empty));
        assertNull(GitUtil.getCurrentRemoteBranchName(empty));
        assertNull(GitUtil.getCurrentRemoteBranchShortName(empty));
        assertNull(GitUtil.getCurrentRevision(empty));
    }
}
