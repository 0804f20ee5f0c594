/*
 * Loads one stored article by its extra in onCreate, then fills the title and body views from it;
 * the screen closes at once when nothing matches.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import analytics.AppUtils;
import app.R;
import app.callbacks3.NavigationClickListener;
import io.realm.Realm;
import model.Blog;

/** A blog article (the stored article of the "articleId" extra): its title and body; the share button opens its web page. */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public Blog article;
    public TextView titleView;
    public WebView bodyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article);
        titleView = findViewById(R.id.articleTitle);
        bodyView = findViewById(R.id.articleBody);
        findViewById(R.id.shareButton).setOnClickListener(new NavigationClickListener(this, 0));
        article = Realm.getDefaultInstance().where(Blog.class).equalTo("id", getIntent().getStringExtra("articleId")).findFirst();
        // The return after finish keeps the lines below from reading a null article.
        if (article == null) {
            finish();
            return;
        }
        titleView.setText(article.getTitle());
        // The body is shown as HTML with no base URL, so relative links in it have nothing to
        // resolve against.
        bodyView.loadDataWithBaseURL(null, AppUtils.prepareHtml(this, article.getContent()), "text/html", "utf-8", null);
    }
}
