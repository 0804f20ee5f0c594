/*
 * Implements four unrelated callback roles in one stateless class: writing a product connection
 * selection (pageInfo, filters, then edges with cursor and node) into a GraphQL query buffer,
 * scheduling a delayed main-thread task when a result arrives, rebuilding ExoPlayer
 * Player.Commands from a Bundle, and acting as a Volley request filter. The class has no fields,
 * so the four shared instances behave the same in every role and differ only in the role their
 * names label.
 */
package app.callbacks2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;

import app.callbacks3.ShopRedirectRunnable;
import app.listeners.ResultListener;
import app.shopify.ProductQueryBuilder;
import api.ApiModels;

public final class BundleAndQueryWriters implements Bundleable.Creator<Player.Commands>, ResultListener, RequestQueue.RequestFilter, ApiModels.FilterWriter {
    public static final BundleAndQueryWriters PAGE_INFO_WRITER = new BundleAndQueryWriters();
    public static final BundleAndQueryWriters COMMANDS_CREATOR = new BundleAndQueryWriters();
    public static final BundleAndQueryWriters REQUEST_FILTER = new BundleAndQueryWriters();
    public static final BundleAndQueryWriters FILTERS_WRITER = new BundleAndQueryWriters();


    public void write(ApiModels.ProductFields builder) {
        builder.startField("pageInfo");
        // Each section wraps its own braces around the shared queryBuilder, so every '{' here must
        // be matched before the next startField call or the query text becomes unbalanced.
        builder.queryBuilder.append('{');
        androidx.constraintlayout.core.state.j_2.d(builder.queryBuilder, "hasNextPage", ',', "hasPreviousPage");
        builder.queryBuilder.append('}');

        builder.startField("filters");
        builder.queryBuilder.append('{');
        StringBuilder filtersBuilder = builder.queryBuilder;
        androidx.constraintlayout.core.state.k_2.c(filtersBuilder, "id", ',', "type", ',');
        androidx.constraintlayout.core.state.k_2.c(filtersBuilder, "label", ',', "values", '{');
        androidx.constraintlayout.core.state.k_2.c(filtersBuilder, "id", ',', "input", ',');
        androidx.constraintlayout.core.state.k_2.c(filtersBuilder, "label", ',', "count", '}');
        builder.queryBuilder.append('}');

        builder.startField("edges");
        builder.queryBuilder.append('{');
        StringBuilder builder0 = builder.queryBuilder;
        builder0.append("cursor");
        var producersCollectionEdgesBuilder = new ProductQueryBuilder();
        builder0.append(',');
        builder0.append("node");
        builder0.append('{');

        // builder1 and builder0 are the same StringBuilder as builder.queryBuilder, so the fields
        // written by define land between the node braces, and the two closing braces that follow
        // close node first and then edges.
        StringBuilder builder1 = builder0;
        {
            // Node
            var edgeNodeBuilder = new ApiModels.ProductQuery(builder1);
            producersCollectionEdgesBuilder.define(edgeNodeBuilder);
        }

        builder1.append('}');

        builder.queryBuilder.append('}');
    }

    // ResultListener
    @Override
    public void onResult(boolean result) {
        // The result is ignored: for both true and false the shared task is posted to the main
        // looper 150 ms later, so it never runs on the callback's own thread.
        new Handler(Looper.getMainLooper()).postDelayed(ShopRedirectRunnable.postEventTask, 150L);
    }

    // com.google.android.exoplayer2.Bundleable.Creator
    @Override
    public Player.Commands fromBundle(Bundle bundle) {
        var commands = Player.Commands.EMPTY;
        Bundle commandsBundle = bundle;
        // The list is read from key Integer.toString(0, 36), which is "0", and a missing list
        // yields Player.Commands.EMPTY.
        ArrayList<Integer> commandsList = commandsBundle.getIntegerArrayList(Integer.toString(0, 36));

        if (commandsList == null) {
            commands = Player.Commands.EMPTY;
        } else {
            var commandsBuilder = new Player.Commands.Builder();
            // Each stored integer is added as one command, so a stored list [1, 5] yields Commands
            // holding 1 and 5.
            for (int i = 0; i < commandsList.size(); i++) {
                commandsBuilder.add(commandsList.get(i));
            }

            commands = commandsBuilder.build();
        }

        return commands;
    }

    @Override
    public boolean apply(Request<?> request) {
        // Matches every request, so a Volley cancelAll call given this filter cancels all queued
        // requests.
        return true;
    }
}
