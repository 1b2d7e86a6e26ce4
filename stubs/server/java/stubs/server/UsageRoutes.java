// Stand-in for the usage report web page (not the real page): serves stubs/server/usage-report.html
// at <web base>/<dist version>/index.html, the address the app's usage tab opens. The page shows
// what the app's "Usagepages" bridge answers from the child's usage in the app's database; the
// usage itself comes to the app through the usage/* routes in MainRoutes.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class UsageRoutes {
    /** The page versions the app may ask for (by its build environment). */
    private static final String[] DIST_VERSIONS = {"dist_v1.9.4", "dist_v1.8.0", "dist_v1.8.5"};

    private UsageRoutes() {
    }

    public static void register(StandInServer server) {
        for (String version : DIST_VERSIONS) {
            server.rawRoute("web/" + version + "/index.html", body -> page());
        }
    }

    private static String page() throws java.io.IOException {
        Path file = Paths.get("stubs/server/usage-report.html");
        return Files.exists(file) ? Files.readString(file, StandardCharsets.UTF_8)
                : "<html><body>usage-report.html is missing</body></html>";
    }
}
