/*
 * Stand-in for the IDE's Git plugin: a remote, its URLs and push URLs (the URLs where it sets none).
 */
package git4idea.repo;

import java.util.List;

public class GitRemote {
    private final String name;

    private final List<String> urls;

    private final List<String> pushUrls;

    public GitRemote(String name, List<String> urls, List<String> pushUrls) {
        this.name = name;
        this.urls = urls;
        this.pushUrls = pushUrls;
    }

    public String getName() {
        return name;
    }

    public String getFirstUrl() {
        return urls.isEmpty() ? null : urls.get(0);
    }

    public List<String> getPushUrls() {
        return pushUrls.isEmpty() ? urls : pushUrls;
    }
}
