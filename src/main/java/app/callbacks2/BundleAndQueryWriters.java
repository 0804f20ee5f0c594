package app.callbacks2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;

import app.callbacks3.ShopRedirectRunnable;
import app.listeners.ResultListener;
import app.playerutil.FlagSet;
import app.shopify.EdgeFieldsBuilder;
import api.ApiModels;

/**
 * Stateless, so the four singletons differ only in the role they are registered for.
 */
public final class BundleAndQueryWriters implements com.google.android.exoplayer2.f_2.a_2, com.google.crypto.tink.internal.n_2.a_2, ResultListener, RequestQueue.RequestFilter, ApiModels.FilterWriter {
    public static final BundleAndQueryWriters PAGE_INFO_WRITER = new BundleAndQueryWriters();
    public static final BundleAndQueryWriters COMMANDS_CREATOR = new BundleAndQueryWriters();
    public static final BundleAndQueryWriters REQUEST_FILTER = new BundleAndQueryWriters();
    public static final BundleAndQueryWriters FILTERS_WRITER = new BundleAndQueryWriters();


    public void write(ApiModels.ProductConnectionBuilder builder) {
        builder.startField("pageInfo");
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
        // The edge fields builder is created before the node brace is opened, and define later
        // writes the node fields inside that brace.
        var producersCollectionEdgesBuilder = new EdgeFieldsBuilder();
        builder0.append(',');
        builder0.append("node");
        builder0.append('{');

        StringBuilder builder1 = builder0;
        {
            // Node
            var edgeNodeBuilder = new ApiModels.EdgeNodeBuilder(builder1);
            producersCollectionEdgesBuilder.define(edgeNodeBuilder);
        }

        builder1.append('}');

        builder.queryBuilder.append('}');
    }

    // ResultListener
    @Override
    public void onResult(boolean result) {
        // The 150 ms delay is applied whether the result is true or false.
        new Handler(Looper.getMainLooper()).postDelayed(ShopRedirectRunnable.postEventTask, 150L);
    }

    // com.google.android.exoplayer2.f_2.a_2
    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        var commands = Player.b_2.h;
        Bundle commandsBundle = bundle;
        // The key is base-36 "0". When the list is missing, the shared default command set is
        // returned and no new object is built.
        ArrayList<Integer> commandsList = commandsBundle.getIntegerArrayList(Integer.toString(0, 36));

        if (commandsList == null) {
            commands = Player.b_2.h;
        } else {
            var commandsBuilder = new SparseBooleanArray();
            for (int i = 0; i < commandsList.size(); i++) {
                // Every listed command is marked present. Commands not in the list stay absent.
                commandsBuilder.append(commandsList.get(i), true);
            }

            FlagSet availableCommandsA = new FlagSet(commandsBuilder, null);
            commands = new Player.b_2(availableCommandsA, null);
        }

        return commands;
    }

    @Override
    public boolean apply(Request<?> request) {
        // Matches every request, so a cancel that uses this filter clears the whole queue.
        return true;
    }
}
