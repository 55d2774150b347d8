/*
 * Stand-in for the IDE's Git plugin: a local branch and the remote branch it tracks.
 */
package git4idea.repo;

import git4idea.GitLocalBranch;
import git4idea.GitRemoteBranch;

public class GitBranchTrackInfo {
    private final GitLocalBranch localBranch;

    private final GitRemoteBranch remoteBranch;

    public GitBranchTrackInfo(GitLocalBranch localBranch, GitRemoteBranch remoteBranch) {
        this.localBranch = localBranch;
        this.remoteBranch = remoteBranch;
    }

    public GitLocalBranch getLocalBranch() {
        return localBranch;
    }

    public GitRemoteBranch getRemoteBranch() {
        return remoteBranch;
    }
}
