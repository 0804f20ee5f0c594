package app.callbacks2;

import com.android.volley.Response;

import org.json.JSONObject;

import app.shopify.ResultCallback;

/** One class serving several roles; the target's type picks the role. As a response listener it hands the JSON answer to a ResultCallback. */
public final class CollectionQuery implements Response.Listener<JSONObject>, api.ApiModels.ApiCallback2 {
    public final Object target;

    public CollectionQuery(Object target) {
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject response) {
        ((ResultCallback) target).onResult(true, response);
    }

    /**
     * As a query definition (target: the id of a product tab's content, from a "__tab:" tag):
     * writes the page query whose answer PageFetchCallback reads (a bare id is a page's numeric id).
     */
    @Override
    public void define(api.ApiModels.ApiRequestBuilder root) {
        // String.valueOf turns a null target into the text null.
        String id = String.valueOf(target);
        if (!id.startsWith("gid://"))
            id = "gid://shopify/Page/" + id;
        root.appendField("page(id:");
        shop.graphql.GraphQlWriter.appendQuoted(root.builder, id);
        // This is the selection PageFetchCallback reads, so changing one needs the other changed
        // too.
        root.builder.append("){id,title,handle,body,onlineStoreUrl}");
    }
}
