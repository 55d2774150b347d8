package com.huawei.idea.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.ListBranchCommand;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.InvalidConfigurationException;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.transport.RemoteConfig;
import org.eclipse.jgit.transport.URIish;
import org.eclipse.jgit.util.ChangeIdUtil;

/**
 * JGitUtil
 *
 */
public class JGitUtil {
    /**
     * .git
     */
    public static final String DOT_GIT = ".git";

    /**
     * HEAD_FILE string
     */
    private static final String HEAD_FILE = "HEAD";

    /**
     * REF_HEAD
     */
    private static final String REF_HEAD = "HEAD";

    /**
     * Get repository path by absolute path.
     *
     * @param projectPath String
     * @return Repository path
     * @throws IOException          IOException
     * @throws InterruptedException InterruptedException
     */
    public static String getRepoPath(final String projectPath) throws IOException, InterruptedException {
        // Asks the git command line for the working-tree root. Empty output, or output containing
        // git's "fatal:" prefix (for example when the path is outside any repository), becomes "",
        // so callers test a single condition.
        String repoPath = CmdUtil.runCommand(Paths.get(projectPath), "UTF-8", "git", "rev-parse", "--show-toplevel");
        if (StringUtil.isEmpty(repoPath) || repoPath.contains("fatal:")) {
            return "";
        }
        return repoPath;
    }

    /**
     * getCurrentLocalBranch
     *
     * @param localPath localPath
     * @return String
     * @throws IOException          IOException
     * @throws InterruptedException InterruptedException
     */
    public static String getCurrentLocalBranch(final String localPath) throws IOException, InterruptedException {
        Assert.notNull(localPath, "path can't be null");
        String repoPath = getRepoPath(localPath);
        if (StringUtil.isEmpty(repoPath)) {
            // Returns null when no repository is found, unlike getCurrentBranch, which returns "".
            return null;
        }
        // The path opened is the working-tree root; JGit locates the .git directory beneath it.
        try (Git git = Git.open(Paths.get(repoPath).toFile())) {
            return git.getRepository().getBranch();
        }
    }

    /**
     * getCurrentBranch
     *
     * @param path String
     * @return String
     * @throws IOException IOException
     */
    public static String getCurrentBranch(final String path) throws IOException {
        Assert.notNull(path, "path can't be null");
        try (Git git = getGit(path)) {
            // Returns "" when no repository is found above the path.
            return git != null ? git.getRepository().getBranch() : "";
        }
    }

    /**
     * getRemoteMap
     *
     * @param path path
     * @return Map
     * @throws IOException          IOException
     * @throws InterruptedException InterruptedException
     * @throws GitAPIException      GitAPIException
     */
    public static Map<String, List<String>> getRemoteMap(final String path)
            throws IOException, InterruptedException, GitAPIException {
        Assert.notNull(path, "path can't be null");
        final String repoPath = getRepoPath(path);
        if (StringUtil.isEmpty(repoPath)) {
            // Returns an immutable empty map, so callers must not add to it.
            return Collections.emptyMap();
        }
        Map<String, List<String>> remoteMap = new HashMap<>();
        try (Git git = Git.open(Paths.get(repoPath).toFile())) {
            // Each remote name maps to its configured fetch URLs in config order; pushurl entries
            // are not included.
            List<RemoteConfig> remoteConfigList = git.remoteList().call();
            for (RemoteConfig remoteConfig : remoteConfigList) {
                String remoteName = remoteConfig.getName();
                List<String> urlList = new ArrayList<>();
                List<URIish> uris = remoteConfig.getURIs();
                for (URIish uri : uris) {
                    urlList.add(uri.toString());
                }
                remoteMap.put(remoteName, urlList);
            }
        }

        return remoteMap;
    }

    /**
     * insertChangeId
     *
     * @param message String
     * @return result String
     * @throws IOException                   IOException
     * @throws InterruptedException          InterruptedException
     * @throws InvalidConfigurationException InvalidConfigurationException
     */
    public static String insertChangeId(String message)
            throws IOException, InterruptedException, InvalidConfigurationException {
        // The identity is read from the git config seen from the process's working directory, not
        // from a particular repository.
        String username = CmdUtil.getStdout(Paths.get("."), "git", "config", "--get", "user.name");
        String email = CmdUtil.getStdout(Paths.get("."), "git", "config", "--get", "user.email");
        if (StringUtil.isEmpty(username) || StringUtil.isEmpty(email)) {
            throw new InvalidConfigurationException("Please configure git user.name and user.email");
        }
        final PersonIdent personIdent = new PersonIdent(username, email);
        // JGit returns null when nothing remains of the message after cleanup; the message is then
        // returned unchanged.
        ObjectId objectId = ChangeIdUtil.computeChangeId(null, null, personIdent, personIdent, message);
        if (objectId != null) {
            // insertId writes the "Change-Id: I<hex>" footer itself. true replaces an existing
            // Change-Id line.
            message = ChangeIdUtil.insertId(message, objectId, true);
        }
        return message;
    }

    /**
     * Get the last commit id of path.
     *
     * @param fileFullPath String local repository
     * @return last commit id
     * @throws Exception Exception
     */
    public static String getLastCommitId(final String fileFullPath) throws Exception {
        Assert.notNull(fileFullPath, "fileFullPath can't be null");
        File file = new File(fileFullPath);
        // A bare file name such as "a.txt", or a root path, has no parent and yields "".
        String parentPath = file.getParent();
        if (null == parentPath) {
            return "";
        }
        String repoPath = getRepoPath(parentPath);
        if (StringUtil.isEmpty(repoPath)) {
            return "";
        }

        try (Git git = Git.open(new File(repoPath))) {
            // Path filters in git log take repository-relative paths with forward slashes.
            String relativePath = CommonUtil.getRelativePath(repoPath, fileFullPath);
            if (StringUtil.isEmpty(relativePath)) {
                return "";
            }
            Iterable<RevCommit> iterable = git.log().addPath(relativePath).call();
            String commitId = "";
            // The log is newest first, so the first commit yielded is the latest one touching the
            // path. Returns "" when no commit touched it.
            for (RevCommit revCommit : iterable) {
                commitId = revCommit.getId().name();
                if (!StringUtil.isEmpty(commitId)) {
                    break;
                }
            }
            return commitId;
        }
    }

