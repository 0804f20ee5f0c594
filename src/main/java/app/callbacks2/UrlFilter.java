package app.callbacks2;

import android.webkit.WebResourceRequest;

import java.util.ArrayList;

public final class UrlFilter {
  /**
   * For example, (16, "a", "/", "b") gives "a/b"; sizeHint only sets the capacity.
   */
  public static String joinStrings(int sizeHint, String part1, String separator, String part2) {
    return new StringBuilder(sizeHint).append(part1).append(separator).append(part2).toString();
  }

  /**
   * Exact match on the full URL string, including any query.
   */
  public static boolean containsUrl(WebResourceRequest request, ArrayList urls) {
    return urls.contains(request.getUrl().toString());
  }

  /** Whether the request's URL is one already visited (then it loads in the web view). */
  public static boolean isExcluded(WebResourceRequest request, ArrayList urls) {
    return containsUrl(request, urls);
  }
}
