/*
 * Writes the product field selection used by product queries, appending straight into the writer's
 * shared StringBuilder. The fields come in a fixed order. First come the price range blocks, the
 * text and flag fields, and the metafields for identifiers supplied by AppUtils. Then a subquery,
 * the options, product type, vendor and description. After those come fuller price ranges with
 * minimum and maximum variant prices, then the media, featured image, images and variants. Nested
 * writers for metafields, options, images, media and variants are created on the same buffer.
 * Every brace or parenthesis opened in a block must be closed in that block, or the whole query
 * text is unbalanced.
 */
package app.shopify;

public class ProductQueryBuilder implements api.ApiModels.ProductQueryDefinition {
    @Override
    public void define(api.ApiModels.ProductQuery productWriter) {
        productWriter.startField("priceRange");
        // Braces around nested selections are appended by hand; each opening brace here is matched
        // by a closing one after the block.
        productWriter.buffer.append('{');
        {
            StringBuilder a2 = productWriter.buffer;
            // The helper writes part of the minVariantPrice block; the appends after it finish the
            // block and the next append closes priceRange.
            androidx.constraintlayout.core.state.k_2.c(a2, "minVariantPrice", '{', "currencyCode", ',');
            a2.append("amount");
            a2.append('}');
        }
        productWriter.buffer.append('}');
        productWriter.startField("compareAtPriceRange");
        productWriter.buffer.append('{');
        {
            StringBuilder a2 = productWriter.buffer;
            // Same construction as the block above, for compareAtPriceRange.
            androidx.constraintlayout.core.state.k_2.c(a2, "minVariantPrice", '{', "currencyCode", ',');
            a2.append("amount");
            a2.append('}');
        }
        productWriter.buffer.append('}');
        productWriter.startField("descriptionHtml");
        productWriter.startField("title");
        productWriter.startField("handle");
        productWriter.startField("onlineStoreUrl");
        productWriter.startField("availableForSale");
        productWriter.startField("tags");
	java.util.List<api.ApiModels.MetafieldIdentifier> list;
	// Identifiers are fetched at build time, so the set of metafields requested can differ between
	// calls.
	list = analytics.AppUtils.getMetafieldIdentifiers();
        productWriter.startField("metafields");
        productWriter.buffer.append("(identifiers:");
        productWriter.buffer.append('[');
        java.lang.String separator = "";
        // The separator is empty before the first item and a comma after it, so three identifiers
        // are written as a,b,c with two commas; an empty list writes identifiers:[] with nothing
        // inside.
        for (api.ApiModels.MetafieldIdentifier item : (java.util.ArrayList<api.ApiModels.MetafieldIdentifier>) list) {
            productWriter.buffer.append(separator);
            item.appendTo(productWriter.buffer);
            separator = ",";
        }
        productWriter.buffer.append(']');
        productWriter.buffer.append(')');
        productWriter.buffer.append('{');
        {
            // Each requested metafield returns namespace, key, value, type and description.
            shop.graphql.GraphQlWriter<api.ApiModels.MetafieldQuery> fragmentWriter = new api.ApiModels.MetafieldQuery(productWriter.buffer);
            fragmentWriter.startField("namespace");
            fragmentWriter.startField("key");
            fragmentWriter.startField("value");
            fragmentWriter.startField("type");
            fragmentWriter.startField("description");
        }
        productWriter.buffer.append('}');
        productWriter.appendSubquery(androidx.constraintlayout.core.state.c_2.j, androidx.constraintlayout.core.state.e_2.i);
        productWriter.startField("options");
        new java.util.HashSet<java.lang.String>();
        {
            // The options selection is braced manually around an OptionQuery that writes name and
            // values.
            productWriter.buffer.append('{');
            {
                shop.graphql.GraphQlWriter<api.ApiModels.OptionQuery> writer1;
                writer1 = new api.ApiModels.OptionQuery(productWriter.buffer);
                writer1.startField("name");
                writer1.startField("values");
            }
            productWriter.buffer.append('}');
        }
        productWriter.startField("productType");
        productWriter.startField("vendor");
        productWriter.startField("description");
        new java.util.HashSet<java.lang.String>();
        // This block traces to
        // compareAtPriceRange{minVariantPrice{amount,currencyCode},maxVariantPrice{amount,currencyCode}}.
        productWriter.startField("compareAtPriceRange");
        productWriter.buffer.append('{');
        {
            productWriter.buffer.append("minVariantPrice");
            productWriter.buffer.append('{');
            {
                StringBuilder a2 = productWriter.buffer;
                a2.append("amount");
                a2.append(',');
                a2.append("currencyCode");
                // This brace closes minVariantPrice. The brace appended after the inner block
                // closes maxVariantPrice, and the one after that closes compareAtPriceRange.
                a2.append('}');
                a2.append(',');
                a2.append("maxVariantPrice");
                a2.append('{');
                a2.append("amount");
                a2.append(',');
                a2.append("currencyCode");
            }
            productWriter.buffer.append('}');
        }
        productWriter.buffer.append('}');
        // Same shape as the compare-at block, but maxVariantPrice lists currencyCode before
        // amount.
        productWriter.startField("priceRange");
        productWriter.buffer.append('{');
        {
            productWriter.buffer.append("minVariantPrice");
            productWriter.buffer.append('{');
            {
                StringBuilder a2 = productWriter.buffer;
                a2.append("amount");
                a2.append(',');
                a2.append("currencyCode");
                a2.append('}');
                a2.append(',');
                a2.append("maxVariantPrice");
                a2.append('{');
                a2.append("currencyCode");
                a2.append(',');
                a2.append("amount");
            }
            productWriter.buffer.append('}');
        }
        productWriter.buffer.append('}');
        productWriter.startField("media");
        {
            StringBuilder mediaArgs = productWriter.buffer;
            java.util.Set medias = new java.util.HashSet<java.lang.String>();
            java.lang.Integer first = null;
	    int edgesDone;
	    edgesDone = 0;
	    // first is set to 250 before the check, so the argument branch is the one taken and media
	    // asks for up to 250 items.
	    first = 250;
            if (first != null) {
                // medias is created just above, so adding "first" succeeds and the
                // duplicate-argument exception cannot fire on this path.
                if (!medias.add("first")) {
                    throw new java.lang.RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
                }
                androidx.constraintlayout.core.state.i_2.b(mediaArgs, '(', "first", ':');
                productWriter.buffer.append(first.intValue());
            } else {
                edgesDone = 1;
            }

            // edgesDone stays 0 only when an argument was written, so the closing parenthesis is
            // appended only when an argument list was opened.
            if (edgesDone == 0) {
                mediaArgs.append(')');
            }
            productWriter.buffer.append('{');
            {
                StringBuilder a2 = productWriter.buffer;
                a2.append("edges");
                a2.append('{');
                {
                    // Each media edge's node fields come from the shared OrderQueryWriter
                    // instance.
                    app.query.builders.OrderQueryWriter mediaWriter = app.query.builders.OrderQueryWriter.orderKind;
                    StringBuilder b2 = a2;
                    b2.append("node");
                    b2.append('{');
                    mediaWriter.writeMedia(new api.ApiModels.MediaWriter(b2));
                    b2.append('}');
                }
                a2.append('}');
            }
            productWriter.buffer.append('}');
        }

        productWriter.startField("featuredImage");
        productWriter.buffer.append('{');
        {
            StringBuilder imageBuffer;
            api.ApiModels.ImageQuery featuredImageWriter;
            featuredImageWriter = new api.ApiModels.ImageQuery(imageBuffer = productWriter.buffer);
            // The featured image selects id and url, with the url taking a transform argument.
            featuredImageWriter.startField("id");
            featuredImageWriter.startField("url");
            api.ApiModels.ImageQuery.UrlArguments urlArguments;
            urlArguments = featuredImageWriter.new UrlArguments(imageBuffer);
            api.ApiModels.ImageTransformInput arguments;
            arguments = new api.ApiModels.ImageTransformInput();
            // Width and height both come from the same call on the application instance, so the
            // image is bounded by a square of that size.
            arguments.maxWidth = androidx.constraintlayout.core.state.k_2.a(com.belrito.BelritoApplication.instance);
            arguments.maxHeight = androidx.constraintlayout.core.state.k_2.a(com.belrito.BelritoApplication.instance);
            urlArguments.transform(arguments);
            // The closing parenthesis is appended only once firstArgument has been cleared, which
            // keeps the argument list balanced.
            if (!urlArguments.firstArgument) {
                urlArguments.buffer.append(')');
            }
        }
        productWriter.buffer.append('}');
        productWriter.startField("images");
        {
            java.util.Set<java.lang.String> edgesFirstArgs = new java.util.HashSet<>();
            java.lang.Integer edgesFirst = null;
            // The images connection uses the same first:250 argument pattern as media, tracked
            // here with imagesArgMissing.
            edgesFirst = 250;
            int imagesArgMissing;
            if (edgesFirst != null) {
                if (!edgesFirstArgs.add("first")) {
                    throw new java.lang.RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
                }
                androidx.constraintlayout.core.state.i_2.b(productWriter.buffer, '(', "first", ':');
                productWriter.buffer.append(edgesFirst.intValue());
                imagesArgMissing = 0;
            } else {
                imagesArgMissing = 1;
            }
            if (imagesArgMissing == 0) {
                productWriter.buffer.append(')');
            }

            productWriter.buffer.append('{');
            {
                StringBuilder f = productWriter.buffer;
                f.append("edges");
                f.append('{');
                {
                    f.append("node");
                    f.append('{');
                    {
                        api.ApiModels.ImageQuery nodeWriter;
                        nodeWriter = new api.ApiModels.ImageQuery(f);
                        nodeWriter.startField("id");
                        // Each image node selects id and the url field without a transform.
                        nodeWriter.url();
                    }
                    f.append('}');
                }
                f.append('}');
            }
            productWriter.buffer.append('}');
        }

        productWriter.startField("variants");
        {
            java.util.Set variantsArgs = new java.util.HashSet<java.lang.String>();
            java.lang.Integer variantsFirst = null;
		// Variants are also capped at first:250. The duplicate-argument test is written the other
		// way round, with the same result.
		variantsFirst = 250;
	    int endEdges2;
            if (variantsFirst != null) {
                endEdges2 = 0;
		if (variantsArgs.add("first")) {
		    androidx.constraintlayout.core.state.i_2.b(productWriter.buffer, '(', "first", ':');
		    productWriter.buffer.append(variantsFirst.intValue());
		} else {
		    throw new java.lang.RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
		}
            } else {
                endEdges2 = 1;
            }
            if (endEdges2 == 0) {
                productWriter.buffer.append(')');
            }
            productWriter.buffer.append('{');
            {
                StringBuilder variantsA2 = productWriter.buffer;
                variantsA2.append("edges");
                variantsA2.append('{');
                {
		    product.query.variants.ProductListQueryBuilder variantsWriter = product.query.variants.ProductListQueryBuilder.instance;
		    {
			StringBuilder f = variantsA2;
			f.append("node");
			f.append('{');
			{
			    // Variant node fields are written by the shared ProductListQueryBuilder instance
			    // on the same buffer.
			    variantsWriter.writeVariant(new api.ApiModels.VariantWriter(f));
			}
			f.append('}');
		    }

                }
                variantsA2.append('}');
            }
            productWriter.buffer.append('}');
        }

    }
}
