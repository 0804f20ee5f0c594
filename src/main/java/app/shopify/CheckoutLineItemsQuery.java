/*
 * Writes the GraphQL selection set for a checkout into the builder's shared StringBuilder. It
 * covers price totals, applied gift cards, contact and tax flags, up to 10 discount applications,
 * the shipping address, and up to 250 line items with discount allocations, titles, quantities and
 * product fields. Every step appends straight onto fieldBuilder.buffer. The nested query wrappers
 * created along the way are built on that same buffer, so the text comes out in exactly the order
 * of the calls. Each brace opened for a nested selection must be closed by a later append before
 * the next sibling field starts, or later fields land inside the wrong parent.
 */
package app.shopify;

import java.util.HashSet;
import java.util.Set;

import shop.graphql.GraphQlWriter;
import selections.DiscountApplicationSelection;
import api.ApiModels;
import strings.StringBuilderUtils;

/**
 * Holds no fields, so its output depends only on the builder passed in and one instance can write
 * any number of queries.
 */
public class CheckoutLineItemsQuery implements ApiModels.ApiResponseListener {

    /** Writes the checkout's fields (define under the name the mutation writer calls). */
    public void buildQuery(ApiModels.FieldBuilder fieldBuilder) {
        // Adds nothing of its own, so its output always equals a direct define call on the same
        // builder.
        define(fieldBuilder);
    }

