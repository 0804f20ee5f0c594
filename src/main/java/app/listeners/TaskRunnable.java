/*
 * A runnable shared by three unrelated tasks, chosen by kind, with target and argument cast to
 * match. Kind 0 forwards a long click to a chat row. Kind 1 shows a loaded page of orders; when
 * the translator is on, it hands the orders to an OrderResponder, either at once or after
 * line-item and variant titles have been sent for translation. Any other kind shows a warning
 * alert on the shipping screen.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import model.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import analytics.AlertHelper;
import analytics.OrderUpdateCallback;
import analytics.WeglotTranslator;
import translation.ParsedField;
import api.ApiModels;
import app.R;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            // Kind 0 replays the given view as a long click on the chat row holder.
            ChatListAdapter.ViewHolder viewHolder = (ChatListAdapter.ViewHolder) this.target;
            View view = (View) this.argument;
            viewHolder.onLongClick(view);
            return;
        } else if (kind == 1) {
            CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.target;
            ApiModels.OrderConnection orderConnection = (ApiModels.OrderConnection) this.argument;
            // 8 is View.GONE; the empty and loading views are both hidden before any of the paths
            // below runs.
            commonOrderFragment.emptyView.setVisibility(8);
            commonOrderFragment.loadingView.setVisibility(8);
            if (WeglotTranslator.isEnabled()) {
                List<ApiModels.OrderEdge> orders = orderConnection.getEdges();
                CommonOrderFragment.OrderResponder orderResponder = new CommonOrderFragment.OrderResponder(commonOrderFragment, orderConnection);
                // When translation is set to be skipped, the responder completes at once with
                // false and no words are sent.
                if (FeatureFlags.isTranslationSkipped()) {
                    orderResponder.onComplete(false);
                } else if (FeatureFlags.isOrderTranslationEnabled()) {
                    // Fields from all orders are gathered into one flat list, so the translator is
                    // called once for the whole page.
                    ArrayList translationWords = new ArrayList();
                    for (int orderIndex = 0; orderIndex < orders.size(); orderIndex++) {
                        ApiModels.OrderEdge orderEntry = orders.get(orderIndex);
                        ArrayList orderWords = new ArrayList();
                        // Orders with no node, no line items or an empty item list add nothing.
                        if (orderEntry.getNode() != null && orderEntry.getNode().getLineItems() != null && orderEntry.getNode().getLineItems().getItems() != null && orderEntry.getNode().getLineItems().getItems().size() > 0) {
                            for (int itemIndex = 0; itemIndex < orderEntry.getNode().getLineItems().getItems().size(); itemIndex++) {
                                // Each non-empty line-item title becomes a field with category
                                // "order" and key "keyName", where index is the order and
                                // childIndex the item. The second item of the first order gets
                                // index 0 and childIndex 1.
                                if (!TextUtils.isEmpty(((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getTitle())) {
                                    ParsedField parsedField = new ParsedField();
                                    parsedField.index = orderIndex;
                                    parsedField.key = "keyName";
                                    parsedField.category = "order";
                                    parsedField.text = ((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getTitle();
                                    parsedField.childIndex = itemIndex;
                                    orderWords.add(parsedField);
                                }
                                // A variant title is added as a "keyVariantType" field only when
                                // the variant exists, the title is non-empty, and it is neither
                                // "Default Title" nor "Default" in any letter case.
                                if (!(((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getVariant() == null || TextUtils.isEmpty(((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getVariant().getTitle()) || "Default Title".equalsIgnoreCase(((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getVariant().getTitle()) || "Default".equalsIgnoreCase(((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getVariant().getTitle()))) {
                                    ParsedField variantField = new ParsedField();
                                    variantField.index = orderIndex;
                                    variantField.key = "keyVariantType";
                                    variantField.category = "order";
                                    variantField.text = ((ApiModels.OrderLineItem) orderEntry.getNode().getLineItems().getItems().get(itemIndex)).getNode().getVariant().getTitle();
                                    variantField.childIndex = itemIndex;
                                    orderWords.add(variantField);
                                }
                            }
                        }
                        translationWords.addAll(orderWords);
                    }
                    // The callback gets the same field list, the orders and the responder, so the
                    // results can be matched back to their order and item indexes.
                    WeglotTranslator.translateWords(WeglotTranslator.getTranslateUrl(), translationWords, new OrderUpdateCallback(translationWords, orders, orderResponder));
                } else {
                    // If the translator is on but order translation is off, the responder
                    // completes at once with false, as in the skip case.
                    orderResponder.onComplete(false);
                }
            } else {
                // Without the translator, the raw order edges go straight into a new adapter along
                // with the fragment's loading view.
                commonOrderFragment.recyclerView.setAdapter(new OrderShopifyAdapter(orderConnection.getEdges(), commonOrderFragment.getActivity(), commonOrderFragment.loadingView));
            }
        } else {
            // Other kinds expect a CommonShippingFragment target and an Object[] argument.
            CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
            Object[] args = (Object[]) this.argument;
            // The first array element, if present, is the message; a null or empty array falls
            // back to the generic error string. The title and button text are uppercased.
            new AlertHelper(commonShippingFragment.getCurrentContext()).showAlertWithIcon(R.drawable.warning_icon, commonShippingFragment.getString(R.string.alert_title_warning).toUpperCase(), args != null && args.length > 0 ? (String) args[0] : commonShippingFragment.getString(R.string.ann_error_has_occured), commonShippingFragment.getString(R.string.button_title_ok).toUpperCase(), new androidx.core.widget.c_2(commonShippingFragment, 2), false);
        }
    }
}
