/*
 * Stand-in for the IDE's Git plugin: finds the Git repository (JGit) that holds a file, one object
 * per repository.
 */
package git4idea.repo;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

public class GitRepositoryManager {
    private static final GitRepositoryManager INSTANCE = new GitRepositoryManager();

    private final Map<File, GitRepositoryImpl> repositories = new ConcurrentHashMap<>();

    private GitRepositoryManager() {
    }

    public static GitRepositoryManager getInstance() {
        return INSTANCE;
    }

    public GitRepositoryImpl getRepositoryForFile(VirtualFile file) {
        return getRepositoryForFile(file.toIoFile());
    }

    public GitRepositoryImpl getRepositoryForFile(File file) {
        // Any Git directory above the file counts here, while the IDE's manager knows only
        // repositories of the project's configured roots.
        File gitDir = new FileRepositoryBuilder().findGitDir(file.getAbsoluteFile()).getGitDir();
        if (gitDir == null) {
            return null;
        }
        return repositories.computeIfAbsent(gitDir, dir -> {
            try {
                return new GitRepositoryImpl(new FileRepositoryBuilder().setGitDir(dir).setMustExist(true).build());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
