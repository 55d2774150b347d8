/*
 * Stand-in for the IDE's Git plugin: Git as the version control of a project.
 */
package git4idea;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vcs.history.VcsRevisionNumber;

import org.eclipse.jgit.lib.ObjectId;

public class GitVcs {
    private static final GitVcs INSTANCE = new GitVcs();

    private GitVcs() {
    }

    public static GitVcs getInstance(Project project) {
        return INSTANCE;
    }

    public VcsRevisionNumber parseRevisionNumber(String revision) throws VcsException {
        // A null or empty revision throws here, where the IDE's Git plugin returns null.
        if (revision == null || !ObjectId.isId(revision)) {
            throw new VcsException("Not a Git revision: " + revision);
        }
        return new GitRevisionNumber(revision);
    }
}
