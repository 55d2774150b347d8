/*
 * Builds a real repository by running the git command line in a temporary folder, and checks each
 * JGitUtil reader against it from a subfolder as well as from the root. createRepo, write and git
 * are static so GitUtilTest can reuse the same repository layout and URL. Further tests count the
 * process's open file descriptors around repeated reads and check the empty or null answers
 * outside a repository. They also check that insertChangeId needs a git identity in the global
 * config.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jgit.api.errors.InvalidConfigurationException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JGitUtil and CommonUtil.getRelativePath on a repository made with the git command line.
 */
public class JGitUtilTest {
    /**
     * The URL both remotes push to.
     */
    static final String URL = "https://gitlab.yellow.example/g/p.git";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Two commits by Ann changing src/a.txt (then edited, not committed), remotes origin and backup
     * on one URL, origin/master (tracked, and origin/HEAD), origin/dev, the unversioned src/unv.txt,
     * the added src/new.txt and the nested empty repository sub/inner.
     */
    static File createRepo(File dir) throws Exception {
        // Written before git init so that git add . records it in the first commit with the text
        // one.
        write(dir, "src/a.txt", "one");
        // -b fixes the branch name to master, whatever default the local git config names.
        git(dir, "init", "-q", "-b", "master");
        git(dir, "add", ".");
        git(dir, "commit", "-qm", "first");
        write(dir, "src/a.txt", "two");
        // commit -a records the changed text two as the second commit, which becomes HEAD.
        git(dir, "commit", "-qam", "second");
        git(dir, "remote", "add", "origin", URL);
        git(dir, "remote", "add", "backup", URL);
        // update-ref creates remote-tracking refs without any fetch, so the URL is never
        // contacted. origin/master points at the second commit and origin/dev at the first.
        git(dir, "update-ref", "refs/remotes/origin/master", "HEAD");
        git(dir, "update-ref", "refs/remotes/origin/dev", "HEAD~1");
        git(dir, "symbolic-ref", "refs/remotes/origin/HEAD", "refs/remotes/origin/master");
        // Makes origin/master the upstream of master, which is why getRemoteBranches marks master
        // true and dev false.
        git(dir, "branch", "-q", "-u", "origin/master");
        // After the commits, a.txt differs from HEAD, unv.txt stays untracked and new.txt is only
        // staged.
        write(dir, "src/a.txt", "edited");
        write(dir, "src/unv.txt", "u");
        write(dir, "src/new.txt", "n");
        git(dir, "add", "src/new.txt");
        // write returns sub/inner/b.txt, so git init runs in sub/inner and makes a nested
        // repository with no commit.
        git(write(dir, "sub/inner/b.txt", "b").getParentFile(), "init", "-q", "-b", "master");
        return dir;
    }

