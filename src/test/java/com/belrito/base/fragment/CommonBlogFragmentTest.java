package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AppUtils;
import app.R;
import model.Blog;
import model.MenuItem;

/** A blog's articles, ten to a page, and an article, behind the licence checks. */
@RunWith(RobolectricTestRunner.class)
public class CommonBlogFragmentTest {
    private Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void startPage() throws Exception {
        main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
    }

    @Test
    public void blogRowListsArticlesTenToAPageAndOpensOne() throws Exception {
        CommonBlogFragment blog = openRow("News");
        // Waits for the first page of ten and for loading to clear, so hasMore holds its final
        // value.
        pump(() -> blog.items.size() == 10 && !blog.loading);
        // Newest first, as the query sorts them.
        assertEquals(Arrays.asList("The Spring Collection Is Here", "Caring for Leather", "Our Organic Cotton",
                "Our First Store Opens", "Weekly Update 1"), titles(blog).subList(0, 5));
        // A full first page of ten leaves more pages to fetch.
        assertTrue(blog.hasMore);

        // Scrolling far past the end asks for the next page. Ten plus the two remaining articles
        // makes twelve, after which hasMore turns false.
        blog.recyclerView.scrollBy(0, 100000);
        pump(() -> blog.items.size() == 12 && !blog.loading);
        assertEquals(12, titles(blog).size());
        assertEquals("Weekly Update 8", titles(blog).get(11));
        assertFalse(blog.hasMore);
        // The Storefront request count is recorded so a scroll past the last page can be shown to
        // send nothing.
        int requests = StandIns.storefront.requests().size();
        blog.recyclerView.scrollBy(0, 100000);
        pump(() -> false, 10);
        assertEquals("no request after the last page", requests, StandIns.storefront.requests().size());

        // Back at the top, child 1 is the second article, "Caring for Leather".
        blog.recyclerView.scrollToPosition(0);
        pump(() -> blog.recyclerView.getChildCount() > 0, 20);
        blog.recyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BlogArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class, open).setup().get();
        assertEquals("Caring for Leather", ((TextView) article.findViewById(R.id.articleTitle)).getText().toString());
        // The body is loaded with loadDataWithBaseURL, so the shadow's last data holds the article
        // HTML.
        assertTrue(shadowOf(article.bodyView).getLastLoadDataWithBaseURL().data.contains("Clean, condition and rest your boots between wears."));
        // Share opens the article's web page.
        article.findViewById(R.id.shareButton).performClick();
        // Share starts an intent whose data is the article's web URL, made of the blog handle and
        // the article handle.
        assertTrue(shadowOf(article).getNextStartedActivity().getData().toString().endsWith("/blogs/news/caring-for-leather"));
    }

    @Test
    public void blogLinksOpenTheBlogOrTheArticle() throws Exception {
        // A path with only a blog handle opens the blog list, carrying the blog's id and name as
        // extras.
        AppUtils.openBlog(android.net.Uri.parse(StandIns.storefront.baseUrl() + "/blogs/style-guide"), main, false);
        Intent blog = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the blog link opened nothing", blog);
        assertEquals(CommonBlogActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("gid://shopify/Blog/6002", blog.getStringExtra("blogId"));
        assertEquals("Style Guide", blog.getStringExtra("blogName"));

        AppUtils.openBlog(android.net.Uri.parse(StandIns.storefront.baseUrl() + "/blogs/news/our-organic-cotton"), main, false);
        Intent article = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the article link opened nothing", article);
        assertEquals(BlogArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article screen gets an id, and the article is looked up in Realm's Blog table by
        // that id.
        Blog stored = io.realm.Realm.getDefaultInstance().where(Blog.class).equalTo("id", article.getStringExtra("articleId")).findFirst();
        assertEquals("Our Organic Cotton", stored.getTitle());

        // An unknown article opens nothing.
        AppUtils.openBlog(android.net.Uri.parse(StandIns.storefront.baseUrl() + "/blogs/news/no-such-article"), main, false);
        // The short wait returning null shows nothing was started for the unknown handle.
        assertEquals(null, BehindTheChecks.awaitStartedActivity(main, 100));
    }

    /**
     * Matches drawer rows by title and keeps the last match; the assert below fails if there is
     * none.
     */
    private CommonBlogFragment openRow(String title) throws Exception {
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && title.equals(((MenuItem) main.menuItems.get(i)).getTitle()))
                position = i;
        assertTrue("no menu row " + title, position >= 0);
        main.menuListView.performItemClick(null, position, position);
        // The blog page is replaced into the container asynchronously, so the looper is pumped
        // until it appears.
        pump(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonBlogFragment);
        return (CommonBlogFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<String> titles(CommonBlogFragment blog) {
        List<String> titles = new ArrayList<>();
        for (Blog article : blog.items) titles.add(article.getTitle());
        return titles;
    }

    private static void pump(BooleanSupplier done) throws InterruptedException {
        // The default of 300 rounds is about 15 s of looper time plus 6 s of sleep.
        pump(done, 300);
    }

    /** Runs the main looper while background HTTP threads work, until done or the rounds run out. */
    private static void pump(BooleanSupplier done, int rounds) throws InterruptedException {
        // Each round idles 50 ms, checks, then sleeps 20 ms. When the rounds run out it returns
        // without error, leaving the caller's assertion to fail.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }
}
