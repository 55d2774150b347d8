/*
 * Stand-in for the IDE's Git plugin: the last commit (JGit) that changed a file.
 */
package git4idea.history;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vcs.diff.ItemLatestState;
import com.intellij.openapi.vcs.history.VcsRevisionDescription;

import git4idea.GitRevisionNumber;
import git4idea.GitUtil;
import git4idea.repo.GitRepositoryImpl;

import java.util.Iterator;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.revwalk.RevCommit;

public class GitHistoryUtils {
    private GitHistoryUtils() {
    }

    public static VcsRevisionDescription getCurrentRevisionDescription(Project project, FilePath filePath)
        throws VcsException {
        RevCommit commit = lastCommit(project, filePath);
        return commit == null ? null : () -> commit.getAuthorIdent().getName();
    }

    public static ItemLatestState getLastRevision(Project project, FilePath filePath) throws VcsException {
        RevCommit commit = lastCommit(project, filePath);
        return commit == null ? null : new ItemLatestState(new GitRevisionNumber(commit.name()));
    }

    private static RevCommit lastCommit(Project project, FilePath filePath) throws VcsException {
        GitRepositoryImpl repository = GitUtil.getRepositoryManager(project).getRepositoryForFile(filePath.getIOFile());
        String path = repository == null ? null : repository.relativePath(filePath.getIOFile());
        if (path == null) {
            return null;
        }
        try {
            ObjectId head = repository.getRepository().resolve(Constants.HEAD);
            if (head == null) {
                return null;
            }
            // This stub reads history through JGit, starting from HEAD and keeping one commit,
            // while the Git plugin runs the git command.
            Iterator<RevCommit> commits = new Git(repository.getRepository()).log().add(head).addPath(path)
                .setMaxCount(1).call().iterator();
            return commits.hasNext() ? commits.next() : null;
        } catch (Exception e) {
            throw new VcsException(e);
        }
    }
}
