/*
 * Handles login outcomes on the activity's UI thread, writes a collections GraphQL query with an
 * optional pagination cursor, and forwards ExoPlayer metadata changes and string values to its
 * target. Each method casts target to its own expected type, so one instance serves only the role
 * its constructor argument fits.
 */
package app.callbacks2;

import app.activitytasks.ActivityRunnable;
import app.activitytasks.ActivityRunnable2;
import com.google.android.exoplayer2.util.ListenerSet;
import app.querytext.QueryText;
import app.runner.MultiTaskRunnable;
import app.shopify.ValueCallback2;
import api.ApiModels;
import shop.graphql.GraphQlWriter;

import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.CommonLoginActivity;
import com.uxcam.internals.gu;

import java.util.HashSet;

public final class LoginCallback implements ListenerSet.Event, ValueCallback2, ApiModels.ApiCallback2, gu.ab_2 {
    public final Object target;

    public LoginCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onOutcome(boolean success, Object[] results) {
        var activity = (CommonLoginActivity) target;

        if(success) {
            activity.runOnUiThread(new MultiTaskRunnable(activity, results, 1));
        }
        else {
            // runOnUiThread either runs a task at once on the UI thread or queues it in order, so
            // the two failure tasks always run in the order written.
            activity.runOnUiThread(new ActivityRunnable(activity, 3));
            activity.runOnUiThread(new ActivityRunnable2(activity, 2));
        }
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        String after = (String) target;
        // Collections
        builder.startField("collections");
        StringBuilder builder0 = builder.queryBuilder;
        // first stays true until an argument is written; it chooses '(' or ',' before each
        // argument and decides whether ')' is needed.
        boolean first = true;
        // aliases is new on each call and each argument name is added to it once, so the duplicate
        // checks cannot fire within this method.
        HashSet aliases = new HashSet();
        {
            // The page size is fixed at 250, so when after is present it is always joined with a
            // comma rather than opening the list.
            Integer first0 = 250;

            if(first0 != null) {
                if(aliases.add("first"))
                    androidx.constraintlayout.core.state.i_2.b(builder0, '(', "first", ':');
                else
                    throw new RuntimeException("Already specified argument first");

                builder.queryBuilder.append(first0);
                first = false;
            }
        }

        {
            // A null after leaves out the cursor argument, so only the page size is sent.
            if(after != null) {
                if(!aliases.add("after"))
                    throw new RuntimeException("Already specified argument after");

                builder0.append(first ? '(' : ',');
                builder0.append("after");
                builder0.append(':');
                GraphQlWriter.appendQuoted(builder.queryBuilder, after);
                first = false;
            }
        }

        // Close the argument list only when an argument was written
        if(!first)
            builder0.append(')');

        {
            builder.queryBuilder.append('{');

            // PageInfo
            androidx.constraintlayout.core.state.k_2.c(builder0, "pageInfo", '{', "hasNextPage", '}');

            // Edges
            QueryText.append(builder0, ',', "edges", '{', "cursor");
            builder0.append(',').append("node").append('{');

            // Node
            ApiModels.CollectionQuery nodeBuilder = new ApiModels.CollectionQuery(builder0);

            nodeBuilder.startField("title");
            nodeBuilder.startField("image");
            builder0.append('{');

            ApiModels.ImageFragment idBuilder = new ApiModels.ImageFragment(builder0);
            idBuilder.startField("id");
            idBuilder.appendFields();

            // These three braces pair with the openings of image, node and edges, in that order.
            builder0.append('}').append('}').append('}');

            builder.queryBuilder.append('}');
        }
    }

    @Override
    public void invoke(Object listener) {
        // The metadata is read from the player when the event is dispatched, not when this
        // callback was created.
        var main = (com.google.android.exoplayer2.ExoPlayer) target;
        ((Player.Listener) listener).onMediaMetadataChanged(main.getMediaMetadata());
    }

    @Override
    public void a(String value) {
        gu.b((gu) target, value);
    }
}
