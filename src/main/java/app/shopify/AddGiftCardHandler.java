/*
 * Applies the result of the gift-card append mutation to the app-wide checkout and the local Realm
 * store, then reports the outcome to a ResultCallback. invoke receives a QueryResult. A
 * QuerySuccess with no GraphQL errors and no checkout user errors copies the payment due, total
 * price and applied gift cards onto the application's checkout, maps those cards with the
 * requested ids into GiftCard models, and upserts them in one Realm transaction. Every failure
 * path logs through ShopifyLogger under "addGiftCard" and calls onResult with false, adding the
 * first error message where one exists.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import api.ApiModels.ApiRequest;
import api.ApiModels.AppliedGiftCard;
import api.ApiModels.CheckoutUserError;
import api.ApiModels.GiftCardsAppendPayload;
import api.ApiModels.MutationResponse;
import shopifyapi.QueryResult;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.GiftCard;

import shop.graphql.FieldEditor;
import shop.graphql.ErrorEntry;

import analytics.ProductMapper;

/**
 * Parses the addGiftCard mutation result into the current checkout and stores the applied gift cards.
 */
public final class AddGiftCardHandler implements Function1 {
    public final ApiRequest cart;
    public final ResultCallback callback;
    /**
     * Passed to ProductMapper.mapGiftCards together with the applied cards from the response, so
     * the stored models can be built from both.
     */
    public final ArrayList giftCardIds;

    public AddGiftCardHandler(ApiRequest cart, ResultCallback callback, ArrayList giftCardIds) {
        this.cart = cart;
        this.callback = callback;
        this.giftCardIds = giftCardIds;
    }

    @Override
    public final Object invoke(Object o) {
        ApiRequest shopifyCart = this.cart;
        ResultCallback response = this.callback;
        ArrayList gcIds = this.giftCardIds;
        QueryResult result = (QueryResult) o;
        if (result instanceof QueryResult.QuerySuccess) {
                            try {
                                if (((QueryResult.QuerySuccess) result).response.hasErrors) {
                                    ShopifyLogger.logError(shopifyCart, result, "Shopify", "addGiftCard", null);
                                    // Only the first GraphQL error's message reaches the callback;
                                    // the rest appear only in the logged result.
                                    response.onResult(false, ((ErrorEntry) ((QueryResult.QuerySuccess) result).response.errors.get(0)).message);
                                } else if (!(((List) ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getGiftCardsAppendPayload().get("checkoutUserErrors")).isEmpty())) {
                                    ShopifyLogger.logError(shopifyCart, result, "Shopify", "addGiftCard", null);
                                    response.onResult(false, ((CheckoutUserError) ((List) ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getGiftCardsAppendPayload().get("checkoutUserErrors")).get(0)).getMessage());
                                } else {

                                    // Reached only when there are no GraphQL errors and the
                                    // checkoutUserErrors list is empty.
                                    GiftCardsAppendPayload checkout = ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getGiftCardsAppendPayload();
                                    BelritoApplication.instance.checkout.setPaymentDue(checkout.getCheckout().getPaymentDue());
                                    BelritoApplication.instance.checkout.setTotalPrice(checkout.getCheckout().getTotalPrice());
                                    FieldEditor currentCheckout = BelritoApplication.instance.checkout;
                                    List<AppliedGiftCard> appliedGiftCards = checkout.getCheckout().getAppliedGiftCards();
                                    // The applied cards are stored in the checkout's responseData
                                    // under the key that getFieldName returns for
                                    // "appliedGiftCards".
                                    currentCheckout.responseData.put(currentCheckout.getFieldName("appliedGiftCards"), appliedGiftCards);
                                    ArrayList<GiftCard> mGiftCards = ProductMapper.mapGiftCards(checkout.getCheckout().getAppliedGiftCards(), gcIds);
                                    Realm realm = Realm.getDefaultInstance();
                                    // Realm does not allow beginTransaction while a transaction is
                                    // already open on the same thread, so any open transaction is
                                    // committed first.
                                    if (realm.isInTransaction()) {
                                        realm.commitTransaction();
                                    }
                                    realm.beginTransaction();
                                    for (GiftCard giftCard : mGiftCards) {
                                        // Each card is inserted or, if a stored record has the
                                        // same primary key, replaced, so applying the same card
                                        // twice leaves one record.
                                        realm.copyToRealmOrUpdate(giftCard);
                                    }
                                    realm.commitTransaction();

                                    // On success the callback gets the whole append payload rather
                                    // than only the checkout.
                                    response.onResult(true, ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getGiftCardsAppendPayload());
                                }
                            } catch (Exception e) {
                                // The catch covers failed casts, missing payload parts and Realm
                                // errors; unlike the other failure paths, the callback gets a bare
                                // false with no message.
                                ShopifyLogger.logError(shopifyCart, result, "Shopify", "addGiftCard", null);
                                response.onResult(false);
                            }
                        } else {
                            ShopifyLogger.logError(shopifyCart, result, "Shopify", "addGiftCard", null);
                            // Any result that is not a QuerySuccess is cast to ErrorResponse, and
                            // its error message is passed on.
                            response.onResult(false, ((QueryResult.ErrorResponse) result).error.getMessage());
                        }
        // Unit is returned because the handler is used as a Kotlin Function1.
        return Unit.INSTANCE;
    }
}
