/*
 * Turns a query result into Blog records, one per article edge, and hands them to
 * BasketUtils.saveArticles with the cursor of the last edge and the next-page flag, so a later
 * request can continue from there. A non-success result, a missing data payload and an empty edge
 * list all end the same way: AuthErrorReporter gets the writer and result, and the callback
 * receives false. All work happens in run(), which reads only the three final fields set by the
 * constructor.
 */
package app.shopify;

import io.realm.Realm;

import java.util.Iterator;
import java.util.List;

import analytics.BasketUtils;
import api.ApiModels;
import shopifyapi.QueryResult;
import io.realm.RealmList;
import model.BlogAuthor;
import model.Blog;
import model.BlogTag;
import shop.graphql.FieldEditor;

/**
 * Builds {@code Blog} models from the article connection of a query result,
 * saves them and passes the last cursor and the next-page flag on; reports a
 * failure when nothing could be read.
 */
public final class BlogArticleParser implements Runnable {
    public final QueryResult result;
    public final ResultCallback callback;
    /**
     * Request builder passed both to the error reporter and onward inside the save callback.
     */
    public final ApiModels.ApiRequestBuilder writer;

    public BlogArticleParser(QueryResult result, ResultCallback callback, ApiModels.ApiRequestBuilder writer) {
        this.result = result;
        this.callback = callback;
        this.writer = writer;
    }

    @Override
    public final void run() {
        RealmList realmList;
        QueryResult result = this.result;
        ResultCallback callback = this.callback;
        ApiModels.ApiRequestBuilder writer = this.writer;

        if (result instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
            FieldEditor editor = success.response.data;
            String lastCursor = null;
            boolean hasNextPage = false;
            // A null editor or null data leaves realmList null, which the size check further down
            // treats as failure.
            if (editor == null || ((ApiModels.QueryResponse) editor).getData() == null) {
                realmList = null;
            } else {
                ApiModels.Connection connection = (ApiModels.Connection) ((ApiModels.QueryResponse) success.response.data).getData();
                realmList = new RealmList();
                // Edges are walked in server order, so the saved list keeps the page's ordering.
                List<ApiModels.Edge> edges = connection.getConnection().getEdges();
                Iterator<ApiModels.Edge> edgeIter = edges.iterator();
                while (edgeIter.hasNext()) {
                    ApiModels.Edge edge = edgeIter.next();
                    Blog blog = new Blog();
                    // Each value is copied only when present, so a missing id, title, image, body
                    // or date leaves the Blog default instead of calling the setter with null.
                    if (edge.getNode().getId() != null) {
                        blog.setId(edge.getNode().getId().value);
                    }
                    if (edge.getNode().getTitle() != null) {
                        blog.setTitle(edge.getNode().getTitle());
                    }
                    if (edge.getNode().getImage() != null) {
                        blog.setImageUrl(edge.getNode().getImage().getUrl());
                    }
                    if (edge.getNode().getBody() != null) {
                        blog.setBody(edge.getNode().getBody());
                    }
                    // the web page the article's Share opens (onlineStoreUrl)
                    blog.url = (String) edge.getNode().get("onlineStoreUrl");
                    if (edge.getNode().getPublishedAt() != null) {
                        blog.setPublishedAt(edge.getNode().getPublishedAt());
                    }
                    if (edge.getNode().getTags() != null) {
                        // One BlogTag per tag string, in the order given; a repeated tag becomes
                        // two separate BlogTag objects.
                        RealmList tags = new RealmList();
                        List<String> tagList = edge.getNode().getTags();
                        Iterator<String> tagIter = tagList.iterator();
                        while (tagIter.hasNext()) {
                            String tag = tagIter.next();
                            BlogTag tagObject = new BlogTag();
                            tagObject.setName(tag);
                            tags.add(tagObject);
                        }
                        blog.setTags(tags);
                    }
                    // The author's id and name are copied into a new BlogAuthor owned by this
                    // Blog.
                    if (edge.getNode().getAuthor() != null) {
                        BlogAuthor author = new BlogAuthor();
                        author.setId(edge.getNode().getAuthor().getId().value);
                        author.setName(edge.getNode().getAuthor().getName());
                        blog.setAuthor(author);
                    }
                    realmList.add(blog);
                }
                FieldEditor pageEditor = success.response.data;
                // This repeats the null check made above, so inside this branch hasNextPage is
                // read from the connection's pageInfo field.
                if (pageEditor == null || ((ApiModels.QueryResponse) pageEditor).getData() == null) {
                    hasNextPage = false;
                } else {
                    hasNextPage = ((ApiModels.PageInfo) ((ApiModels.Connection) ((ApiModels.QueryResponse) pageEditor).getData()).getConnection().getField("pageInfo")).getHasNextPage().booleanValue();
                }
                // nextIndex ends as the edge count, e.g. 10 edges give 10, and the cursor is then
                // read from index 9, the last edge; with zero edges it stays 0 and lastCursor
                // stays null.
                int nextIndex = 0;
                if (((ApiModels.Connection) ((ApiModels.QueryResponse) editor).getData()).getConnection().getEdges().size() > 0) {
                    nextIndex = (((ApiModels.Connection) ((ApiModels.QueryResponse) editor).getData()).getConnection().getEdges().size());
                }
                if (nextIndex > 0) {
                    Object nextCursor = ((ApiModels.Edge) ((ApiModels.Connection) ((ApiModels.QueryResponse) editor).getData()).getConnection().getEdges().get(nextIndex - 1)).getField("cursor");
                    lastCursor = (String) nextCursor;
                }
            }
            // Only a non-empty list is saved; a page with zero edges falls through to the same
            // failure path as missing data.
            if (realmList != null && realmList.size() > 0) {
                String after = lastCursor != null ? lastCursor : null;
                // Opens and at once closes the default Realm instance on this thread before the
                // save is handed over.
                Realm.getDefaultInstance().close();
                // MainThreadCallback2 carries the callback, cursor, page flag, writer and raw
                // result, so the save's completion can answer the caller; this method returns
                // without calling the callback on this path.
                BasketUtils.saveArticles(realmList, new MainThreadCallback2(callback, after, hasNextPage, writer, result));
                return;
            }
            AuthErrorReporter.report(writer, result, "Shopify", "getBlogArticleByIds", null);
            callback.onResult(false);
            return;
        }

        // Any result that is not a QuerySuccess is reported and answered with false.
        AuthErrorReporter.report(writer, result, "Shopify", "getBlogArticleByIds", null);
        callback.onResult(false);
    }
}
