/*
 * Pages through a blog's articles with the storefront's GraphQL API. onCreateView sets up the list
 * and adapter and asks for the first page. loadMore builds a node query for the blog from the
 * saved cursor and hands the answer to BlogResultCallback. BlogAdapter reads the fragment's items
 * list directly, so the list shows whatever items holds.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BlogArticleDetailActivity;

import java.util.ArrayList;

import analytics.AppUtils;
import api.ApiModels;
import app.R;
import app.callbacks.BlogResultCallback;
import app.shopify.CustomerTokenRenewQuery;
import model.Blog;
import shop.graphql.EntityId;

/**
 * A blog's articles (the "blogId" argument), newest first, ten to a page: the next page is asked
 * for when the list is scrolled to its end (BlogScrollListener); a row opens the article.
 */
public class CommonBlogFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View emptyView;
    public BlogAdapter adapter;
    /**
     * The adapter keeps no copy of its own and reads this list by position, so any change to it
     * must be followed by an adapter notification for the rows to match.
     */
    public final ArrayList<Blog> items = new ArrayList<>();
    /** The last article's cursor: the next page starts after it. */
    public String cursor;
    public boolean hasMore;
    public boolean firstLoad = true;
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        recyclerView = view.findViewById(R.id.blogRecycler);
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlogAdapter(this);
        // The adapter is set before the first request, so the callback has an adapter in place to
        // fill.
        recyclerView.setAdapter(adapter);
        loadMore();
        return view;
    }

    /** Asks the storefront for the blog's next page of articles (the first page without a cursor). */
    public void loadMore() {
        String blogId = getArguments() != null ? getArguments().getString("blogId") : null;
        // Without a "blogId" argument nothing is asked for, and loading is left as it was.
        if (blogId == null)
            return;
        loading = true;
        // The query text is built in one StringBuilder: "query", each directive after a space, and
        // " {". QueryRoot and node write the blog node into that same builder, using the cursor
        // (null for the first page). The closing brace is appended only after node has written, so
        // this order must be kept.
        StringBuilder builder = new StringBuilder("query");
        for (Object directive : AppUtils.queryDirectives())
            builder.append(' ').append(directive);
        builder.append(" {");
        ApiModels.QueryRoot query = new ApiModels.QueryRoot(builder);
        query.node(new EntityId(blogId), new CustomerTokenRenewQuery(cursor));
        builder.append('}');
        BlogResultCallback callback = new BlogResultCallback(this);
        // The request is enqueued, and its answer goes through UpdateLineItemsHandler to
        // BlogResultCallback, which gets this fragment.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new app.shopify.UpdateLineItemsHandler(callback, query));
    }

    /** One row per article: its title; a tap opens the article. */
    public static class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.Holder> {
        public final CommonBlogFragment fragment;

        public BlogAdapter(CommonBlogFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_article, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The article is captured at bind time, so a tap opens the article this row showed
            // when it was bound, by its id in the "articleId" extra.
            Blog article = fragment.items.get(position);
            holder.title.setText(article.getTitle());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BlogArticleDetailActivity.class);
                intent.putExtra("articleId", article.getId());
                v.getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return fragment.items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView title;

            public Holder(View view) {
                super(view);
                title = view.findViewById(R.id.articleTitle);
            }
        }
    }
}
