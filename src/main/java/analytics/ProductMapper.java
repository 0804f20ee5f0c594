package analytics;

import com.belrito.BelritoApplication;

import java.util.List;

import api.ApiModels;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.ImageDto;
import model.BlogPage;
import model.Collection2;
import model.Country;
import model.Currency;
import model.ImageEntity;
import model.Product;

/**
 * Maps Storefront API and backend DTOs to the app's stored models.
 */
public final class ProductMapper {
    private ProductMapper() {
    }

    /** The GraphQL id's text (EntityId.value), or null. */
    private static String idOf(ApiModels.Model model) {
        // A model without an id gives null, so the stored id stays unset rather than failing.
        return model.getId() != null ? model.getId().value : null;
    }

    /** The url of an image object read from a response, or null. */
    private static String imageUrl(Object image) {
        // Anything that is not a model, including an absent image, gives null instead of a cast
        // failure. A url that is present must be a String.
        return image instanceof ApiModels.Model ? (String) ((ApiModels.Model) image).get("url") : null;
    }

    /** A stored collection; its title is the app builder's category title when the category maps to it. */
    public static Collection2 mapCollection(ApiModels.Collection collection, List<CategoryDto> categories) {
        Collection2 stored = new Collection2();
        stored.id = idOf(collection);
        stored.title = collection.getTitle();
        stored.handle = collection.getHandle();
        stored.description = (String) collection.get("description");
        String url = imageUrl(collection.get("image"));
        if (url != null) {
            stored.image = new ImageEntity();
            stored.image.url = url;
        }
        // The category title replaces the storefront title only when both the categories and an id
        // exist; otherwise the storefront title stays.
        if (categories != null && stored.id != null) {
            for (CategoryDto category : categories) {
                String categoryId = category.c();
                // A category id matches either the whole stored id or its last path segment. For
                // example, "a/b/42" matches category "42" but not "142", because the "/" is part
                // of the suffix.
                if (categoryId != null && (categoryId.equals(stored.id) || stored.id.endsWith("/" + categoryId))) {
                    // A matching category without a title keeps the storefront title. Only the
                    // first match counts.
                    if (category.b() != null) {
                        stored.title = category.b();
                    }
                    break;
                }
            }
        }
        return stored;
    }

    /** A market country: ISO code, name and currency (read from localization.country / availableCountries). */
    public static Country toCountry(ApiModels.CountryData data) {
        // A null country passes through as null.
        if (data == null) {
            return null;
        }
        Country country = new Country(BelritoApplication.instance, (String) data.get("isoCode"));
        country.name = (String) data.get("name");
        Object currency = data.get("currency");
        // The currency is set only when the answer holds a currency object; otherwise it is left
        // as the constructor made it.
        if (currency instanceof ApiModels.Model) {
            ApiModels.Model c = (ApiModels.Model) currency;
            country.currency = new Currency((String) c.get("isoCode"), (String) c.get("name"), (String) c.get("symbol"));
        }
        return country;
    }

