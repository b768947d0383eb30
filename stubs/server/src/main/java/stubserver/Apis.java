package stubserver;

/** Registers every endpoint the app calls. */
final class Apis {
    private Apis() {
    }

    static void registerAll(StubServer server) {
        AccountApi.register(server);
        LaunchApi.register(server);
    }
}
