package com.belrito.base.activity;

import model.BlogPage;

/** A blog article (the "articleId" extra). */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public BlogPage article;

    // Members are added below this line as the screens and tasks that use them come in.
}
