/*
 * Stand-in for the IDE's Git plugin: a Git repository read with JGit: its root, remotes, branch,
 * tracked branches and HEAD.
 */
package git4idea.repo;

import git4idea.GitLocalBranch;
import git4idea.GitRemoteBranch;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jgit.lib.BranchConfig;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.transport.RemoteConfig;
import org.eclipse.jgit.transport.URIish;

public class GitRepositoryImpl implements GitRepository {
    private final Repository repository;

    GitRepositoryImpl(Repository repository) {
        this.repository = repository;
    }

    public Repository getRepository() {
        return repository;
    }

    /**
     * The path of a file inside the working tree, with "/", or null for a file outside it.
     */
    public String relativePath(File file) {
        String root = repository.getWorkTree().getAbsolutePath() + File.separator;
        String path = file.getAbsolutePath();
        return path.startsWith(root) ? path.substring(root.length()).replace(File.separatorChar, '/') : null;
    }

    @Override
    public String getPresentableUrl() {
        return repository.getWorkTree().getAbsolutePath();
    }

    @Override
    public Collection<GitRemote> getRemotes() {
        List<GitRemote> remotes = new ArrayList<>();
        try {
            for (RemoteConfig config : RemoteConfig.getAllRemoteConfigs(repository.getConfig())) {
                remotes.add(new GitRemote(config.getName(), strings(config.getURIs()), strings(config.getPushURIs())));
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return remotes;
    }

    private static List<String> strings(List<URIish> uris) {
        List<String> urls = new ArrayList<>();
        for (URIish uri : uris) {
            urls.add(uri.toString());
        }
        return urls;
    }

    @Override
    public GitLocalBranch getCurrentBranch() {
        try {
            // Like getCurrentRevision, getRemotes and getBranchTrackInfos, this reads the
            // repository on disk through JGit at every call, so a change shows at once and an I/O
            // error surfaces as UncheckedIOException, whereas the IDE's GitRepositoryImpl answers
            // from repository state it keeps and refreshes.
            String fullBranch = repository.getFullBranch();
            return fullBranch != null && fullBranch.startsWith(Constants.R_HEADS)
                ? new GitLocalBranch(Repository.shortenRefName(fullBranch)) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getCurrentRevision() {
        try {
            ObjectId head = repository.resolve(Constants.HEAD);
            return head == null ? null : head.name();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Collection<GitBranchTrackInfo> getBranchTrackInfos() {
        List<GitBranchTrackInfo> infos = new ArrayList<>();
        for (String branch : repository.getConfig().getSubsections("branch")) {
            BranchConfig config = new BranchConfig(repository.getConfig(), branch);
            String merge = config.getMerge();
            if (config.getRemote() != null && merge != null && merge.startsWith(Constants.R_HEADS)) {
                infos.add(new GitBranchTrackInfo(new GitLocalBranch(branch),
                    new GitRemoteBranch(config.getRemote(), Repository.shortenRefName(merge))));
            }
        }
        return infos;
    }

    @Override
    public String toString() {
        return "GitRepository " + getPresentableUrl();
    }
}
