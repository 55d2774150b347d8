/*
 * Stand-in for the IDE (IntelliJ IDEA): the local changes of a project, from the Git status (JGit)
 * of the repository that holds each file.
 */
package com.intellij.openapi.vcs.changes;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vfs.VirtualFile;

import git4idea.GitUtil;
import git4idea.repo.GitRepositoryImpl;

import java.io.File;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.Status;

/**
 * Every query runs a JGit status limited to that one file; a file outside any repository counts as
 * neither unversioned nor changed.
 */
public class ChangeListManager {
    private final Project project;

    private ChangeListManager(Project project) {
        this.project = project;
    }

    public static ChangeListManager getInstance(Project project) {
        // Makes a new manager on each call, unlike the IDE, which keeps one instance per project.
        return new ChangeListManager(project);
    }

    public boolean isUnversioned(VirtualFile file) {
        GitRepositoryImpl repository = GitUtil.getRepositoryManager(project).getRepositoryForFile(file);
        String path = repository == null ? null : repository.relativePath(file.toIoFile());
        return path != null && status(repository, path).getUntracked().contains(path);
    }

    public Change getChange(FilePath filePath) {
        File file = filePath.getIOFile();
        GitRepositoryImpl repository = GitUtil.getRepositoryManager(project).getRepositoryForFile(file);
        String path = repository == null ? null : repository.relativePath(file);
        if (path == null) {
            return null;
        }
        Status status = status(repository, path);
        if (status.getAdded().contains(path)) {
            return new Change(Change.Type.NEW);
        }
        if (status.getRemoved().contains(path) || status.getMissing().contains(path)) {
            return new Change(Change.Type.DELETED);
        }
        if (status.getChanged().contains(path) || status.getModified().contains(path)) {
            return new Change(Change.Type.MODIFICATION);
        }
        return null;
    }

    private static Status status(GitRepositoryImpl repository, String path) {
        try {
            return new Git(repository.getRepository()).status().addPath(path).call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
