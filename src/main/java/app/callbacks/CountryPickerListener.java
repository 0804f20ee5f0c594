/*
 * Two unrelated uses share one holder object. buildArticlesQuery reads data as a String cursor and
 * writes an articles query, while onCountrySelected reads data as a CommonShippingFragment and
 * applies the picked country to it. Calling a method whose expected type data does not hold throws
 * ClassCastException.
 */
package app.callbacks;

import api.ApiModels;
import shop.graphql.ArgumentAppender;
import shop.graphql.GraphQlWriter;
import models.Constants;
import app.model.CountryStateList;
import app.querytext.QueryText;

import com.hbb20.CountryCodePicker;
import com.belrito.base.fragment.CommonShippingFragment;

public final class CountryPickerListener implements CountryCodePicker.OnCountryChangeListener {
    /**
     * This is either a paging cursor String or a CommonShippingFragment, depending on which method
     * will use it.
     */
    public final Object data;

    public CountryPickerListener(Object data) {
        this.data = data;
    }

    // Appends the articles connection, with paging arguments and article fields, to the query.
    public void buildArticlesQuery(ApiModels.BlogFields q) {
        // A null cursor is allowed and simply leaves the after argument out.
        final String after = (String) this.data;
        q.appendField("articles");
        ArgumentAppender parent = q.new ArticlesArguments(q.builder);
        // first, sortKey and reverse are fixed values, so those three arguments are always
        // written. Only after depends on the input.
        Integer first = 10;
        if (first != null) {
            parent.appendArgument("first");
            q.builder.append(first);
        }
        ApiModels.ArticleSortKeys sortKey = ApiModels.ArticleSortKeys.PUBLISHED_AT;
        if (sortKey != null) {
            parent.appendArgument("sortKey");
            q.builder.append(sortKey.toString());
        }
        Boolean reverse = Boolean.TRUE;
        if (reverse != null) {
            parent.appendArgument("reverse");
            q.builder.append(reverse);
        }
        if (after != null) {
            parent.appendArgument("after");
            GraphQlWriter.appendQuoted(q.builder, after);
        }
        // Whether ')' is needed is left to the appender's firstArg flag rather than tracked here.
        if (!parent.firstArg) {
            parent.builder.append(')');
        }
        q.builder.append('{');
        // The article and image writers below are built on this same builder, so their call order
        // is exactly the order of fields in the query text.
        StringBuilder builder = q.builder;
        androidx.constraintlayout.core.state.k_2.c(builder, "pageInfo", '{', "hasNextPage", ',');
        QueryText.append(builder, "hasPreviousPage", '}', ',', "edges");
        QueryText.append(builder, '{', "cursor", ',', "node");
        builder.append('{');
        final GraphQlWriter<ApiModels.ArticleFields> article = new ApiModels.ArticleFields(builder);
        article.appendField("authorV2");
        builder.append('{');
        builder.append("name");
        builder.append('}');
        article.appendField("contentHtml");
        article.appendField("title");
        article.appendField("tags");
        article.appendField("onlineStoreUrl");
        article.appendField("image");
        builder.append('{');
        final ApiModels.ImageQuery imageProj = new ApiModels.ImageQuery(builder);
        imageProj.url();
        imageProj.appendField("id");
        // These three braces close the image selection, the node, and the block opened before
        // "cursor". The brace on the next line closes the articles selection opened after its
        // arguments.
        builder.append('}').append('}').append('}');
        q.builder.append('}');
    }

    @Override
    public void onCountrySelected() {
        CommonShippingFragment shippingFragment = (CommonShippingFragment)this.data;
        shippingFragment.setStateList(new CountryStateList(shippingFragment.getContext(), shippingFragment.countryCodePicker.getSelectedCountryNameCode().replace("İ", "I")));
        // The chained assignment updates both the global Constants.countryCode and the fragment's
        // own field.
        Constants.countryCode = shippingFragment.selectedCountryCode = shippingFragment.countryCodePicker.getSelectedCountryNameCode();
        String shippingFragment2 = shippingFragment.selectedCountryName = shippingFragment.countryCodePicker.getSelectedCountryName();
        shippingFragment.countryTextView.setText(shippingFragment2);
    }
}
