/*
 * Calls each API class's register method with the one shared server.
 */
package stubserver;

/** Registers every endpoint the app calls. */
final class Apis {
    private Apis() {
    }

    static void registerAll(StubServer server) {
        AccountApi.register(server);
        LaunchApi.register(server);
        HomeApi.register(server);
        CourseApi.register(server);
        ReadingApi.register(server);
        BackgroundApi.register(server);
        ClassApi.register(server);
        StudyApi.register(server);
        AudioApi.register(server);
        SentenceApi.register(server);
        ReviewApi.register(server);
        ExerciseApi.register(server);
        UnitTestApi.register(server);
        VocabularyTestApi.register(server);
    }
}
