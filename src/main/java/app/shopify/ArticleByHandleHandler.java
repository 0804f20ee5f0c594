/*
 * Turns the result of an article-by-handle query into a Blog model, saves it, and reports the
 * outcome through a ValueCallback2. Three cases each end with onOutcome(false): a failed query,
 * missing data, or a null "articleByHandle" node. When the node exists, its fields are copied into
 * a new Blog, and the author and tags are wrapped in BlogAuthor and BlogTag objects. The Blog is
 * passed in a one-element RealmList to BasketUtils.saveBlogs, and a CollectionResultCallback
 * forwards the save result to the same callback.
 */
package app.shopify;

import io.realm.Realm;

import android.text.TextUtils;

import analytics.BasketUtils;
import api.ApiModels;
import shopifyapi.QueryResult;
import shop.graphql.FieldEditor;
import model.Blog;
import model.BlogAuthor;
import model.BlogTag;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArticleByHandleHandler implements Function1 {
    public final ValueCallback2 callback;

    public ArticleByHandleHandler(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ValueCallback2 callback = this.callback;
        QueryResult result = (QueryResult) obj;

        if (!(result instanceof QueryResult.QuerySuccess)) {
            callback.onOutcome(false);
            return Unit.INSTANCE;
        }

        QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
        FieldEditor data = success.response.data;
        // Missing response data or an empty data map means failure before any field is read.
        if (data == null || ((ApiModels.QueryResponse) data).getData() == null) {
            callback.onOutcome(false);
            return Unit.INSTANCE;
        }

        ApiModels.QueryResponse queryResponse = (ApiModels.QueryResponse) success.response.data;
        // The node is looked up by key in the raw data map. If the lookup gives null, blog stays
        // null and the failure branch further down is taken.
        ApiModels.ArticleNode articleNode = (ApiModels.ArticleNode) queryResponse.getData().get("articleByHandle");
        Blog blog = null;

        if (articleNode != null) {
            blog = new Blog();
            // The id is copied unconditionally. The text fields below are set only when present
            // and non-empty, so an empty title or content leaves the Blog's own default value in
            // place.
            blog.setId(articleNode.getId().value);

            if (articleNode.getBlog() != null && !TextUtils.isEmpty(articleNode.getBlog().getTitle())) {
                blog.setBlogTitle(articleNode.getBlog().getTitle());
            }

            if (!TextUtils.isEmpty(articleNode.getTitle())) {
                blog.setTitle(articleNode.getTitle());
            }

            if (!TextUtils.isEmpty(articleNode.getContent())) {
                blog.setContent(articleNode.getContent());
            }

            // the web page the article's Share opens (onlineStoreUrl)
            blog.url = (String) articleNode.get("onlineStoreUrl");

            if (!TextUtils.isEmpty(articleNode.getImage())) {
                blog.setImage(articleNode.getImage());
            }

            // Only the author's id and name are copied.
            if (articleNode.getAuthor() != null) {
                BlogAuthor author = new BlogAuthor();
                author.setId(articleNode.getAuthor().getId().value);
                author.setName(articleNode.getAuthor().getName());
                blog.setAuthor(author);
            }

            // Each tag string becomes its own BlogTag. A null tag list leaves the tags unset,
            // while an empty list sets an empty RealmList.
            if (articleNode.getTags() != null) {
                RealmList blogTags = new RealmList();
                for (String tagName : articleNode.getTags()) {
                    BlogTag tag = new BlogTag();
                    tag.setName(tagName);
                    blogTags.add(tag);
                }
                blog.setTags(blogTags);
            }
        }

        // blog is null only when the articleByHandle node was missing.
        if (blog == null) {
            callback.onOutcome(false);
            return Unit.INSTANCE;
        }

        // Wrap into RealmList and persist via BasketUtils.saveBlogs
        RealmList blogList = new RealmList();
        blogList.add(blog);

        Realm.getDefaultInstance().close();
        // On a successful save this callback calls onOutcome(true, blog.getBlog()). On a failed
        // save it calls onOutcome(false).
        ResultCallback resultCallback = new CollectionResultCallback(callback, blog);
        BasketUtils.saveBlogs(blogList, resultCallback);

        return Unit.INSTANCE;
    }
}
