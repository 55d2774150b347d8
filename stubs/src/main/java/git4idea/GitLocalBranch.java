/*
 * Stand-in for the IDE's Git plugin: a local branch.
 */
package git4idea;

public class GitLocalBranch {
    private final String name;

    public GitLocalBranch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
