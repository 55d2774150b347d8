/*
 * Stand-in for the IDE's Git plugin: Git helpers.
 */
package git4idea;

import com.intellij.openapi.project.Project;

import git4idea.repo.GitRepositoryManager;

public class GitUtil {
    private GitUtil() {
    }

    public static GitRepositoryManager getRepositoryManager(Project project) {
        return GitRepositoryManager.getInstance();
    }
}
