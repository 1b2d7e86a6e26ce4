package app.core.schedule;

/**
 * How the schedule gets its courses: fetchRemote loads the child's schedule from the server when
 * the week grid opens (else from local storage); direct apply would replace the local schedule
 * with the downloaded one without asking (off: the user confirms).
 */
public class AppFlags {
    public static boolean fetchRemote = true;
    public static boolean directApply = false;

    public static boolean isDirectApply() {
        return directApply;
    }
}
