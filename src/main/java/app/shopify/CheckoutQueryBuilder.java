/*
 * Writes the full GraphQL selection set for a checkout into the builder's shared StringBuilder. It
 * covers price totals, applied gift cards, custom attributes, contact and tax flags, up to 10
 * discount applications, the shipping address, available shipping rates, the chosen shipping line
 * and up to 250 line items. All text goes onto fieldBuilder.buffer in call order, including what
 * the nested query wrappers write, because each wrapper is constructed on that same buffer. Braces
 * appended by hand must pair up with those passed to helper calls; one missing brace moves every
 * later field into the wrong selection.
 */
package app.shopify;

import java.util.HashSet;
import java.util.Set;

import fragments.DiscountApplicationFields;
import shop.graphql.GraphQlWriter;
import api.ApiModels;

/**
 * Holds no fields, so define depends only on the builder passed in.
 */
public class CheckoutQueryBuilder implements ApiModels.ApiResponseListener {
    @Override
    public void define(ApiModels.FieldBuilder fieldBuilder) {
        fieldBuilder.startField("lineItemsSubtotalPrice");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "amount", ',', "currencyCode");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("appliedGiftCards");
        fieldBuilder.buffer.append('{');
        StringBuilder giftCardsBuffer;
        // The gift-card writer shares the buffer, so its appendField calls interleave with the
        // direct appends in call order. The inner assignment only keeps a second reference to the
        // buffer.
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
        fieldBuilder.buffer.append('}');
        // Custom attributes follow the same brace, helper call, brace pattern as the money fields,
        // with key and value as the two names.
        fieldBuilder.startField("customAttributes");
        fieldBuilder.buffer.append('{');
        androidx.constraintlayout.core.state.j_2.d(fieldBuilder.buffer, "key", ',', "value");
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
        // A fresh set for this argument list, so the RuntimeException for a repeated name can only
        // come from adding the same name twice in this list.
        Set discountArgumentNames = new HashSet<>();
        Integer discountFirst = 10;
        // Declared early but used by the lineItems arguments: it stays 1 until a lineItems
        // argument is written, and then it decides the closing parenthesis there.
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
        // discountFirst is the literal 10, so the flag is always 0 here and the closing
        // parenthesis is always appended before the selection brace.
        if (noDiscountArguments == 0) {
            discountArgumentsBuffer.append(')');
        }
        fieldBuilder.buffer.append('{');
        StringBuilder discountEdgesBuffer = fieldBuilder.buffer;
        discountEdgesBuffer.append("edges");
        discountEdgesBuffer.append('{');
        DiscountApplicationFields discountApplicationFields = DiscountApplicationFields.INSTANCE;
        discountEdgesBuffer.append("node");
        discountEdgesBuffer.append('{');
        // The shared DiscountApplicationFields instance writes the node's fields through a
        // DiscountApplicationQuery built on this same buffer. The next line closes node and edges,
        // and the one after closes discountApplications.
        discountApplicationFields.define(new ApiModels.DiscountApplicationQuery(discountEdgesBuffer));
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
        // Address fields go through a MailingAddressQuery on the same buffer: twelve names are
        // passed to three helper calls, then phone is added.
        ApiModels.MailingAddressQuery addr = new ApiModels.MailingAddressQuery(fieldBuilder.buffer);
        androidx.constraintlayout.core.state.m_2.c(addr, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.n_2.c(addr, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.n_2.c(addr, "zip", "firstName", "lastName", "name");
        addr.startField("phone");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("availableShippingRates");
        fieldBuilder.buffer.append('{');
        StringBuilder shippingRatesBuffer = fieldBuilder.buffer;
        // The brace characters passed to these four calls, two opening and two closing, balance
        // each other, so the append after them closes availableShippingRates.
        androidx.constraintlayout.core.state.k_2.c(shippingRatesBuffer, "ready", ',', "shippingRates", '{');
        androidx.constraintlayout.core.state.k_2.c(shippingRatesBuffer, "handle", ',', "price", '{');
        androidx.constraintlayout.core.state.k_2.c(shippingRatesBuffer, "amount", ',', "currencyCode", '}');
        androidx.constraintlayout.core.state.i_2.b(shippingRatesBuffer, ',', "title", '}');
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("shippingLine");
        fieldBuilder.buffer.append('{');
        StringBuilder shippingLineBuffer = fieldBuilder.buffer;
        // The shipping line uses the same balance: one opening and one closing brace are passed to
        // the helpers. Then title is appended after a comma, and the next brace closes
        // shippingLine.
        androidx.constraintlayout.core.state.k_2.c(shippingLineBuffer, "handle", ',', "price", '{');
        androidx.constraintlayout.core.state.k_2.c(shippingLineBuffer, "amount", ',', "currencyCode", '}');
        shippingLineBuffer.append(',').append("title");
        fieldBuilder.buffer.append('}');
        fieldBuilder.startField("lineItems");
        StringBuilder lineItemArgumentsBuffer = fieldBuilder.buffer;
        Set lineItemArgumentNames = new HashSet<>();
        // Line items are capped at 250. Clearing noLineItemArguments to 0 here is what makes the
        // next check append the closing parenthesis.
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
        // The line-item wrapper shares the buffer. Title, quantity and the product fragment from a
        // new ProductFragmentBuilder are written before the discount allocations.
        ApiModels.CheckoutLineItemQuery lineItem = new ApiModels.CheckoutLineItemQuery(lineItemEdgesBuffer);
        lineItem.startField("title");
        lineItem.startField("quantity");
        lineItem.addProductFragment(new ProductFragmentBuilder());
        lineItem.startField("discountAllocations");
        // Opens the discountAllocations selection; the helper call that follows receives one more
        // opening brace among its arguments.
        lineItemEdgesBuffer.append('{');
        androidx.constraintlayout.core.state.k_2.c(lineItemEdgesBuffer, "allocatedAmount", '{', "currencyCode", ',');
        // Four braces were opened after the lineItems brace: two passed to helpers, plus the node
        // and discountAllocations braces appended by hand. These four closing braces match them,
        // leaving only lineItems for the final append.
        lineItemEdgesBuffer.append("amount").append('}').append('}').append('}').append('}');
        fieldBuilder.buffer.append('}');
    }
}
