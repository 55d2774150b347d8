/*
 * Stand-in for the IDE's Git plugin: a branch of a remote, such as "origin/master".
 */
package git4idea;

public class GitRemoteBranch {
    private final String remoteName;

    private final String nameForRemoteOperations;

    public GitRemoteBranch(String remoteName, String nameForRemoteOperations) {
        this.remoteName = remoteName;
        this.nameForRemoteOperations = nameForRemoteOperations;
    }

    public String getName() {
        return remoteName + "/" + nameForRemoteOperations;
    }

    public String getNameForRemoteOperations() {
        return nameForRemoteOperations;
    }
}
