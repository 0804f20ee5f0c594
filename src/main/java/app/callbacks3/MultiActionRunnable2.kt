/*
 * Applies one of three asynchronous results for its target, chosen by actionType: showing a
 * product found by handle, counting a review vote, or storing the app's initial configuration. For
 * the configuration, the social media accounts are mapped into a ModelList and passed to a
 * ProductLoaderForwarder. That happens either through a posted ModelCallbackRunnable or via a
 * translation request whose callbacks are given the same forwarder. A null social media part falls
 * back to SessionInitializer.queryShopData. A failed load goes to SessionInitializer.reportError.
 */
package app.callbacks3

import android.os.Handler
import android.view.View
import analytics.BasketUtils
import analytics.ListOptionCallback
import analytics.MainThreadResultCallbackWrapper
import analytics.ModelCallbackRunnable
import analytics.OptionsParseCallback
import analytics.ProductMapper
import analytics.WeglotTranslator
import app.shopify.InitialDataCallback
import app.shopify.ProductLoaderForwarder
import app.shopify.SessionInitializer
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.adapter.ReviewListAdapter
import io.realm.Realm
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.ProductReview
import model.FeatureFlags
import models.ModelList

class MultiActionRunnable2(
    val target: Any?,
    val enabled: Boolean,
    val payload: Any?,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val host = target as DetailTabDescriptionActivity;
                val handle = payload as String?;

                host.loadingView.visibility = View.GONE;
                if (enabled) {
                    // The loading view is hidden either way. The product is looked up in the
                    // default Realm only when enabled.
                    val matching = BasketUtils.getProductByHandle(Realm.getDefaultInstance(), handle);
                    host.showProduct(matching);
                }
            }

            1 -> {
                val listAdapter = target as ReviewListAdapter;
                val review = payload as ProductReview;
                // Here enabled selects the vote kind: true adds one like and false adds one
                // dislike. The whole list is then redrawn.
                if (enabled) {
                    review.setLikeCount(review.getLikeCount() + 1L);
                } else {
                    review.setDislikeCount(review.getDislikeCount() + 1L);
                }
                listAdapter.notifyDataSetChanged();
            }

            else -> {
                val host = target as InitialDataCallback;
                val initialData = payload as InitialDataConfigDto;
                if (enabled) {
                    // The store config is saved even when the social media part turns out to be
                    // null.
                    BelritoApplication.instance.storeConfig = initialData.getStoreConfig();
                    if (initialData.getSocialMedia() != null) {
                        val telephone = initialData.getSocialMedia();
                        val marketings = ModelList();
                        // The list always gets id 1, and the two accounts are mapped with 1 and 2
                        // as the second argument.
                        marketings.id = 1;
                        // Apple Business accounts are left out of the stored social media links.
                        if (telephone.getFirstAccount() != null &&
                            telephone.getFirstAccount().getType() != null &&
                            !telephone.getFirstAccount().getType().equals("APPLE_BUSINESS")
                        ) {
                            marketings.firstAccount =
                                ProductMapper.mapAccount(telephone.getFirstAccount(), 1);
                        }
                        if (telephone.getSecondAccount() != null &&
                            telephone.getSecondAccount().getType() != null &&
                            !telephone.getSecondAccount().getType().toString().equals("APPLE_BUSINESS")
                        ) {
                            marketings.secondAccount =
                                ProductMapper.mapAccount(telephone.getSecondAccount(), 2);
                        }
                        Realm.getDefaultInstance().close();
                        val proxy = ProductLoaderForwarder(host);
                        try {
                            if (WeglotTranslator.isEnabled()) {
                                // The wrapper pairs the forwarder with the list. Each translation
                                // callback is handed it, and the no-translation branch calls it
                                // directly.
                                val pairs1 = MainThreadResultCallbackWrapper(proxy, marketings);
                                // The first flag takes precedence over custom translation. With
                                // neither enabled, the wrapper is called with false straight away.
                                if (FeatureFlags.isLangShopEnabled()) {
                                    val items = WeglotTranslator.getFastActionFields(marketings);
                                    // The endpoint base comes from a system property with a
                                    // built-in default, and "/translate" is appended to it.
                                    WeglotTranslator.translateKeys(
                                        System.getProperty("belrito.langShopUrl", "https://api.langshop.app") + "/translate",
                                        items,
                                        OptionsParseCallback(items, marketings, pairs1)
                                    );
                                } else if (FeatureFlags.isCustomTranslationEnabled()) {
                                    val item = WeglotTranslator.getFastActionFields(marketings);
                                    WeglotTranslator.translateWords(
                                        WeglotTranslator.getTranslateUrl(),
                                        item,
                                        ListOptionCallback(item, marketings, pairs1)
                                    );
                                } else {
                                    pairs1.onResult(false);
                                }
                            } else {
                                // Without translation, the list is handed over in a Runnable
                                // posted to the Handler of the current thread's Looper.
                                Handler().post(ModelCallbackRunnable(marketings, proxy));
                            }
                        } catch (e: Exception) {
                            // Any exception while starting the work reports failure to the
                            // forwarder with an empty result array. The stack trace is then
                            // printed.
                            proxy.onResult(false, *arrayOfNulls<Any>(0));
                            e.printStackTrace();
                        }
                    } else {
                        SessionInitializer.queryShopData(host.getInitializer());
                    }
                } else {
                    // A failed load is reported with a new, empty Exception and 0 as the last
                    // argument.
                    SessionInitializer.reportError(host.getInitializer(), Exception(), 0);
                }
            }
        }
    }
}
