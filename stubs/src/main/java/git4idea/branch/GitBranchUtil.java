/*
 * Stand-in for the IDE's Git plugin: branch helpers.
 */
package git4idea.branch;

import git4idea.GitLocalBranch;
import git4idea.repo.GitBranchTrackInfo;
import git4idea.repo.GitRepository;

public class GitBranchUtil {
    private GitBranchUtil() {
    }

    public static GitBranchTrackInfo getTrackInfoForBranch(GitRepository repository, GitLocalBranch branch) {
        for (GitBranchTrackInfo info : repository.getBranchTrackInfos()) {
            if (info.getLocalBranch().getName().equals(branch.getName())) {
                return info;
            }
        }
        return null;
    }
}
