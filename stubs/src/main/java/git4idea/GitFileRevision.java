/*
 * Stand-in for the IDE's Git plugin: a file at a Git revision, whose content JGit reads.
 */
package git4idea;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vcs.history.VcsFileRevision;

import git4idea.repo.GitRepositoryImpl;

import java.io.IOException;

import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.TreeWalk;

public class GitFileRevision implements VcsFileRevision {
    private final Project project;

    private final FilePath path;

    private final GitRevisionNumber revision;

    public GitFileRevision(Project project, FilePath path, GitRevisionNumber revision) {
        this.project = project;
        this.path = path;
        this.revision = revision;
    }

    @Override
    public byte[] loadContent() throws IOException, VcsException {
        GitRepositoryImpl gitRepository = GitUtil.getRepositoryManager(project).getRepositoryForFile(path.getIOFile());
        String relativePath = gitRepository == null ? null : gitRepository.relativePath(path.getIOFile());
        if (relativePath == null) {
            throw new VcsException("Not in a Git repository: " + path);
        }
        Repository repository = gitRepository.getRepository();
        try (RevWalk walk = new RevWalk(repository)) {
            // ObjectId.fromString takes only a full 40-hex-digit id, so a short or symbolic
            // revision fails here, while the IDE's Git plugin asks git itself for the content and
            // accepts one.
            TreeWalk treeWalk = TreeWalk.forPath(repository, relativePath,
                walk.parseCommit(ObjectId.fromString(revision.getRev())).getTree());
            if (treeWalk == null) {
                throw new VcsException(path + " is not in revision " + revision);
            }
            return repository.open(treeWalk.getObjectId(0)).getBytes();
        }
    }
}
