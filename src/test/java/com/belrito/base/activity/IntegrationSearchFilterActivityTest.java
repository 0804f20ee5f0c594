/*
 * Drives the search screen as a user would. openSearch boots the app, taps the drawer's Search row
 * and builds IntegrationSearchFilterActivity from the intent that tap starts. The tests type or
 * submit through searchView, read suggestions from suggestionsLayout, and read results from the
 * Theme1CategoryFragment placed in searchResultContainer. The filter tests open
 * CommonFiltersActivity from the filter button, tick options in its fragments, and hand the
 * filters screen's result intent back through answer. FeatureFlags and the "search" integration
 * properties rewritten by searchData decide which search path answers, and searchOff resets both
 * after every test. Because HTTP runs on background threads, pump alternates looper idling with
 * short sleeps until a condition holds.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import backend.BackendServer;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterPriceTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.R;
import model.FeatureFlags;
import model.MenuItem;
import model.Product;

/** The live search with the storefront's predictive search, its results, and filters, behind the licence checks. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchFilterActivityTest {
    /**
     * The five titles expected for "shoes". They are compared as a set because the tests never
     * assert result order.
     */
    private static final Set<String> SHOES = new HashSet<>(Arrays.asList("Canvas Sneakers", "Leather Chelsea Boots", "Trail Running Shoes",
            "Summer Sandals", "Wool Slippers"));
    /**
     * Rebuilt by the tests that change the integrations, so the helpers that read it always use
     * the latest screen.
     */
    private IntegrationSearchFilterActivity screen;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** The stand-in data's "search" integration switches the storefront's predictive search on; the search screen opens from the drawer's "Search" row. */
    @Before
    public void openSearch() throws Exception {
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
        // Every row titled Search is clicked, with its index passed as both the position and the
        // id.
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && "Search".equals(((MenuItem) main.menuItems.get(i)).getTitle()))
                main.menuListView.performItemClick(null, i, i);
        // Waits until the tap has queued an activity start, then removes that intent so it can be
        // checked and used to build the screen.
        pump(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(IntegrationSearchFilterActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, opened).setup().get();
    }

    @After
    public void searchOff() throws Exception {
        // Turns jsonSearch and simpleSearch off and both provider flags off, so the next test
        // starts on the default search path.
        searchData("jsonSearch", false, "simpleSearch", false);
        FeatureFlags.put("integration.searchSpring", false);
        FeatureFlags.put("integration.boostSearch", false);
    }

    @Test
    public void anActiveSearchSpringOrBoostIntegrationAnswersTheResultsFromThatProvider() throws Exception {
        // As the stored integrations set them: the provider is active, with its site; its endpoint setting points at the stand-in.
        FeatureFlags.put("integration.searchSpring", true);
        // The site id and the q parameter must both appear in the query string of the last request
        // sent to the searchSpring path.
        FeatureFlags.put("searchSpring.siteId", "ss-site-1");
        FeatureFlags.put("searchSpring.endpoint", StandIns.backend.baseUrl() + "/searchspring/api/search/search.json");
        // With the searchSpring flag on, that provider alone supplies the five shoe titles.
        assertEquals(SHOES, new HashSet<>(titles(submit("shoes"))));
        String asked = last("/searchspring/api/search/search.json").query;
        assertTrue(asked, asked.contains("siteId=ss-site-1") && asked.contains("q=shoes"));

        // searchSpring is turned off before boostSearch is turned on, so only one provider flag is
        // active; "boots" then yields one title, and the request asks for page 1.
        FeatureFlags.put("integration.searchSpring", false);
        FeatureFlags.put("integration.boostSearch", true);
        FeatureFlags.put("boostSearch.endpoint", StandIns.backend.baseUrl() + "/boost/bc-sf-filter/search");
        assertEquals(Arrays.asList("Leather Chelsea Boots"), titles(submit("boots")));
        assertTrue(last("/boost/bc-sf-filter/search").query.contains("q=boots&page=1"));
    }

    @Test
    public void typingSuggestsAndSubmittingListsTheMatchingProducts() throws Exception {
        // Passing false to setQuery only types the text; the suggestions come from a storefront
        // predictive search whose request contains the typed word.
        screen.searchView.setQuery("sneakers", false);
        pump(() -> !suggestions().isEmpty());
        assertTrue(suggestions().toString(), suggestions().contains("Canvas Sneakers"));
        assertTrue(last().contains("predictiveSearch(query:\"sneakers\""));

        // Submitting replaces typing: the result list appears and the suggestions are cleared.
        Theme1CategoryFragment list = submit("shoes");
        assertEquals(SHOES, new HashSet<>(titles(list)));
        assertTrue(suggestions().isEmpty());
        // A result (a product the start-up stored for the home) opens its page with its variants.
        com.belrito.theme1.activity.Theme1ProductDetailActivity page = BehindTheChecks.openProduct(screen, "gid://shopify/Product/2007");
        // Product 2007 is stored at start-up, so its page opens with the title and at least one
        // variant.
        assertEquals("Canvas Sneakers", page.getProduct().getTitle());
        assertFalse(page.getProduct().getVariants().isEmpty());
    }

    @Test
    public void aSearchIsNotSentUnderThePreviousEventsNames() throws Exception {
        MenuItem row = new MenuItem();
        row.setTitle("Shoes");
        // A menu-view event is tracked first, so a previous event name exists; clearing the log
        // afterwards keeps only the logs written during the search.
        analytics.AnalyticsTracker.getInstance().trackMenuItemView(row);
        org.robolectric.shadows.ShadowLog.clear();
        submit("shoes");
        List<String> events = new ArrayList<>();
        // Only AnalyticsHelper messages beginning "event: " count as sent events, and none of them
        // may name MENU_ITEM_VIEW.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("AnalyticsHelper"))
            if (item.msg.startsWith("event: ")) events.add(item.msg);
        assertFalse("no search event was sent", events.isEmpty());
        assertFalse(events.toString(), events.toString().contains("MENU_ITEM_VIEW"));
    }

    @Test
    public void emptyTextClearsTheSuggestionsAndSendsNothing() throws Exception {
        screen.searchView.setQuery("boots", false);
        pump(() -> !suggestions().isEmpty());
        // Counted once suggestions exist; neither clearing the text nor submitting it empty may
        // add a storefront request.
        int sent = StandIns.storefront.requests().size();
        screen.searchView.setQuery("", false);
        pump(() -> suggestions().isEmpty());
        // An empty submit, followed by 300 ms of looper time, must leave searchResultContainer
        // without a fragment.
        screen.searchView.setQuery("", true);
        idle();
        assertTrue(suggestions().isEmpty());
        assertEquals(sent, StandIns.storefront.requests().size());
        assertNull("no result list for an empty submit", screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer));
    }

    @Test
    public void aWordWithNoMatchShowsTheEmptyResult() throws Exception {
        // A word with no match gives zero titles, and noProductLayout is visible instead.
        Theme1CategoryFragment list = submit("zebra");
        assertEquals(0, titles(list).size());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.noProductLayout).getVisibility());
    }

    @Test
    public void aChosenFilterNarrowsTheResultsAndClearingItRestoresThem() throws Exception {
        // Five results before any filter, so the narrowed counts below show the filter's effect.
        assertEquals(5, titles(submit("shoes")).size());
        // The filter button opens the filters screen with the result's filters; it answers under request code 100.
        screen.findViewById(R.id.filterButton).performClick();
        // The filters intent carries the query "shoes".
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("shoes", opened.getStringExtra("query"));
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, opened).setup().get();
        assertTrue(rows(filters).toString(), rows(filters).contains("Brand"));
        tapRow(filters, "Brand");
        FilterVendorTypeFragment brand = (FilterVendorTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
        brand.recyclerView.measure(0, 0);
        brand.recyclerView.layout(0, 0, 1000, 2000);
        // Each child of the vendor list is a CheckBox, and the one labelled Stride is clicked.
        for (int i = 0; i < brand.recyclerView.getChildCount(); i++)
            if ("Stride".contentEquals(((CheckBox) brand.recyclerView.getChildAt(i)).getText()))
                brand.recyclerView.getChildAt(i).performClick();
        brand.getView().findViewById(R.id.applyFilterButton).performClick();
        idle();
        // Once the brand filter is applied, its row label gains the count "(1)".
        assertTrue(rows(filters).toString(), rows(filters).contains("Brand (1)"));
        filters.findViewById(R.id.applyFiltersButton).performClick();
        // answer returns the filters screen's result as RESULT_OK and waits for a new result list.
        // Stride narrows five results to four, dropping Wool Slippers, and the last storefront
        // request filters by productVendor.
        Theme1CategoryFragment narrowed = answer(opened, shadowOf(filters).getResultIntent());
        assertEquals(new HashSet<>(Arrays.asList("Canvas Sneakers", "Leather Chelsea Boots", "Trail Running Shoes", "Summer Sandals")), new HashSet<>(titles(narrowed)));
        assertTrue(last().contains("productVendor"));

        // Clear on the filters screen drops the choice: the whole result again.
        filters = Robolectric.buildActivity(CommonFiltersActivity.class, opened).setup().get();
        // A fresh filters screen is built from the same intent; Clear and then Apply must bring
        // back all five titles.
        filters.findViewById(R.id.clearFiltersButton).performClick();
        filters.findViewById(R.id.applyFiltersButton).performClick();
        assertEquals(SHOES, new HashSet<>(titles(answer(opened, shadowOf(filters).getResultIntent()))));
    }

    @Test
    public void theColourFilterClearsItsTicksAndNarrowsToTheChosenColour() throws Exception {
        submit("shoes");
        screen.findViewById(R.id.filterButton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, opened).setup().get();
        tapRow(filters, "Color");
        FilterColorTypeFragment colour = (FilterColorTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
        // Blue is ticked so that the Clear below has a choice to undo.
        tick(colour, "Blue");
        // Clear unticks every colour of the fragment, on screen too.
        colour.getView().findViewById(R.id.clearFilterButton).performClick();
        // After Clear, selectedColors is empty, so ticking Black leaves exactly one colour.
        assertTrue(colour.selectedColors.isEmpty());
        tick(colour, "Black");
        assertEquals(1, colour.selectedColors.size());
        colour.getView().findViewById(R.id.applyFilterButton).performClick();
        idle();
        assertTrue(rows(filters).toString(), rows(filters).contains("Color (1)"));
        filters.findViewById(R.id.applyFiltersButton).performClick();
        // Black keeps only Canvas Sneakers, and the request filters by variantOption.
        assertEquals(Arrays.asList("Canvas Sneakers"), titles(answer(opened, shadowOf(filters).getResultIntent())));
        assertTrue(last().contains("variantOption"));
    }

    @Test
    public void aMinimumPriceWithNoMaximumKeepsTheProductsFromThatPriceUp() throws Exception {
        submit("shoes");
        screen.findViewById(R.id.filterButton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, opened).setup().get();
        tapRow(filters, "Price");
        FilterPriceTypeFragment price = (FilterPriceTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
        // Only the minimum is filled in; the maximum stays empty. The request shows the minimum as
        // 100.0, and two titles remain.
        price.minView.setText("100");
        price.getView().findViewById(R.id.applyFilterButton).performClick();
        idle();
        assertTrue(rows(filters).toString(), rows(filters).contains("Price (1)"));
        filters.findViewById(R.id.applyFiltersButton).performClick();
        assertEquals(new HashSet<>(Arrays.asList("Leather Chelsea Boots", "Trail Running Shoes")), new HashSet<>(titles(answer(opened, shadowOf(filters).getResultIntent()))));
        assertTrue(last(), last().contains("price:{min:100.0"));
    }

    @Test
    public void theRatingFilterKeepsTheTickedRatingsAndItsClearUnticksThem() throws Exception {
        submit("shoes");
        screen.findViewById(R.id.filterButton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, opened).setup().get();
        tapRow(filters, "Rating");
        FilterRatingTypeFragment rating = (FilterRatingTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterFragmentContainer);
        // The rating fragment offers 5, 4 and 3, in that order.
        assertEquals(Arrays.asList(5, 4, 3), rating.ratings);
        tick(rating.recyclerView, "\u2605\u2605\u2605\u2605\u2606");
        // Clear unticks every rating, on screen too; only the rating ticked after it is applied.
        rating.getView().findViewById(R.id.clearFilterButton).performClick();
        // The label ticked before Clear is unticked by it; only this label is applied, hence
        // "Rating (1)" and a rating metafield value of 5 in the request.
        tick(rating.recyclerView, "\u2605\u2605\u2605\u2605\u2605");
        rating.getView().findViewById(R.id.applyFilterButton).performClick();
        idle();
        assertTrue(rows(filters).toString(), rows(filters).contains("Rating (1)"));
        filters.findViewById(R.id.applyFiltersButton).performClick();
        assertEquals(new HashSet<>(Arrays.asList("Canvas Sneakers", "Trail Running Shoes")), new HashSet<>(titles(answer(opened, shadowOf(filters).getResultIntent()))));
        assertTrue(last(), last().contains("productMetafield:{namespace:\"reviews\",key:\"rating\",value:\"5\"}"));
    }

    /**
     * Lays the list out so its CheckBox children are bound, then clicks each box whose text equals
     * the label. It fails if such a box is already ticked, so ticking twice, or ticking something
     * Clear left checked, shows up.
     */
    private static void tick(androidx.recyclerview.widget.RecyclerView list, String label) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            assertFalse(label + " ticked", label.contentEquals(box.getText()) && box.isChecked());
            if (label.contentEquals(box.getText()))
                box.performClick();
        }
    }

    /**
     * Delegates to the list version with the fragment's recyclerView.
     */
    private static void tick(FilterVendorTypeFragment fragment, String label) {
        tick(fragment.recyclerView, label);
    }

    @Test
    public void anEnabledJsonSearchProviderSuggestsAndAnswersFromItsEndpoint() throws Exception {
        // The data's search integration switches the JSON search on, with its endpoint (the backend stand-in's) and site; it comes before the storefront's search.
        searchData("jsonSearch", true, "siteId", "site-42", "endpoint", StandIns.backend.baseUrl() + "/search/json/");
        // Built without an intent, after searchData saved the integrations, so the screen reads
        // the JSON search settings; the storefront count taken next marks where this test's
        // requests start.
        screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        int storefrontRequests = StandIns.storefront.requests().size();

        screen.searchView.setQuery("boots", false);
        pump(() -> !suggestions().isEmpty());
        // The suggestions are the typed word first, then the matching product title.
        assertEquals(Arrays.asList("boots", "Leather Chelsea Boots"), suggestions());
        BackendServer.Received asked = last("/search/json");
        assertEquals("POST", asked.method);
        com.google.gson.JsonObject body = asked.json().getAsJsonObject();
        assertEquals("boots", body.get("query").getAsString());
        assertEquals("site-42", body.get("siteId").getAsString());
        // The POST body carries the query, the site id and a suggestionCount of 4.
        assertEquals(4, body.get("suggestionCount").getAsInt());

        // The results come a page of 4 at a time; scrolling to the end asks for the next page.
        Theme1CategoryFragment list = submit("shoes");
        // The first page request is "q=shoes&page=1" and holds 4 of the 5 titles, so hasNextPage
        // is set.
        assertEquals("q=shoes&page=1", last("/search/json").query);
        assertEquals(4, titles(list).size());
        assertTrue(list.hasNextPage);
        // Scrolling 100000 px reaches the list's end, which asks for page 2; its one remaining
        // title completes the five.
        list.recyclerView.scrollBy(0, 100000);
        pump(() -> titles(list).size() == 5);
        assertEquals("q=shoes&page=2", last("/search/json").query);
        assertEquals(SHOES, new HashSet<>(titles(list)));
        // The storefront saw only the provider's own searches, none of the app's (which send unavailableProducts).
        for (String sent : StandIns.storefront.requests().subList(storefrontRequests, StandIns.storefront.requests().size()))
            assertFalse(sent, sent.contains("unavailableProducts"));

        // The simple search asks the same endpoint with a plain GET as the word is typed.
        searchData("jsonSearch", false, "simpleSearch", true);
        // Rebuilt after simpleSearch is switched on; typing must now send a GET to the same path.
        screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("wool", false);
        pump(() -> !suggestions().isEmpty());
        assertEquals("GET", last("/search/json").method);
        assertTrue(suggestions().toString(), suggestions().contains("Wool Slippers"));
    }

    /** Sets properties (key, value, ...) of the stand-in data's "search" integration and stores the integrations again, as the start-up does. */
    static void searchData(Object... keyValues) throws Exception {
        // Finds the integration named "search" in initialData and reads keyValues in pairs: even
        // indexes are keys cast to String, and odd ones are values turned into JSON with Gson. For
        // example, ("jsonSearch", false, "simpleSearch", true) sets two properties, and add
        // replaces any earlier value under the same key.
        for (com.google.gson.JsonElement i : StandIns.backend.app().getAsJsonObject("initialData").getAsJsonArray("integrations"))
            if (i.getAsJsonObject().get("name").getAsString().equals("search"))
                for (int k = 0; k < keyValues.length; k += 2)
                    i.getAsJsonObject().getAsJsonObject("properties").add((String) keyValues[k], new com.google.gson.Gson().toJsonTree(keyValues[k + 1]));
        // The changed initialData is fetched again, mapped and saved, so the screens built
        // afterwards see the new integrations.
        analytics.BasketUtils.saveIntegrations(analytics.ProductMapper.mapIntegrations(BehindTheChecks.fetchInitialData().c()));
    }

    /**
     * The fragment shown before the result arrives is passed on, so awaitList waits for a
     * different one.
     */
    private Theme1CategoryFragment answer(Intent opened, Intent result) throws Exception {
        Object before = screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer);
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, result);
        return awaitList(before);
    }

    /**
     * Each child of filterOptionsLayout is a TextView; its text is the row label, with a count
     * such as "Brand (1)" once chosen.
     */
    private static List<String> rows(CommonFiltersActivity filters) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < filters.filterOptionsLayout.getChildCount(); i++)
            rows.add(((TextView) filters.filterOptionsLayout.getChildAt(i)).getText().toString());
        return rows;
    }

    /**
     * Clicks every row whose label matches exactly, then advances the looper 300 ms so the chosen
     * fragment is attached.
     */
    private static void tapRow(CommonFiltersActivity filters, String label) {
        for (int i = 0; i < filters.filterOptionsLayout.getChildCount(); i++)
            if (label.contentEquals(((TextView) filters.filterOptionsLayout.getChildAt(i)).getText()))
                filters.filterOptionsLayout.getChildAt(i).performClick();
        idle();
    }

    /**
     * Submitting passes true to setQuery; the fragment shown before it is kept so a stale list is
     * never returned.
     */
    private Theme1CategoryFragment submit(String text) throws Exception {
        Object before = screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer);
        screen.searchView.setQuery(text, true);
        return awaitList(before);
    }

    /** The new result list, once its first page is in (and stays so for a few turns of the looper). */
    private Theme1CategoryFragment awaitList(Object before) throws Exception {
        // Arrays let the lambda keep the last fragment seen and a count across calls.
        Object[] shown = new Object[1];
        int[] settled = new int[1];
        pump(() -> {
            shown[0] = screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer);
            // A list counts as in when it is a new Theme1CategoryFragment, its view exists and its
            // progress bar is not visible.
            boolean in = shown[0] != before && shown[0] instanceof Theme1CategoryFragment && ((Theme1CategoryFragment) shown[0]).getView() != null
                    && ((Theme1CategoryFragment) shown[0]).getProgressBar().getVisibility() != View.VISIBLE;
            // The count resets whenever the list is not in, so the wait ends only after five
            // checks in a row find it in.
            settled[0] = in ? settled[0] + 1 : 0;
            return settled[0] >= 5;
        });
        // pump returns quietly when it times out, so this assertion reports what the container
        // held last.
        assertTrue("no result list: " + shown[0], shown[0] instanceof Theme1CategoryFragment);
        return (Theme1CategoryFragment) shown[0];
    }

    private List<String> suggestions() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < screen.suggestionsLayout.getChildCount(); i++)
            texts.add(((TextView) screen.suggestionsLayout.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * A null product list gives an empty title list rather than an exception.
     */
    private static List<String> titles(Theme1CategoryFragment list) {
        List<String> titles = new ArrayList<>();
        if (list.getProductList() != null)
            for (Product p : list.getProductList()) titles.add(p.getTitle());
        return titles;
    }

    /**
     * Fails if nothing reached the path, and otherwise returns the latest request received there.
     */
    private static BackendServer.Received last(String path) {
        List<BackendServer.Received> sent = StandIns.backend.received(path);
        assertTrue("nothing sent to " + path, !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    /**
     * The latest storefront request as text.
     */
    private static String last() {
        List<String> sent = StandIns.storefront.requests();
        return sent.get(sent.size() - 1);
    }

    private static void idle() {
        // Advances the main looper by 300 ms of virtual time, without any real wait for background
        // threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the main looper while background HTTP threads work, until done or ~6 s. */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        // Each round idles 50 ms of looper time and then sleeps 20 ms of real time, for at most
        // 300 rounds. It returns without failing on timeout, so callers assert afterwards.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }
}
