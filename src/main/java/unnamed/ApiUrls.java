/*
 * Builds the three server addresses from one optional system property, each getter falling back to
 * its own fixed default when the property is unset or blank.
 */
package unnamed;

/**
 * The server address. It is read from the Java system property "server.url" (for example
 * http://127.0.0.1:8080); the GraphQL endpoint is that address + "/graphql" and the websocket is
 * the same host with ws/wss + "/subscriptions". Without the property the app's own addresses are
 * used. The property is read on every call, so a run may set it at any time before a request.
 */
public class ApiUrls {

    public static final String serverUrlProperty = "server.url";

    private static final String defaultBaseUrl = "https://data.example";
    private static final String defaultGraphqlUrl = "https://data.example/graphql";
    private static final String defaultSocketUrl = "wss://203.0.113.10/subscriptions";

    /**
     * The configured server address without a trailing slash, or null when none is set.
     */
    private static String configuredUrl() {
        String url = System.getProperty(serverUrlProperty);
        // A value of only whitespace counts as unset.
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        url = url.trim();
        // Every trailing slash is removed so the paths join with exactly one: a value ending in
        // "//" loses both.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String getBaseUrl() {
        String url = configuredUrl();
        return url != null ? url : defaultBaseUrl;
    }

    public static String getGraphqlUrl() {
        String url = configuredUrl();
        return url != null ? url + "/graphql" : defaultGraphqlUrl;
    }

    /**
     * http becomes ws and https becomes wss; an address already given as ws/wss is kept.
     */
    public static String getSocketUrl() {
        String url = configuredUrl();
        if (url == null) {
            return defaultSocketUrl;
        }
        // Only the scheme prefix is swapped; a value with another scheme, or none, is used as is
        // with the path appended.
        if (url.startsWith("https://")) {
            url = "wss://" + url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            url = "ws://" + url.substring("http://".length());
        }
        // An https value at port 8443 becomes wss with the same host and port, followed by
        // /subscriptions.
        return url + "/subscriptions";
    }
}
