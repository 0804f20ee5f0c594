// Stands in for the hosted store's Storefront SDK surface (the graph client), written from the app's callers.
package api;

import java.net.MalformedURLException;
import java.net.URL;

import calls.ApiCallTask;

/**
 * Sends queries and mutations to https://{shopDomain}/api/{apiVersion}/graphql.json with the
 * storefront access token. A shopDomain that already names a scheme ("http://127.0.0.1:8081") is
 * used as the base as it is, which is how runs and tests reach the loopback stand-in.
 */
public class GraphClient {
    public static final String DEFAULT_API_VERSION = "2024-04";

    public final String shopDomain;
    public final String accessToken;
    public final String apiVersion;
    public final URL endpoint;

    public GraphClient(String shopDomain, String accessToken) {
        this(shopDomain, accessToken, DEFAULT_API_VERSION);
    }

    public GraphClient(String shopDomain, String accessToken, String apiVersion) {
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
        this.apiVersion = apiVersion;
        String base = shopDomain.contains("://") ? shopDomain : "https://" + shopDomain;
        if (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        try {
            this.endpoint = new URL(base + "/api/" + apiVersion + "/graphql.json");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Bad shop domain " + shopDomain, e);
        }
    }

    public ApiCall queryGraph(ApiModels.ApiRequestBuilder query) {
        return new ApiCallTask(endpoint, accessToken, query);
    }

    public ApiCall mutateGraph(ApiModels.ApiRequest mutation) {
        return new ApiCallTask(endpoint, accessToken, mutation);
    }
}