    /** The stored product for a storefront product node; null when it has no id. */
    public static Product mapProduct(ApiModels.Product node) {
        // A null node or a node without an id gives null, which toProducts skips.
        if (node == null || node.getId() == null) {
            return null;
        }
        Product product = new Product();
        product.id = idOf(node);
        product.productId = product.id;
        product.title = node.getTitle();
        product.name = node.getTitle();
        product.handle = node.getHandle();
        product.description = (String) node.get("description");
        product.vendor = (String) node.get("vendor");
        product.productType = (String) node.get("productType");
        product.webUrl = (String) node.get("onlineStoreUrl");
        // the link a share carries (ShareClickListener) is the product's web page too
        product.shareUrl = product.webUrl;
        // Only a Boolean true counts as available; an absent or null field means not for sale.
        product.availableForSale = Boolean.TRUE.equals(node.get("availableForSale"));
        Object priceRange = node.get("priceRange");
        if (priceRange instanceof ApiModels.Model) {
            Object min = ((ApiModels.Model) priceRange).get("minVariantPrice");
            if (min instanceof ApiModels.Model) {
                Object amount = ((ApiModels.Model) min).get("amount");
                // The amount may arrive as text or as a number, and String.valueOf gives both the
                // same text form. For example, "19.90" gives priceAmount 19.9.
                product.price = amount != null ? String.valueOf(amount) : null;
                product.currency = (String) ((ApiModels.Model) min).get("currencyCode");
                if (product.price != null) {
                    try {
                        // An unparseable amount keeps the price text but leaves priceAmount and
                        // priceValue unset.
                        product.priceAmount = Double.parseDouble(product.price);
                        product.priceValue = product.priceAmount;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        product.imageUrl = imageUrl(node.get("featuredImage"));
        // Must run last: the details read the id, price, priceAmount, currency, title and vendor
        // set above.
        mapProductDetails(product, node);
        return product;
    }

    /** The stored products of a connection's edges; edges without a mappable node are skipped. */
    public static RealmList<Product> toProducts(List<ApiModels.ProductEdge> edges) {
        // Never null; a null edge list gives an empty list.
        RealmList<Product> products = new RealmList<>();
        if (edges != null) {
            for (ApiModels.ProductEdge edge : edges) {
                // Null edges and nodes without an id are dropped, so the result can be shorter
                // than the edges.
                Product product = edge != null ? mapProduct(edge.getNode()) : null;
                if (product != null) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    /**
     * The stored page; withBody, or an answer that holds the body (a product tab's page fetched by
     * id, PageFetchCallback), also keeps the page body as its description.
     */
    public static BlogPage mapPage(ApiModels.ProductNode node, boolean withBody) {
        BlogPage page = new BlogPage();
        page.id = idOf(node);
        page.title = node.getTitle();
        page.handle = node.getHandle();
        page.url = (String) node.get("onlineStoreUrl");
        // Without withBody, the description stays unset unless the answer carries a body anyway.
        if (withBody || node.get("body") != null) {
            page.description = (String) node.get("body");
        }
        return page;
    }

    /** The stored image of a showcase image. */
    public static ImageEntity toEntity(ImageDto image) {
        ImageEntity entity = new ImageEntity();
        // The image must not be null.
        entity.url = image.e();
        return entity;
    }

    /** A fast action account; slot is 1 for the first account and 2 for the second. */
    public static models.SocialAccount mapAccount(io.swagger.client.model.SocialMediaAccountDto dto, int slot) {
        models.SocialAccount account = new models.SocialAccount();
        account.type = dto.getType();
        account.title = dto.getTitle();
        account.value = dto.getValue();
        // The slot is stored as given and not checked against 1 or 2.
        account.slot = slot;
        return account;
    }

    /** The stored product of a storefront product (as mapProduct). */
    public static Product toProduct(ApiModels.Product node) {
        return mapProduct(node);
    }

    /** The stored page of a fetched page (as mapPage). */
    public static BlogPage mapBlogPage(ApiModels.ProductNode node, boolean withBody) {
        return mapPage(node, withBody);
    }

    /** A menu entry as stored: id, title, type, parent and its child entries. */
    public static model.MenuItem toMenuItem(io.swagger.client.model.MenuDtoV2 dto) {
        model.MenuItem item = new model.MenuItem();
        item.id = dto.getId();
        item.title = dto.getTitle();
        // The type is the enum's text, or null when the menu entry has none.
        item.type = dto.A() != null ? dto.A().getValue() : null;
        item.parentId = dto.getParentId();
        item.sequence = dto.getSequence();
        item.menuId = dto.getTargetId();
        // Without children, the list stays unset rather than empty. The recursion goes as deep as
        // the menu tree.
        if (dto.getChildren() != null) {
            item.children = new RealmList<>();
            for (io.swagger.client.model.MenuDtoV2 child : dto.getChildren())
                item.children.add(toMenuItem(child));
        }
        return item;
    }

    /** The native checkout settings as stored on the app config (JSON). */
    public static String toCheckoutConfig(io.swagger.client.model.CheckoutConfigDto dto) {
        // A null dto is stored as the JSON text "null".
        return new com.google.gson.Gson().toJson(dto);
    }

    /** The theme as stored, under the app's id; the menu type gives the main menu style (a tab menu shows the tab bar). */
    public static model.ThemeSettings toThemeEntity(io.swagger.client.model.ThemeConfigDTO dto, String appId) {
        model.ThemeSettings theme = new model.ThemeSettings();
        theme.id = appId;
        theme.fontFamily = dto.getFontFamily();
        theme.primaryColor = dto.getPrimaryColor();
        theme.primaryTextColor = dto.getPrimaryTextColor();
        theme.secondaryColor = dto.getSecondaryColor();
        theme.secondaryTextColor = dto.getSecondaryTextColor();
        // Only "TAB_MENU" gives "TAB_BAR". Any other value, or none, gives "SIDE_MENU".
        theme.menuStyle = dto.t() != null && "TAB_MENU".equals(dto.t().getValue()) ? "TAB_BAR" : "SIDE_MENU";
        theme.variantSelectorType = dto.getVariantSelectorType();
        // Boolean.TRUE.equals turns a null flag into false. instantCartEnabled and
        // finalSaleBadgeEnabled are copied as they are and may stay null.
        theme.quickSortEnabled = Boolean.TRUE.equals(dto.getQuickSortEnabled());
        theme.instantCartEnabled = dto.getInstantCartEnabled();
        theme.recommendedProductsEnabled = Boolean.TRUE.equals(dto.getRecommendedProductsEnabled());
        theme.quantityHidden = Boolean.TRUE.equals(dto.getQuantityHidden());
        theme.productTabsEnabled = Boolean.TRUE.equals(dto.getProductTabsEnabled());
        theme.productPageConfig = toProductPageConfig(dto.getProductPageConfig());
        theme.finalSaleBadgeEnabled = dto.getFinalSaleBadgeEnabled();
        theme.allCollectionsType = dto.getAllCollectionsType();
        return theme;
    }

    /** The shop settings as stored (id from the backend's shop id, else the app's id). */
    public static entities.ShopEntity toShopEntity(io.swagger.client.model.ShopConfigDTO dto, String appId) {
        entities.ShopEntity shop = new entities.ShopEntity();
        // Without a backend shop id, the app's id becomes the record's id.
        shop.id = dto.getShopId() != null ? dto.getShopId() : appId;
        shop.name = dto.getShopName();
        shop.websiteUrl = dto.h();
        shop.shopDomain = dto.getShopDomain();
        shop.storefrontToken = dto.getStorefrontToken();
        shop.currencyCode = dto.getCurrencyCode();
        return shop;
    }

    /**
     * The integrations as feature settings: "integration.NAME" is whether it is active, and each
     * property becomes "NAME.KEY" (read through FeatureFlags).
     */
    public static java.util.Map<String, Object> mapIntegrations(List<io.swagger.client.model.IntegrationDto> integrations) {
        // A LinkedHashMap keeps the integrations' order. For an integration "x" with property "k"
        // = 1, the map gets "integration.x" = true/false and "x.k" = 1. A later entry with the
        // same key overwrites an earlier one.
        java.util.LinkedHashMap<String, Object> settings = new java.util.LinkedHashMap<>();
        if (integrations == null)
            return settings;
        for (io.swagger.client.model.IntegrationDto dto : integrations) {
            // Null entries and unnamed integrations add nothing.
            if (dto == null || dto.getName() == null)
                continue;
            settings.put("integration." + dto.getName(), Boolean.TRUE.equals(dto.getActive()));
            if (dto.getProperties() != null) {
                for (java.util.Map.Entry<String, Object> p : dto.getProperties().entrySet())
                    settings.put(dto.getName() + "." + p.getKey(), p.getValue());
            }
        }
        return settings;
    }

    /** The URL of the media's source in the given format, else of its first source. */
    static String sourceUrl(List<?> sources, String format) {
        // The list must be non-empty and its first element a model; the Video and Model3d branches
        // check for emptiness first. The first source in the format wins. An absent url becomes
        // the text "null".
        ApiModels.Model source = (ApiModels.Model) sources.get(0);
        for (Object o : sources)
            if (o instanceof ApiModels.Model && format.equals(((ApiModels.Model) o).get("format"))) {
                source = (ApiModels.Model) o;
                break;
            }
        return String.valueOf(source.get("url"));
    }

    /** The /authenticate request: the app token, the environment (live or preview) and the device. */
    public static io.swagger.client.model.AuthenticateDto createAuthenticateDto(String token, io.swagger.client.model.AuthenticateDto.EnvironmentEnum environment, Object deviceInfo) {
        io.swagger.client.model.AuthenticateDto dto = new io.swagger.client.model.AuthenticateDto();
        dto.setToken(token);
        dto.setEnvironment(environment);
        dto.setDeviceInfo(deviceInfo);
        return dto;
    }

    /** The stored collections of collection nodes fetched by id (nodes that are not collections are skipped). */
    public static java.util.ArrayList<Collection2> mapVariants(List<ApiModels.ProductEdge> nodes, List<CategoryDto> categories) {
        // A null list gives an empty list. Only elements that are collections are mapped, each
        // matched against the categories like mapCollection.
        java.util.ArrayList<Collection2> collections = new java.util.ArrayList<>();
        if (nodes != null) {
            for (Object node : nodes) {
                if (node instanceof ApiModels.Collection)
                    collections.add(mapCollection((ApiModels.Collection) node, categories));
            }
        }
        return collections;
    }

    /** The edges' nodes of a connection read from a response (images, variants, media); empty when absent. */
    private static List<ApiModels.Model> nodesOf(Object connection) {
        java.util.ArrayList<ApiModels.Model> nodes = new java.util.ArrayList<>();
        // An absent connection, or edges without a model node, give fewer or no nodes, never null.
        Object edges = connection instanceof ApiModels.Model ? ((ApiModels.Model) connection).get("edges") : null;
        if (edges instanceof List)
            for (Object edge : (List<?>) edges)
                if (edge instanceof ApiModels.Model && ((ApiModels.Model) edge).get("node") instanceof ApiModels.Model)
                    nodes.add((ApiModels.Model) ((ApiModels.Model) edge).get("node"));
        return nodes;
    }

    /** The amount of a MoneyV2 read from a response, or null. */
    private static Double amountOf(Object money) {
        Object amount = money instanceof ApiModels.Model ? ((ApiModels.Model) money).get("amount") : null;
        try {
            // The amount may be text or a number. For example, "12.50" gives 12.5; unparseable
            // text gives null instead of throwing.
            return amount != null ? Double.valueOf(String.valueOf(amount)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The product detail's parts of a storefront product, when the query asked for them: price
     * texts, compare-at price (only above the price), tags, images, options (variant types) and
     * variants with their selected options, price, stock and image; the favorite flag follows the
     * "favoriteteList" preference.
     */
    public static void mapProductDetails(Product product, ApiModels.Product node) {
        // The set is null until a favorite has been saved, and then no product is a favorite.
        java.util.Set<String> favorites = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        product.favorite = favorites != null && favorites.contains(AppUtils.toProductId(product.id));
        // The price text is built only when the price was read; it uses the parsed amount.
        product.priceText = product.price != null ? AppUtils.formatPrice(product.currency, product.priceAmount) : null;
        Object compareRange = node.get("compareAtPriceRange");
        Double compareAt = compareRange instanceof ApiModels.Model ? amountOf(((ApiModels.Model) compareRange).get("minVariantPrice")) : null;
        // The compare-at price is kept only when it is strictly above the price. For example, 25.0
        // against 20.0 is kept, while 20.0 against 20.0 is dropped. It also needs a price.
        if (compareAt != null && product.price != null && compareAt > product.priceAmount) {
            product.compareAtPrice = String.valueOf(compareAt);
            product.compareAtPriceText = AppUtils.formatPrice(product.currency, compareAt);
        }
        // Every tag goes through String.valueOf, so a null entry becomes "null".
        if (node.get("tags") instanceof List) {
            product.tags = new RealmList<>();
            for (Object tag : (List<?>) node.get("tags"))
                product.tags.add(String.valueOf(tag));
        }
        if (node.get("metafields") instanceof List) {
            // The answer holds null for an asked metafield the product does not have.
            product.metafields = new RealmList<>();
            for (Object field : (List<?>) node.get("metafields")) {
                // Null entries are skipped, so the list holds only the metafields the product has.
                if (!(field instanceof ApiModels.Model))
                    continue;
                models.ProductMetafield metafield = new models.ProductMetafield();
                metafield.namespace = (String) ((ApiModels.Model) field).get("namespace");
                metafield.key = (String) ((ApiModels.Model) field).get("key");
                metafield.value = (String) ((ApiModels.Model) field).get("value");
                product.metafields.add(metafield);
            }
        }
        // The list is created whenever the images key is present, so an empty connection gives an
        // empty list, not null.
        if (node.get("images") != null) {
            product.images = new RealmList<>();
            for (ApiModels.Model image : nodesOf(node.get("images"))) {
                ImageEntity entity = new ImageEntity();
                entity.url = imageUrl(image);
                product.images.add(entity);
            }
        }
        if (node.get("media") != null) {
            // The videos and 3D models among the media: a Video plays its first mp4 source (else its first), an
            // ExternalVideo its embedded URL; the poster is the preview image, found among the
            // product's images by id when the query asked only for its id.
            java.util.HashMap<String, String> imageUrls = new java.util.HashMap<>();
            for (ApiModels.Model image : nodesOf(node.get("images")))
                if (image.getId() != null)
                    imageUrls.put(image.getId().value, imageUrl(image));
            product.videos = new RealmList<>();
            for (ApiModels.Model m : nodesOf(node.get("media"))) {
                com.belrito.base.model.Media media;
                // A video needs at least one source, because sourceUrl reads the first.
                if ("Video".equals(m.typeName) && m.get("sources") instanceof List && !((List<?>) m.get("sources")).isEmpty()) {
                    media = new com.belrito.base.model.Media("Video", sourceUrl((List<?>) m.get("sources"), "mp4"));
                    media.mediaType = "VIDEO";
                } else if ("ExternalVideo".equals(m.typeName) && m.get("embeddedUrl") != null) {
                    media = new com.belrito.base.model.Media("ExternalVideo", String.valueOf(m.get("embeddedUrl")));
                    media.mediaType = "EXTERNAL_VIDEO";
                } else if ("Model3d".equals(m.typeName) && m.get("sources") instanceof List && !((List<?>) m.get("sources")).isEmpty()) {
                    // A 3D model opens in the AR viewer (ArClickListener): its glb source, else its first.
                    media = new com.belrito.base.model.Media("Model3d", sourceUrl((List<?>) m.get("sources"), "glb"));
                    media.mediaType = "MODEL_3D";
                } else {
                    // Any other media type, or one without sources or a URL, is left out of
                    // videos.
                    continue;
                }
                Object preview = m.get("previewImage");
                // The preview's own url is used first, then the image with the same id; the result
                // is null when neither exists.
                media.previewUrl = imageUrl(preview) != null ? imageUrl(preview)
                        : preview instanceof ApiModels.Model && ((ApiModels.Model) preview).getId() != null
                        ? imageUrls.get(((ApiModels.Model) preview).getId().value) : null;
                product.videos.add(media);
            }
        }
        if (node.get("options") instanceof List) {
            product.variantTypes = new RealmList<>();
            for (Object option : (List<?>) node.get("options")) {
                model.ProductVariantType type = new model.ProductVariantType();
                // A non-model option still adds an entry with a null id and name, so entries stay
                // in the answer's order and count.
                type.id = option instanceof ApiModels.Model && ((ApiModels.Model) option).getId() != null ? ((ApiModels.Model) option).getId().value : null;
                type.name = option instanceof ApiModels.Model ? (String) ((ApiModels.Model) option).get("name") : null;
                product.variantTypes.add(type);
            }
        }
        // Without variants the method ends here, and product.variants stays unset.
        if (node.get("variants") == null)
            return;
        product.variants = new RealmList<>();
        for (ApiModels.Model v : nodesOf(node.get("variants"))) {
            models.Variant variant = new models.Variant();
            variant.id = v.getId() != null ? v.getId().value : null;
            variant.productId = product.id;
            variant.title = v.getTitle();
            // The name and vendor come from the product, so they must already be set on it.
            variant.name = product.title;
            variant.vendor = product.vendor;
            variant.priceValue = amountOf(v.get("price"));
            // Without a price object, the product's currency is used.
            variant.currency = v.get("price") instanceof ApiModels.Model ? (String) ((ApiModels.Model) v.get("price")).get("currencyCode") : product.currency;
            variant.availableForSale = Boolean.TRUE.equals(v.get("availableForSale"));
            // The quantity is null, not 0, when the answer holds no number.
            variant.quantityAvailable = v.get("quantityAvailable") instanceof Number ? ((Number) v.get("quantityAvailable")).intValue() : null;
            variant.selectedOptions = new RealmList<>();
            java.util.ArrayList<String> values = new java.util.ArrayList<>();
            if (v.get("selectedOptions") instanceof List) {
                for (Object o : (List<?>) v.get("selectedOptions")) {
                    if (!(o instanceof ApiModels.Model))
                        continue;
                    models.SelectedOption option = new models.SelectedOption();
                    option.name = (String) ((ApiModels.Model) o).get("name");
                    option.value = (String) ((ApiModels.Model) o).get("value");
                    variant.selectedOptions.add(option);
                    values.add(option.value);
                }
            }
            // The option values are joined in order. For example, "Red" and "M" give "Red / M"; no
            // options give "".
            variant.variantName = android.text.TextUtils.join(" / ", values);
            String image = imageUrl(v.get("image"));
            if (image != null) {
                // Variant images are created only when the variant has its own image.
                variant.images = new RealmList<>();
                ImageEntity entity = new ImageEntity();
                entity.url = image;
                variant.images.add(entity);
            }
            product.variants.add(variant);
        }
    }

    /** The checkout's applied gift cards as rows to store (by their applied-card ids); codes are the codes just sent. */
    public static java.util.ArrayList<model.GiftCard> mapGiftCards(java.util.List<api.ApiModels.AppliedGiftCard> cards, java.util.ArrayList codes) {
        java.util.ArrayList<model.GiftCard> out = new java.util.ArrayList<>();
        // The cards must not be null, and each must have an id.
        for (api.ApiModels.AppliedGiftCard card : cards) {
            model.GiftCard giftCard = new model.GiftCard();
            giftCard.id = card.getId().value;
            out.add(giftCard);
        }
        return out;
    }

    /** The product page settings as stored: each tab with its type, title and page (id or metafield). */
    public static models.ProductPageConfig toProductPageConfig(io.swagger.client.model.ProductPageConfigDTO dto) {
        // A null config gives null. Otherwise the tab list is always created, even with no tabs.
        if (dto == null)
            return null;
        models.ProductPageConfig config = new models.ProductPageConfig();
        config.productTabs = new io.realm.RealmList<>();
        if (dto.getProductTabs() != null) {
            for (io.swagger.client.model.ProductTabDTO tabDto : dto.getProductTabs()) {
                models.ProductTab tab = new models.ProductTab();
                tab.type = tabDto.getType();
                tab.title = tabDto.getTitle();
                // A tab without a value keeps tab.value unset.
                if (tabDto.getValue() != null) {
                    tab.value = new models.MetafieldValue();
                    tab.value.pageId = tabDto.getValue().getPageId();
                    tab.value.namespace = tabDto.getValue().getNamespace();
                    tab.value.key = tabDto.getValue().getKey();
                }
                config.productTabs.add(tab);
            }
        }
        return config;
    }
}
