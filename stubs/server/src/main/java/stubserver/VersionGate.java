package stubserver;

/**
 * What the server answers an old app before any handler runs: 50006 when the app (PID header) has
 * been replaced by a new app, 50004 when the asking version (VID header) is below the lowest one
 * an API still serves (both set by in-process calls on Store). The version endpoint always
 * answers: it is how an old app finds its upgrade.
 */
final class VersionGate {
    static final int STATE_API_DEPRECATED = 50004;
    static final int STATE_APP_DEPRECATED = 50006;
    private static final String VERSION_PATH = "/app/v1.0.0/version";

    private VersionGate() {
    }

    static void check(Store store, StubServer.Request request) throws StubServer.ApiException {
        if (request.path.equals(VERSION_PATH)) {
            return;
        }
        if (store.retiredPids.contains(request.header("PID"))) {
            throw new StubServer.ApiException(STATE_APP_DEPRECATED, "此应用已停用，请安装新版应用");
        }
        Integer minVid = store.apiMinVids.get(request.path);
        if (minVid != null && LaunchApi.parseInt(request.header("VID")) < minVid) {
            throw new StubServer.ApiException(STATE_API_DEPRECATED, "当前版本过低，请升级到最新版本");
        }
    }

    /** Whether the asking app must upgrade: it is retired, or some API no longer serves its version. */
    static boolean mustUpgrade(Store store, StubServer.Request request) {
        int vid = LaunchApi.parseInt(request.header("VID"));
        if (store.retiredPids.contains(request.header("PID"))) {
            return true;
        }
        for (int minVid : store.apiMinVids.values()) {
            if (vid < minVid) {
                return true;
            }
        }
        return false;
    }
}