    static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        // Parent folders are made first, and an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String git(File dir, String... args) throws Exception {
        // The identity is passed per command with -c, so commits work without a global git config
        // and all carry the same author.
        List<String> command = new ArrayList<>(Arrays.asList("git", "-c", "user.name=Ann", "-c", "user.email=a@x"));
        command.addAll(Arrays.asList(args));
        // stderr is merged into the output so a failed command shows its message in the assertion.
        // The output is read to its end before waitFor, so a full pipe cannot stall git.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
            .lines().collect(Collectors.joining("\n"));
        assertEquals(out, 0, process.waitFor());
        // lines() drops line terminators, so single-line output such as rev-parse HEAD comes back
        // as the bare hash.
        return out;
    }

    @Test
    public void readsRepository() throws Exception {
        File repo = createRepo(tmp.newFolder("repo").getCanonicalFile());
        String root = repo.getPath();
        String src = root + "/src";
        // Starting from src, the root of the enclosing repository is found.
        assertEquals(root, JGitUtil.getRepoPath(src));
        assertEquals("master", JGitUtil.getCurrentLocalBranch(src));
        assertEquals("master", JGitUtil.getCurrentBranch(src));
        Map<String, List<String>> remotes = new HashMap<>();
        remotes.put("origin", Arrays.asList(URL));
        remotes.put("backup", Arrays.asList(URL));
        // Each remote maps to its URL list, and here both map to the single shared URL.
        assertEquals(remotes, JGitUtil.getRemoteMap(src));
        assertEquals(git(repo, "rev-parse", "HEAD"), JGitUtil.getLastCommitId(src + "/a.txt"));
        // An untracked file has no commit, which gives an empty string.
        assertEquals("", JGitUtil.getLastCommitId(src + "/unv.txt"));
        assertEquals(root + "/.git", JGitUtil.findGitDir(src));
        assertEquals(root, JGitUtil.getLocalRepoPath(src));
        // The root comes first and the nested sub/inner repository second, and the list order is
        // part of the check.
        assertEquals(Arrays.asList(repo, new File(repo, "sub/inner")), JGitUtil.findGitDirs(repo));
        // There is one push URL per remote, so the shared URL appears twice here.
        assertEquals(Arrays.asList(URL, URL), JGitUtil.getPushUrls(root));
        assertEquals(new File(repo, ".git"), JGitUtil.getGit(src).getRepository().getDirectory());
        Map<String, Boolean> branches = new HashMap<>();
        branches.put("master", true);
        branches.put("dev", false);
        // Only master and dev are listed, and the symbolic origin/HEAD is not counted as a branch.
        assertEquals(branches, JGitUtil.getRemoteBranches(src));
        assertEquals("src/a.txt", CommonUtil.getRelativePath(root, src + "/a.txt"));
    }

    /**
     * Each call closes the repository it opens: reading a packed repository again holds no more
     * open files.
     */
    @Test
    public void closesRepositories() throws Exception {
        File repo = createRepo(tmp.newFolder("packed").getCanonicalFile());
        // gc packs the objects, so each read opens pack files, and a repository left unclosed
        // shows up as extra descriptors.
        git(repo, "gc", "-q");
        String src = repo.getPath() + "/src";
        int open = 0;
        for (int i = 0; i < 6; i++) {
            // the first round loads the classes, whose jars stay open
            open = i == 1 ? new File("/proc/self/fd").list().length : open;
            JGitUtil.getCurrentLocalBranch(src);
            JGitUtil.getCurrentBranch(src);
            JGitUtil.getRemoteMap(src);
            JGitUtil.getLastCommitId(src + "/a.txt");
            JGitUtil.getPushUrls(repo.getPath());
            JGitUtil.getRemoteBranches(src);
        }
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    public void outsideRepositoryGivesEmpty() throws Exception {
        String dir = tmp.newFolder("plain").getCanonicalPath();
        assertEquals("", JGitUtil.getRepoPath(dir));
        // The local-branch reader gives null here, while getCurrentBranch gives an empty string.
        assertNull(JGitUtil.getCurrentLocalBranch(dir));
        assertEquals("", JGitUtil.getCurrentBranch(dir));
        assertTrue(JGitUtil.getRemoteMap(dir).isEmpty());
        assertEquals("", JGitUtil.getLastCommitId(dir + "/a.txt"));
        assertNull(JGitUtil.findGitDir(dir));
        assertEquals("", JGitUtil.getLocalRepoPath(dir));
        assertNull(JGitUtil.getGit(dir));
        assertTrue(JGitUtil.getRemoteBranches(dir).isEmpty());
    }

    @Test
    public void insertChangeIdNeedsGitIdentity() throws Exception {
        // git reads its global config from $HOME, which surefire sets to target/test-home
        File config = write(new File(System.getenv("HOME")), ".gitconfig", "[user]\nname = Ann\nemail = a@x\n");
        try {
            String message = JGitUtil.insertChangeId("Fix\n\nBody\n");
            assertTrue(message, message.matches("Fix\n\nBody\n\nChange-Id: I[0-9a-f]{40}\n"));
        } finally {
            // Deleted in finally so the identity does not stay for later tests, and so that the
            // call below runs without it.
            config.delete();
        }
        // With the config gone, the same call throws InvalidConfigurationException.
        assertThrows(InvalidConfigurationException.class, () -> JGitUtil.insertChangeId("Fix\n"));
    }
}