    /**
     * Find top level project directory.
     *
     * @param path current work path
     * @return if not a git project, then return null
     */
    public static String findGitDir(final String path) {
        if (null == path) {
            return null;
        }
        // Searches upward from the path through its parents; getGitDir is null when no repository
        // is found.
        File gitDir = new FileRepositoryBuilder().findGitDir(Paths.get(path).toFile()).getGitDir();
        // The result is the .git directory itself, not the working tree.
        return gitDir != null ? gitDir.getPath() : null;
    }

    /**
     * Get Local project path.
     *
     * @param path String
     * @return String
     */
    public static String getLocalRepoPath(final String path) {
        String gitDir = findGitDir(path);
        gitDir = gitDir != null ? gitDir : "";
        // Backslashes are normalised so the "/.git" suffix test also works for Windows paths, e.g.
        // "C:\work\proj\.git" becomes "C:/work/proj". Returns "" when no repository is found.
        gitDir = gitDir.replaceAll("\\\\", "/");
        String repoPath = gitDir;
        if (gitDir.endsWith("/" + DOT_GIT)) {
            repoPath = gitDir.substring(0, gitDir.length() - ("/" + DOT_GIT).length());
        }
        return repoPath;
    }

    /**
     * Find folders containing.git directories.
     *
     * @param rootDir top dir
     * @return list of git paths
     */
    public static List<File> findGitDirs(final File rootDir) {
        // Depth-first walk. A directory counts only if it holds a .git directory containing a HEAD
        // file, so a .git file (worktree or submodule) is not reported. The walk continues below
        // matches, so nested repositories are listed too.
        final List<File> found = new ArrayList<>();
        File dotGit = new File(rootDir, DOT_GIT);
        if (dotGit.isDirectory()) {
            File headFile = new File(dotGit, HEAD_FILE);
            if (headFile.isFile()) {
                found.add(rootDir);
            }
        }
        // listFiles returns null for unreadable directories; those are skipped silently.
        final File[] files = rootDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    found.addAll(findGitDirs(file));
                }
            }
        }
        return found;
    }

    /**
     * getPushUrls
     *
     * @param repoPath repoPath
     * @return List
     * @throws IOException     IOException
     * @throws GitAPIException GitAPIException
     */
    public static List<String> getPushUrls(final String repoPath) throws IOException, GitAPIException {
        Assert.notNull(repoPath, "repo path can't be null");
        List<String> urlList = new ArrayList<>();
        // Opens the given path directly, with no upward search, so it must be a working-tree root
        // or a .git directory.
        try (Git git = Git.open(Paths.get(repoPath).toFile())) {
            List<RemoteConfig> remoteConfigList = git.remoteList().call();
            for (RemoteConfig remoteConfig : remoteConfigList) {
                // A remote without a pushurl pushes to its fetch URLs.
                List<URIish> uris = remoteConfig.getPushURIs().isEmpty() ? remoteConfig.getURIs() : remoteConfig.getPushURIs();
                for (URIish uri : uris) {
                    urlList.add(uri.toString());
                }
            }
        }

        return urlList;
    }

    /**
     * Open project by path.
     *
     * @param path anywhere
     * @return Git object or null if the path is not be related to git
     * @throws IOException IOException
     */
    public static Git getGit(final String path) throws IOException {
        String repoPath = findGitDir(path);
        // Opens the .git directory found by the upward search; null means the path is not inside a
        // repository.
        return repoPath != null ? Git.open(new File(repoPath)) : null;
    }

    /**
     * getRemoteBranches
     *
     * @param repoPath repoPath
     * @return Map
     * @throws IOException     IOException
     * @throws GitAPIException GitAPIException
     */
    public static Map<String, Boolean> getRemoteBranches(final String repoPath) throws IOException, GitAPIException {
        try (Git git = getGit(repoPath)) {
            if (git == null) {
                return Collections.emptyMap();
            }
            Map<String, Boolean> branchMap = new HashMap<>();
            final Repository repository = git.getRepository();
            String branch = repository.getBranch();
            // In REMOTE mode the refs are named "refs/remotes/<remote>/<branch>".
            List<Ref> refs = git.branchList().setListMode(ListBranchCommand.ListMode.REMOTE).call();
            for (Ref ref : refs) {
                String refName = ref.getName();
                if (refName.startsWith("refs/remotes/")) {
                    // Strips the remote name as well, e.g. "refs/remotes/origin/dev" becomes "dev".
                    // Branches with the same name on different remotes collapse into one key.
                    String shortenRemoteBranchName = repository.shortenRemoteBranchName(refName);
                    // Skips the symbolic "<remote>/HEAD" entry.
                    if (REF_HEAD.equals(shortenRemoteBranchName)) {
                        continue;
                    }
                    boolean isCurrent = false;
                    // true marks the remote branch whose short name equals the checked-out local
                    // branch.
                    if (branch != null && branch.equals(shortenRemoteBranchName)) {
                        isCurrent = true;
                    }
                    branchMap.put(shortenRemoteBranchName, isCurrent);
                }
            }
            return branchMap;
        }
    }
}
