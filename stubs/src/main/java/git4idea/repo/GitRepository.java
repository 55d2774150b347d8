/*
 * Stand-in for the IDE's Git plugin: a Git repository.
 */
package git4idea.repo;

import com.intellij.dvcs.repo.Repository;

import git4idea.GitLocalBranch;

import java.util.Collection;

public interface GitRepository extends Repository {
    Collection<GitRemote> getRemotes();

    GitLocalBranch getCurrentBranch();

    String getCurrentRevision();

    Collection<GitBranchTrackInfo> getBranchTrackInfos();
}
