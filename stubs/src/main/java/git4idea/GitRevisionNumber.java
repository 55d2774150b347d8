/*
 * Stand-in for the IDE's Git plugin: a Git revision, a commit id.
 */
package git4idea;

import com.intellij.openapi.vcs.history.VcsRevisionNumber;

public class GitRevisionNumber implements VcsRevisionNumber {
    private final String rev;

    public GitRevisionNumber(String rev) {
        this.rev = rev;
    }

    public String getRev() {
        return rev;
    }

    @Override
    public String asString() {
        return rev;
    }

    @Override
    public String toString() {
        return rev;
    }
}