    @Override
    public void define(ApiModels.FieldBuilder fieldBuilder) {
        // Money-valued fields follow one pattern: the field name, an opening brace, a helper call
        // given the two subfield names, and a closing brace.
        fieldBuilder.startField("lineItemsSubtotalPrice");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "amount", ',', "currencyCode");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("appliedGiftCards");
        fieldBuilder.buffer.append('{');
        StringBuilder giftCardsBuffer;
        // The gift-card writer wraps the same buffer object, so its appendField calls and the
        // direct appends on giftCardsBuffer interleave in call order. The assignment inside the
        // constructor call only keeps a second reference to that buffer.
        GraphQlWriter<ApiModels.AppliedGiftCardQuery> giftCards = new ApiModels.AppliedGiftCardQuery(giftCardsBuffer = fieldBuilder.buffer);
        giftCards.appendField("balance");
        giftCardsBuffer.append('{');
        giftCardsBuffer.append("amount");
        androidx.constraintlayout.core.state.i_2.b(giftCardsBuffer, ',', "currencyCode", '}');
        giftCards.appendField("amountUsed");
        giftCardsBuffer.append('{');
        giftCardsBuffer.append("amount");
        androidx.constraintlayout.core.state.i_2.b(giftCardsBuffer, ',', "currencyCode", '}');
        giftCards.appendField("lastCharacters");
        giftCards.appendField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.k_2.c(giftCardsBuffer.append('{'), "amount", ',', "currencyCode", '}');
        // Closes the appliedGiftCards brace opened before the writer was created.
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("note");
        fieldBuilder.startField("webUrl");
        fieldBuilder.startField("email");
        fieldBuilder.startField("taxesIncluded");
        fieldBuilder.startField("taxExempt");
        fieldBuilder.startField("requiresShipping");
        fieldBuilder.startField("paymentDue");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "amount", ',', "currencyCode");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("subtotalPrice");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "amount", ',', "currencyCode");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("totalTax");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "amount", ',', "currencyCode");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("ready");
        fieldBuilder.startField("currencyCode");
        fieldBuilder.startField("discountApplications");
        StringBuilder discountArgumentsBuffer = fieldBuilder.buffer;
        // The name set is new for this argument list, so the RuntimeException is raised only if
        // the same argument name is added twice within this one list.
        Set discountArgumentNames = new HashSet<>();
        Integer discountFirst = 10;
        // Declared here but used by the lineItems argument list further down: it stays 1 until a
        // lineItems argument is written, and then it decides whether that list gets its closing
        // parenthesis.
        int noLineItemArguments = 1;
        int noDiscountArguments;
        if (discountFirst != null) {
            if (!discountArgumentNames.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(discountArgumentsBuffer, '(', "first", ':');
            fieldBuilder.buffer.append(discountFirst);
            noDiscountArguments = 0;
        } else {
            noDiscountArguments = 1;
        }
        // discountFirst is the literal 10, so the first branch always runs, the flag is 0, and the
        // parenthesis closing the argument list is appended before the selection brace.
        if (noDiscountArguments == 0) {
            discountArgumentsBuffer.append(')');
        }
        fieldBuilder.buffer.append('{');
        StringBuilder discountEdgesBuffer = fieldBuilder.buffer;
        discountEdgesBuffer.append("edges");
        discountEdgesBuffer.append('{');
        DiscountApplicationSelection discountApplicationSelection = DiscountApplicationSelection.INSTANCE;
        discountEdgesBuffer.append("node");
        discountEdgesBuffer.append('{');
        // The node's fields come from the shared DiscountApplicationSelection instance, which
        // writes through a DiscountApplicationQuery built on this same buffer.
        discountApplicationSelection.define(new ApiModels.DiscountApplicationQuery(discountEdgesBuffer));
        // Closes node and edges; the append after this one closes discountApplications itself.
        discountEdgesBuffer.append('}').append('}');
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("totalPrice");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "amount", ',', "currencyCode");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("appliedGiftCards");
        fieldBuilder.buffer.append('{');
        StringBuilder secondGiftCardsBuffer;
        GraphQlWriter<ApiModels.AppliedGiftCardQuery> secondGiftCards = new ApiModels.AppliedGiftCardQuery(secondGiftCardsBuffer = fieldBuilder.buffer);
        secondGiftCards.appendField("balance");
        secondGiftCardsBuffer.append('{');
        secondGiftCardsBuffer.append("amount");
        androidx.constraintlayout.core.state.i_2.b(secondGiftCardsBuffer, ',', "currencyCode", '}');
        secondGiftCards.appendField("amountUsed");
        secondGiftCardsBuffer.append('{');
        secondGiftCardsBuffer.append("amount");
        androidx.constraintlayout.core.state.i_2.b(secondGiftCardsBuffer, ',', "currencyCode", '}');
        secondGiftCards.appendField("lastCharacters");
        secondGiftCards.appendField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.k_2.c(secondGiftCardsBuffer.append('{'), "amount", ',', "currencyCode", '}');
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("shippingAddress");
        fieldBuilder.buffer.append('{');
        // The address wrapper shares the buffer: twelve field names are passed through three
        // helper calls, and phone is added last, before the address brace closes.
        ApiModels.MailingAddressQuery v = new ApiModels.MailingAddressQuery(fieldBuilder.buffer);
        androidx.constraintlayout.core.state.m_2.c(v, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.n_2.c(v, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.n_2.c(v, "zip", "firstName", "lastName", "name");
        v.startField("phone");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("lineItems");
        StringBuilder lineItemArgumentsBuffer = fieldBuilder.buffer;
        Set lineItemArgumentNames = new HashSet<>();
        // Line items are capped at 250 per request. Clearing noLineItemArguments to 0 inside this
        // branch is what makes the next check append the closing parenthesis.
        Integer lineItemsFirst = 250;
        if (lineItemsFirst != null) {
            if (!lineItemArgumentNames.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(lineItemArgumentsBuffer, '(', "first", ':');
            fieldBuilder.buffer.append(lineItemsFirst);
            noLineItemArguments = 0;
        }
        if (noLineItemArguments == 0) {
            lineItemArgumentsBuffer.append(')');
        }
        fieldBuilder.buffer.append('{');
        StringBuilder lineItemEdgesBuffer = fieldBuilder.buffer;
        androidx.constraintlayout.core.state.k_2.c(lineItemEdgesBuffer, "edges", '{', "cursor", ',');
        lineItemEdgesBuffer.append("node");
        lineItemEdgesBuffer.append('{');
        ApiModels.CheckoutLineItemQuery node = new ApiModels.CheckoutLineItemQuery(lineItemEdgesBuffer);
        node.startField("discountAllocations");
        StringBuilderUtils.appendParts(lineItemEdgesBuffer, '{', "allocatedAmount", '{', "currencyCode");
        // StringBuilder.append returns its receiver, so afterDiscounts is the same object as
        // lineItemEdgesBuffer. These two closing braces balance the two opening braces passed to
        // appendParts.
        StringBuilder afterDiscounts = lineItemEdgesBuffer.append(',').append("amount").append('}').append('}');
        node.startField("title");
        node.startField("quantity");
        // Product fields are delegated to a new ProductFragmentBuilder through the line-item query
        // wrapper.
        node.addProductFragment(new ProductFragmentBuilder());
        // Four braces were opened after the lineItems brace: one passed to the helper, the node
        // brace, and two passed to appendParts. These two closing braces and the two after amount
        // balance them, leaving the final append to close lineItems.
        afterDiscounts.append('}').append('}');
        fieldBuilder.buffer.append('}');
    }
}
