/*
 * Two builders in one class, both driven by the stored token string. define writes a
 * customerAccessTokenRenew mutation that selects userErrors (field, message) and the new
 * customerAccessToken with accessToken and expiresAt. write instead opens a Blog fragment on a
 * NodeFieldWriter and lets a CountryPickerListener, built with the same string, add the articles
 * selection through BlogFields before the fragment is closed.
 */
package app.shopify;

import app.callbacks.CountryPickerListener;
import shop.graphql.GraphQlWriter;
import api.ApiModels.ApiRequest;
import api.ApiModels.BlogFields;
import api.ApiModels.MutationDefinition;
import api.ApiModels.NodeFragment;
import api.ApiModels.NodeFieldWriter;

public final class CustomerTokenRenewQuery implements MutationDefinition, NodeFragment {
    public final String token;

    public CustomerTokenRenewQuery(String str) {
        this.token = str;
    }

    @Override
    public void define(ApiRequest apiRequest) {
        String str = this.token;
        apiRequest.startField("customerAccessTokenRenew");
        apiRequest.builder.append("(customerAccessToken:");
        // A null token throws NullPointerException here, before the token is written.
        GraphQlWriter.appendQuoted(apiRequest.builder, str.toString());
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb = apiRequest.builder;
        sb.append("userErrors");
        sb.append('{');
        sb.append("field");
        sb.append(',');
        sb.append("message");
        sb.append('}');
        // The comma separates userErrors from customerAccessToken inside the mutation's selection.
        sb.append(',');
        sb.append("customerAccessToken");
        sb.append('{');
        sb.append("accessToken");
        sb.append(',');
        sb.append("expiresAt");
        sb.append('}');
        apiRequest.builder.append('}');
    }

    @Override
    public void write(NodeFieldWriter nodeFieldWriter) {
        String str = this.token;
        CountryPickerListener countryPickerListener = new CountryPickerListener(str);
        nodeFieldWriter.startFragment("Blog");
        countryPickerListener.buildArticlesQuery(new BlogFields(nodeFieldWriter.builder));
        // Closes the Blog fragment opened by startFragment.
        nodeFieldWriter.builder.append('}');
    }
}
