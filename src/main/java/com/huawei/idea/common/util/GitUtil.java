/*
 * Static helpers that find the Git repository a project file belongs to, through the IDE's git
 * repository manager, and read facts from it: push URLs, remote URL, the current local and tracked
 * remote branch, the HEAD revision, the last author and a file's committed text. The file-based
 * lookups resolve the repository first and then query it, and the batch methods deduplicate or
 * group repositories for arrays of files. A lookup that finds nothing returns an empty string, an
 * empty collection or null, depending on the method; only the revision and history methods
 * propagate VcsException or IOException. The class keeps no state.
 */
package com.huawei.idea.common.util;

import com.intellij.dvcs.repo.Repository;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ChangeListManager;
import com.intellij.openapi.vcs.diff.ItemLatestState;
import com.intellij.openapi.vcs.history.VcsFileRevision;
import com.intellij.openapi.vcs.history.VcsHistoryUtil;
import com.intellij.openapi.vcs.history.VcsRevisionDescription;
import com.intellij.openapi.vcs.history.VcsRevisionNumber;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.vcsUtil.VcsUtil;

import git4idea.GitFileRevision;
import git4idea.GitLocalBranch;
import git4idea.GitRemoteBranch;
import git4idea.GitRevisionNumber;
import git4idea.GitVcs;
import git4idea.branch.GitBranchUtil;
import git4idea.history.GitHistoryUtils;
import git4idea.repo.GitBranchTrackInfo;
import git4idea.repo.GitRemote;
import git4idea.repo.GitRepository;
import git4idea.repo.GitRepositoryImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class GitUtil {
    /**
     * Private so the class is used only through its static methods.
     */
    private GitUtil() {
    }

    /**
     * Collects every push URL of every remote of the file's repository, in the order met, keeping
     * each URL once; if two remotes share one push URL, it appears only once in the list.
     */
    public static List<String> getPushUrls(@NotNull Project project, @NotNull VirtualFile virtualFile) {
        List<String> pushUrls = new ArrayList<String>(Constant.LIST_INITIAL_CAPACITY);
        Repository repository = getGitRepository(project, virtualFile);

        // The instanceof test is false for a null repository, so a file outside any Git repository
        // yields an empty list.
        if (repository instanceof GitRepositoryImpl) {
            GitRepositoryImpl gitRepository = (GitRepositoryImpl) repository;
            Collection<GitRemote> remotes = gitRepository.getRemotes();
            for (GitRemote remote : remotes) {
                for (String pushUrl : remote.getPushUrls()) {
                    if (!pushUrls.contains(pushUrl)) {
                        pushUrls.add(pushUrl);
                    }
                }
            }
        }

        return pushUrls;
    }

    /**
     * 方法描述： 获取文件所在的git仓库
     *
     * @param project , 当前项目
     * @param virtualFile ， 虚拟文件
     * @return 文件所在的git仓库
     */
    public static GitRepository getGitRepository(@NotNull Project project, @NotNull VirtualFile virtualFile) {
        return git4idea.GitUtil.getRepositoryManager(project).getRepositoryForFile(virtualFile);
    }

    /**
     * 方法描述： 获取文件所在的git仓库列表
     *
     * @param project , 当前项目
     * @param virtualFiles ， 本地虚拟文件列表
     * @return git仓库列表
     */
    public static List<GitRepository> getGitRepositoryList(
            @NotNull Project project, final VirtualFile[] virtualFiles) {
        // A null or empty array returns an immutable empty list, so callers must not add to the
        // result in that case.
        if (virtualFiles == null || virtualFiles.length == 0) {
            return Collections.emptyList();
        }

        List<GitRepository> gitRepositories = new ArrayList<GitRepository>(1);
        // Null entries and files outside any repository are skipped; the contains check keeps each
        // repository once, in order of first appearance.
        for (VirtualFile virtualFile : virtualFiles) {
            if (virtualFile != null) {
                GitRepository gitRepository = getGitRepository(project, virtualFile);
                if (gitRepository != null) {
                    // 跳过已收集的仓库
                    if (!gitRepositories.contains(gitRepository)) {
                        gitRepositories.add(gitRepository);
                    }
                }
            }
        }

        return gitRepositories;
    }

    /**
     * 方法描述： 获取git仓库和对应的文件信息
     *
     * @param project , 当前项目
     * @param virtualFiles ， 虚拟文件列表
     * @return git仓库和对应的文件
     */
    public static Map<GitRepository, List<VirtualFile>> getGitRepositoryMap(
            @NotNull Project project, final VirtualFile[] virtualFiles) {
        if (virtualFiles == null || virtualFiles.length == 0) {
            return Collections.emptyMap();
        }

        // LinkedHashMap keeps repositories in the order their first file was seen; for files a and
        // b in repository R1 and c in R2 the result is {R1:[a,b], R2:[c]}.
        Map<GitRepository, List<VirtualFile>> repoVirtualFileMap = new LinkedHashMap<GitRepository, List<VirtualFile>>(1);
        for (VirtualFile virtualFile : virtualFiles) {
            if (virtualFile != null) {
                GitRepository gitRepository = getGitRepository(project, virtualFile);
                if (gitRepository != null) {
                    List<VirtualFile> virtualFileList = repoVirtualFileMap.get(gitRepository);
                    if (virtualFileList == null) {
                        virtualFileList = new ArrayList<VirtualFile>(1);
                        virtualFileList.add(virtualFile);
                        repoVirtualFileMap.put(gitRepository, virtualFileList);
                    } else {
                        // A file given twice under the same repository is stored once.
                        if (!virtualFileList.contains(virtualFile)) {
                            virtualFileList.add(virtualFile);
                        }
                    }
                }
            }
        }

        return repoVirtualFileMap;
    }

    /**
     * 方法描述： 获取当前分支名称
     *
     * @param project , 当前项目
     * @param virtualFile ， 虚拟文件
     * @return 当前分支名称
     */
    public static String getCurrentBranch(@NotNull Project project, @NotNull VirtualFile virtualFile) {
        Repository repository = getGitRepository(project, virtualFile);
        return getCurrentBranch(repository);
    }

    /**
     * Returns "" instead of null when the repository is null, is not a GitRepositoryImpl, or has
     * no current local branch, so callers can compare the result without a null check.
     */
    public static String getCurrentBranch(Repository repository) {
        if (repository instanceof GitRepositoryImpl) {
            GitRepositoryImpl gitRepository = (GitRepositoryImpl) repository;
            GitLocalBranch branch = gitRepository.getCurrentBranch();
            if (branch != null) {
                return branch.getName();
            }
        }
        return "";
    }

    /**
     * 方法描述： 获取本地仓库路径
     *
     * @param project , 当前项目
     * @param virtualFile ， 虚拟文件
     * @return 本地仓库路径
     */
    public static String getLocalRepoPath(@NotNull Project project, @NotNull VirtualFile virtualFile) {
        Repository repository = getGitRepository(project, virtualFile);
        // An empty string, not null, marks a file that is in no repository.
        return repository != null ? repository.getPresentableUrl() : "";
    }

    /**
     * 方法描述： 获取修订版本号
     *
     * @param project        Project object
     * @param revision       修订版本
     * @return 修订版本号
     * @throws VcsException exception
     */
    public static VcsRevisionNumber getRevisionNumber(@NotNull Project project, String revision) throws VcsException {
        GitVcs vcs = GitVcs.getInstance(project);
        // Returns null only when no Git VCS instance exists for the project; a revision string
        // that cannot be parsed surfaces as VcsException from parseRevisionNumber.
        return vcs != null ? vcs.parseRevisionNumber(revision) : null;
    }

    public static String getRepoUrl(@NotNull GitRepository repository) {
        Collection<GitRemote> remotes = repository.getRemotes();
        // Uses the first remote in the collection's iteration order and its first URL; a
        // repository with no remotes gives null.
        return !remotes.isEmpty() ? remotes.iterator().next().getFirstUrl() : null;
    }

    public static String getCurrentRemoteBranchShortName(@NotNull GitRepository repository) {
        GitRemoteBranch currentRemoteBranch = getCurrentRemoteBranch(repository);
        // The name without the remote prefix, for example "master" where
        // getCurrentRemoteBranchName would give "origin/master".
        return currentRemoteBranch != null ? currentRemoteBranch.getNameForRemoteOperations() : null;
    }

    public static String getCurrentRemoteBranchName(@NotNull GitRepository repository) {
        GitRemoteBranch currentRemoteBranch = getCurrentRemoteBranch(repository);
        return currentRemoteBranch != null ? currentRemoteBranch.getName() : null;
    }

    /**
     * Resolves the upstream of the checked-out branch: null when there is no current local branch
     * or when that branch has no tracking information.
     */
    private static GitRemoteBranch getCurrentRemoteBranch(@NotNull GitRepository repository) {
        GitLocalBranch currentLocalBranch = repository.getCurrentBranch();
        if (null == currentLocalBranch) {
            return null;
        }
        GitBranchTrackInfo branchTrackInfo = GitBranchUtil.getTrackInfoForBranch(repository, currentLocalBranch);
        return branchTrackInfo != null ? branchTrackInfo.getRemoteBranch() : null;
    }

    public static String getCurrentRevision(@NotNull GitRepository repository) {
        return repository.getCurrentRevision();
    }

    public static String getCurrentRevision(@NotNull Project project, @NotNull VirtualFile virtualFile) {
        GitRepository repository = git4idea.GitUtil.getRepositoryManager(project).getRepositoryForFile(virtualFile);
        // Unlike getLocalRepoPath, a file outside any repository yields null here, not "".
        return repository != null ? repository.getCurrentRevision() : null;
    }

    /**
     * getLastAuthor
     *
     * @param project project
     * @param virtualFile virtualFile
     * @return  String
     * @throws VcsException VcsException
     */
    public static String getLastAuthor(@NotNull Project project, @NotNull VirtualFile virtualFile) throws VcsException {
        // Reads the author of the file's current revision from Git history; null when no revision
        // description is found.
        VcsRevisionDescription currentRevisionDescription = GitHistoryUtils.getCurrentRevisionDescription(
                project, VcsUtil.getFilePath(virtualFile));
        return currentRevisionDescription != null ? currentRevisionDescription.getAuthor() : null;
    }

    /**
     * Loads the text of the file's last committed revision by path. It returns "" when the path is
     * not found on disk, the file is unversioned, it is a newly added change, or no last revision
     * or revision number is known.
     */
    public static String getRevisionContent(@NotNull Project project, @NotNull String filePath)
            throws VcsException, IOException {
        FilePath vcsFilePath = VcsUtil.getFilePath(filePath);
        // refreshAndFindFileByPath refreshes the virtual file system first, so a file just written
        // to disk outside the IDE can still be found.
        VirtualFile virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(filePath);
        if (virtualFile == null) {
            return "";
        }
        boolean isUnversioned = ChangeListManager.getInstance(project).isUnversioned(virtualFile);
        Change change = ChangeListManager.getInstance(project).getChange(vcsFilePath);
        // Unversioned or newly added files have no committed content to load.
        if (isUnversioned || (change != null && change.getType() == Change.Type.NEW)) {
            return "";
        }

        // Asks Git for the latest revision that touched this path, so the content is that of the
        // file's own last commit.
        ItemLatestState itemLatestState = GitHistoryUtils.getLastRevision(project, vcsFilePath);
        if (itemLatestState == null) {
            return "";
        }
        VcsRevisionNumber revisionNumber = itemLatestState.getNumber();
        if (revisionNumber == null) {
            return "";
        }
        // The cast assumes the number came from Git history, which is a GitRevisionNumber.
        VcsFileRevision fileRevision = new GitFileRevision(project, vcsFilePath, (GitRevisionNumber) revisionNumber);
        // The bytes are turned into text with the platform default charset.
        return new String(VcsHistoryUtil.loadRevisionContent(fileRevision));
    }

    /**
     * Loads the file content at the repository's current revision.
     * Returns "" if the file is unversioned or newly added, or no revision is found.
     *
     * @param project project object
     * @param virtualFile virtualFile
     * @return String revision content
     * @throws VcsException VcsException
     * @throws IOException IOException
     */
    public static String getRevisionContent(@NotNull Project project, @NotNull VirtualFile virtualFile)
            throws VcsException, IOException {
        FilePath vcsFilePath = VcsUtil.getFilePath(virtualFile);
        if (virtualFile == null) {
            return "";
        }
        boolean isUnversioned = ChangeListManager.getInstance(project).isUnversioned(virtualFile);
        Change change = ChangeListManager.getInstance(project).getChange(vcsFilePath);
        // unversioned or newly added files have no committed content
        if (isUnversioned || (change != null && change.getType() == Change.Type.NEW)) {
            return "";
        }

        GitHistoryUtils.getLastRevision(project, vcsFilePath);
        // This overload reads the file at the repository's HEAD revision, resolved as a string and
        // parsed back through GitVcs, rather than at the last revision that touched the file.
        String revision = getCurrentRevision(project, virtualFile);
        if (StringUtil.isEmpty(revision)) {
            return "";
        }

        VcsRevisionNumber revisionNumber = getRevisionNumber(project, revision);
        if (revisionNumber == null) {
            return "";
        }
        // The cast relies on GitVcs.parseRevisionNumber giving a GitRevisionNumber; the content is
        // decoded with the platform default charset.
        VcsFileRevision fileRevision = new GitFileRevision(project, vcsFilePath, (GitRevisionNumber) revisionNumber);
        return new String(VcsHistoryUtil.loadRevisionContent(fileRevision));
    }
}
