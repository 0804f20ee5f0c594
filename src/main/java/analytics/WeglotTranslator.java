/*
 * Gathers translatable texts from catalogue models into flat ParsedField lists, sends them to a
 * translation service and writes the answers back into the models. Each getXFields method tags a
 * field with a category, a key naming the text's role, an index and, where nested, childIndex and
 * subChildIndex. translateWords or translateKeys posts the texts through one lazily built Volley
 * queue. parseWords or parseTranslations copies the answer into the same fields by position, and
 * the applyXTranslations methods follow the indexes back to the targets. The same list, in
 * unchanged order, must pass through every step.
 */
package analytics;

import io.realm.Realm;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.model.translate.WeglotRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.CartItem;
import model.Collection2;
import model.FeatureFlags;
import model.MenuItem;
import models.ModelList;
import model.Product;
import model.ShowcaseEntity;
import models.Variant;

import org.json.JSONArray;
import org.json.JSONObject;

import translation.ParsedField;
import translate.TranslateKeysRequest;
import translate.WordEntry;

public class WeglotTranslator {

    /**
     * Shared by every request sent from this class; it is null until getRequestQueue first runs
     * and is reused after that.
     */
    public static RequestQueue requestQueue;

    /**
     * Only fields with category collection and key keyName are used; each sets the title of the
     * element at its index, changing the list in place and returning it. The list must be the one
     * getCollectionFields read, or indexes hit the wrong element or run past the end. Example:
     * fields at index 0 and 2 retitle elements 0 and 2 and leave element 1 as it was.
     */
    public static List<Collection2> applyCollectionTranslations(List<Collection2> list, ArrayList<ParsedField> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ParsedField parsedField = arrayList.get(i);
            if (parsedField.category.equals("collection") && parsedField.key.equals("keyName")) {
                list.get(parsedField.index).setTitle(parsedField.translation);
            }
        }
        return list;
    }

    /**
     * Index 0 retitles the first fast action and any other index the second, which matches the 0
     * and 1 that getFastActionFields assigns. So a field with index 1 and translation Sale becomes
     * the second action's title.
     */
    public static ModelList applyFastActionTranslations(ModelList modelList, ArrayList<ParsedField> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ParsedField parsedField = arrayList.get(i);
            if (parsedField.category.equals("fastAction") && parsedField.key.equals("keyName")) {
                if (parsedField.index == 0) {
                    modelList.getFirstFastAction().setTitle(parsedField.translation);
                } else {
                    modelList.getSecondFastAction().setTitle(parsedField.translation);
                }
            }
        }
        return modelList;
    }

    /**
     * Menu fields use one of three keys, and any other key is ignored. keyName retitles the item
     * at index, categoryRelation sets the value of that item's relation at childIndex, and
     * children retitles its child at childIndex. getMenuFields here yields only keyName and
     * children fields.
     */
    public static List<MenuItem> applyMenuTranslations(List<MenuItem> list, ArrayList<ParsedField> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ParsedField parsedField = arrayList.get(i);
            if (parsedField.category.equals("menu")) {
                if (parsedField.key.equals("keyName")) {
                    list.get(parsedField.index).setTitle(parsedField.translation);
                } else  if (parsedField.key.equals("categoryRelation")) {
                    list.get(parsedField.index).getCategoryRelations().get(parsedField.childIndex).setValue(parsedField.translation);
                } else if (parsedField.key.equals("children")) {
                    list.get(parsedField.index).getChildren().get(parsedField.childIndex).setTitle(parsedField.translation);
                }
            }
        }
        return list;
    }

    /**
     * Showcase fields address three depths: keyName the showcase at index, keyDesc its item at
     * childIndex, and children that item's option at subChildIndex. Realm accepts changes to a
     * managed object only inside a write transaction, so each target that reports a Realm is
     * written within one. Targets without a Realm are set directly.
     */
    public static List<ShowcaseEntity> applyShowcaseTranslations(List<ShowcaseEntity> list, ArrayList<ParsedField> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ParsedField parsedField = arrayList.get(i);
            if (parsedField.category.equals("showcase")) {
                if (parsedField.key.equals("keyName")) {
                    if (list.get(parsedField.index).getRealm() != null) {
                        // A transaction is started only if none is open, and only a transaction
                        // started here is committed here.
                        boolean startedTransaction = !list.get(parsedField.index).getRealm().isInTransaction();
                        if (startedTransaction) {
                            list.get(parsedField.index).getRealm().beginTransaction();
                        }
                        list.get(parsedField.index).setTitle(parsedField.translation);
                        if (startedTransaction) {
                            list.get(parsedField.index).getRealm().commitTransaction();
                        }
                    } else {
                        list.get(parsedField.index).setTitle(parsedField.translation);
                    }
                } else if (parsedField.key.equals("keyDesc")) {
                    // The keyDesc case reaches one level deeper, to the item at childIndex, and
                    // checks that item's own Realm rather than the showcase's.
                    if (list.get(parsedField.index).getItems().get(parsedField.childIndex).getRealm() != null) {
                        boolean startedTransaction = !list.get(parsedField.index).getItems().get(parsedField.childIndex).getRealm().isInTransaction();
                        if (startedTransaction) {
                            list.get(parsedField.index).getItems().get(parsedField.childIndex).getRealm().beginTransaction();
                        }
                        list.get(parsedField.index).getItems().get(parsedField.childIndex).setDescription(parsedField.translation);
                        if (startedTransaction) {
                            list.get(parsedField.index).getItems().get(parsedField.childIndex).getRealm().commitTransaction();
                        }
                    } else {
                        list.get(parsedField.index).getItems().get(parsedField.childIndex).setDescription(parsedField.translation);
                    }
                } else if (parsedField.key.equals("children")) {
                    // Option titles are handled as for keyName and keyDesc.
                    if (list.get(parsedField.index).getItems().get(parsedField.childIndex).getOptions().get(parsedField.subChildIndex).getRealm() != null) {
                        boolean startedTransaction = !list.get(parsedField.index).getItems().get(parsedField.childIndex).getOptions().get(parsedField.subChildIndex).getRealm().isInTransaction();
                        if (startedTransaction) {
                            list.get(parsedField.index).getItems().get(parsedField.childIndex).getOptions().get(parsedField.subChildIndex).getRealm().beginTransaction();
                        }
                        list.get(parsedField.index).getItems().get(parsedField.childIndex).getOptions().get(parsedField.subChildIndex).setTitle(parsedField.translation);
                        if (startedTransaction) {
                            list.get(parsedField.index).getItems().get(parsedField.childIndex).getOptions().get(parsedField.subChildIndex).getRealm().commitTransaction();
                        }
                    } else {
                        list.get(parsedField.index).getItems().get(parsedField.childIndex).getOptions().get(parsedField.subChildIndex).setTitle(parsedField.translation);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Copies a words-style answer into the fields by position, so entry i of to_words becomes the
     * translation of field i. Example: fields A, B, C with to_words [a, b] end with A=a and B=b,
     * while C keeps whatever translation it had. When to_words is absent, or when anything throws,
     * each field whose translation is still null or empty gets its own source text instead. The
     * same list object is returned on both paths.
     */
    public static ArrayList<ParsedField> parseWords(JSONObject jSONObject, ArrayList<ParsedField> arrayList) {
        int i;
        try {
            if (jSONObject.has("to_words")) {
                JSONArray jSONArray = jSONObject.getJSONArray("to_words");
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    // The cast fails for a non-string entry, and get fails when there are more
                    // entries than fields. Either error lands in the catch below, and the entries
                    // already copied are kept.
                    arrayList.get(i2).translation = (String) jSONArray.get(i2);
                }
            } else {
                for (i = 0; i < arrayList.size(); i++) {
                    ParsedField parsedField = arrayList.get(i);
                    // isEmpty is true for both null and the empty string, so only fields without a
                    // translation are filled and one set earlier is left alone.
                    if (TextUtils.isEmpty(parsedField.translation)) {
                        parsedField.translation = parsedField.text;
                    }
                }
            }
            return arrayList;
        } catch (Exception unused) {
            for (i = 0; i < arrayList.size(); i++) {
                ParsedField parsedField2 = arrayList.get(i);
                if (TextUtils.isEmpty(parsedField2.translation)) {
                    parsedField2.translation = parsedField2.text;
                }
            }
            return arrayList;
        }
    }

    /**
     * Same scheme as parseWords, for an answer shaped as data.translations: an array of objects
     * whose value string becomes the translation of the field at the same position. Example:
     * data.translations holding one object with value x sets field 0 to x and leaves later fields
     * as they were. A missing data key, or any exception, fills only the fields still lacking a
     * translation with their source text.
     */
    public static ArrayList<ParsedField> parseTranslations(JSONObject jSONObject, ArrayList<ParsedField> arrayList) {
        int i;
        try {
            if (jSONObject.has("data")) {
                // getJSONObject and getJSONArray throw when data is not an object or translations
                // is missing, and getString throws when an element has no value. All of these fall
                // to the catch.
                JSONArray jSONArray = jSONObject.getJSONObject("data").getJSONArray("translations");
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    arrayList.get(i2).translation = ((JSONObject) jSONArray.get(i2)).getString("value");
                }
            } else {
                for (i = 0; i < arrayList.size(); i++) {
                    ParsedField parsedField = arrayList.get(i);
                    if (TextUtils.isEmpty(parsedField.translation)) {
                        parsedField.translation = parsedField.text;
                    }
                }
            }
            return arrayList;
        } catch (Exception unused) {
            for (i = 0; i < arrayList.size(); i++) {
                ParsedField parsedField2 = arrayList.get(i);
                if (TextUtils.isEmpty(parsedField2.translation)) {
                    parsedField2.translation = parsedField2.text;
                }
            }
            return arrayList;
        }
    }

    /** The words answer (to_words) applied to the fields; see parseWords. */
    public static ArrayList<ParsedField> applyWordTranslations(JSONObject jSONObject, ArrayList<ParsedField> arrayList) {
        return parseWords(jSONObject, arrayList);
    }

    /** The translations answer (data.translations) applied to the fields; see parseTranslations. */
    public static ArrayList<ParsedField> applyTranslations(JSONObject jSONObject, ArrayList<ParsedField> arrayList) {
        return parseTranslations(jSONObject, arrayList);
    }

    /**
     * Sends the fields as key entries, each using its source text as both key and value, with the
     * API key and language from the stored settings and debug off. An empty field list reports
     * false at once, without a request. Gson turns the request into JSON, which is parsed back
     * into a JSONObject; if that parse fails, nothing is sent and resultCallback is not called.
     * Answers go to ReviewCallback and failures to TranslateErrorListener, both holding the same
     * callback.
     */
    public static void translateKeys(String str, ArrayList<ParsedField> arrayList, final app.shopify.ResultCallback resultCallback) {
        TranslateKeysRequest translateKeysRequest = new TranslateKeysRequest();
        translateKeysRequest.setApiKey(ProductRepository.getSettings(Realm.getDefaultInstance()).getApiKey());
        translateKeysRequest.setLanguage(ProductRepository.getSettings(Realm.getDefaultInstance()).getLanguage());
        translateKeysRequest.setDebug(false);
        ArrayList<TranslateKeysRequest.Key> arrayList2 = new ArrayList<>();
        for (ParsedField txt : arrayList) {
            TranslateKeysRequest.Key key = new TranslateKeysRequest.Key();
            key.setKey(txt.text);
            key.setValue(txt.text);
            arrayList2.add(key);
        }
        if (arrayList2.isEmpty()) {
            resultCallback.onResult(false);
            return;
        }
        translateKeysRequest.setKeys(arrayList2);
        String oosJson = new Gson().toJson(translateKeysRequest);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(oosJson);
        } catch (Exception unused) {
        }

        if (jsonObject != null) {
            // An anonymous subclass is used so the headers can be built per request. Volley calls
            // getHeaders when it sends the request, so the account id and secret are read at send
            // time, not here.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    str,
                    jsonObject,
                    new app.callbacks3.ReviewCallback(resultCallback),
                    new handlers.TranslateErrorListener(jsonObject, str, resultCallback)) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("Content-type", "application/json");
                    hashMap.put("accept", "application/json");

                    // Basic auth from the account id and the API secret
                    String accountId = ProductRepository.getAccount(Realm.getDefaultInstance()).getAccountId();
                    // The API secret is the LangShop integration's setting, like its api key.
                    String apiSecret = FeatureFlags.getConfigValue("langshop", "apiSecret");
                    byte[] secretBytes = null;
                    // The credentials are the Base64 form of the account id, a colon and the
                    // secret. NO_WRAP keeps any line break out of the header value. With a null
                    // secret the text reads accountId:null, but the header is then skipped below.
                    String credentials = Base64.encodeToString((accountId + ":" + apiSecret).getBytes(), Base64.NO_WRAP);
                    try {
                        secretBytes = apiSecret == null ? null : apiSecret.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The Authorization header is added only if the secret is set and could be
                    // encoded as UTF-8.
                    if (secretBytes != null) {
                        hashMap.put("Authorization", "Basic " + credentials);
                    }
                    return hashMap;
                }
            };

            // Allows a 30 s first timeout and up to 3 retries. Multiplier 1.0 adds the current
            // timeout to itself on each retry, so the four tries wait 30, 60, 120 and 240 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    3,
                    1.0f
            ));
            // Queued on the shared queue; the listener or error listener given above receives the
            // outcome.
            WeglotTranslator.getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Same flow as translateKeys, but the body is a WeglotRequest carrying the API key, language
     * and the application's package name, with one WordEntry of type 1 per field holding its
     * source text. Empty input reports false without a request, and a failed JSON parse sends
     * nothing. Answers go to CollectionQuery and failures to WeglotErrorListener. No Authorization
     * header is added; getHeaders below returns a single Content-type entry.
     */
    public static void translateWords(String str, ArrayList<ParsedField> arrayList, final app.shopify.ResultCallback resultCallback) {
        WeglotRequest weglotRequest = new WeglotRequest();
        weglotRequest.setApiKey(ProductRepository.getSettings(Realm.getDefaultInstance()).getApiKey());
        weglotRequest.setLanguage(ProductRepository.getSettings(Realm.getDefaultInstance()).getLanguage());
        weglotRequest.setPackageName(BelritoApplication.instance.getPackageName());
        ArrayList<WordEntry> arrayList2 = new ArrayList<>();
        for (ParsedField txt : arrayList) {
            WordEntry wordEntry = new WordEntry();
            wordEntry.type = 1;
            wordEntry.text = txt.text;
            arrayList2.add(wordEntry);
        }
        if (arrayList2.isEmpty()) {
            resultCallback.onResult(false);
            return;
        }
        weglotRequest.setWords(arrayList2);
        String oosJson = new Gson().toJson(weglotRequest);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(oosJson);
        } catch (Exception unused) {
        }

        if (jsonObject != null) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    str,
                    jsonObject,
                    new app.callbacks2.CollectionQuery(resultCallback),
                    new WeglotErrorListener(jsonObject, str, resultCallback)) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            // These are the same 30, 60, 120 and 240 s timeouts as in translateKeys.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    3,
                    1.0f
            ));
            WeglotTranslator.getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Yields one keyName field per collection with a non-empty title, its index being the
     * collection's position. Example: titles Shoes, empty and Hats give two fields, at index 0 and
     * 2, which applyCollectionTranslations maps back to those positions.
     */
    public static ArrayList<ParsedField> getCollectionFields(List<Collection2> list) {
        ArrayList<ParsedField> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Collection2 collection = list.get(i);
            ArrayList<ParsedField> arrayList2 = new ArrayList<>();
            if (!TextUtils.isEmpty(collection.getTitle())) {
                ParsedField parsedField = new ParsedField();
                parsedField.index = i;
                parsedField.key = "keyName";
                parsedField.category = "collection";
                parsedField.text = collection.getTitle();
                arrayList2.add(parsedField);
            }
            arrayList.addAll(arrayList2);
        }
        return arrayList;
    }

    /**
     * A null list, or a missing or untitled action, simply yields fewer fields, from none up to
     * two. The first action is always index 0 and the second index 1, even when the first was
     * skipped.
     */
    public static ArrayList<ParsedField> getFastActionFields(ModelList modelList) {
        ArrayList<ParsedField> arrayList = new ArrayList<>();
        if (modelList != null && modelList.getFirstFastAction() != null && !TextUtils.isEmpty(modelList.getFirstFastAction().getTitle())) {
            ParsedField parsedField = new ParsedField();
            parsedField.index = 0;
            parsedField.key = "keyName";
            parsedField.category = "fastAction";
            parsedField.text = modelList.getFirstFastAction().getTitle();
            arrayList.add(parsedField);
        }
        if (modelList != null && modelList.getSecondFastAction() != null && !TextUtils.isEmpty(modelList.getSecondFastAction().getTitle())) {
            ParsedField parsedField2 = new ParsedField();
            parsedField2.index = 1;
            parsedField2.key = "keyName";
            parsedField2.category = "fastAction";
            parsedField2.text = modelList.getSecondFastAction().getTitle();
            arrayList.add(parsedField2);
        }
        return arrayList;
    }

    /**
     * For each menu item this adds a keyName field when the title is non-empty, then one children
     * field per child, with childIndex set to the child's position. Child fields are added
     * whatever their title, so their text may be empty, and the parse fallback then puts that same
     * text back.
     */
    public static ArrayList<ParsedField> getMenuFields(List<MenuItem> list) {
        ArrayList<ParsedField> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MenuItem menuItem = list.get(i);
            ArrayList<ParsedField> arrayList2 = new ArrayList<>();
            if (!TextUtils.isEmpty(menuItem.getTitle())) {
                ParsedField parsedField = new ParsedField();
                parsedField.index = i;
                parsedField.key = "keyName";
                parsedField.category = "menu";
                parsedField.text = menuItem.getTitle();
                arrayList2.add(parsedField);
            }
            if (menuItem.getChildren() != null && menuItem.getChildren().size() > 0) {
                for (int i2 = 0; i2 < menuItem.getChildren().size(); i2++) {
                    ParsedField parsedField3 = new ParsedField();
                    parsedField3.index = i;
                    parsedField3.key = "children";
                    parsedField3.category = "menu";
                    parsedField3.text = menuItem.getChildren().get(i2).getTitle();
                    parsedField3.childIndex = i2;
                    arrayList2.add(parsedField3);
                }
            }
            arrayList.addAll(arrayList2);
        }
        return arrayList;
    }

    /**
     * Builds product fields, all with index i2, in a fixed order: title (keyName), each variant
     * type name (keyVariantType, childIndex = type position), description (keyDesc), then each
     * variant info value (keyVariantInfo, childIndex = variant, subChildIndex = info). Variant
     * type names and info values are added even when empty. Example: a titled product with 2
     * variant types, no description and one variant holding 2 infos gives 5 fields.
     */
    public static ArrayList<ParsedField> getProductFields(Product product, int i2) {
        ArrayList<ParsedField> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(product.getTitle())) {
            ParsedField parsedField = new ParsedField();
            parsedField.index = i2;
            parsedField.key = "keyName";
            parsedField.category = "product";
            parsedField.text = product.getTitle();
            arrayList.add(parsedField);
        }
        if (product.getVariantTypes() != null && product.getVariantTypes().size() > 0) {
            for (int i3 = 0; i3 < product.getVariantTypes().size(); i3++) {
                ParsedField parsedField2 = new ParsedField();
                parsedField2.index = i2;
                parsedField2.key = "keyVariantType";
                parsedField2.childIndex = i3;
                parsedField2.category = "product";
                parsedField2.text = product.getVariantTypes().get(i3).getName();
                arrayList.add(parsedField2);
            }
        }
        if (!TextUtils.isEmpty(product.getDescription())) {
            ParsedField parsedField3 = new ParsedField();
            parsedField3.index = i2;
            parsedField3.key = "keyDesc";
            parsedField3.category = "product";
            parsedField3.text = product.getDescription();
            arrayList.add(parsedField3);
        }
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            for (int i4 = 0; i4 < product.getVariants().size(); i4++) {
                Variant variant = product.getVariants().get(i4);
                ArrayList<ParsedField> arrayList2 = new ArrayList<>();
                if (variant.getVariantInfos() != null && variant.getVariantInfos().size() > 0) {
                    for (int i5 = 0; i5 < variant.getVariantInfos().size(); i5++) {
                        ParsedField parsedField4 = new ParsedField();
                        parsedField4.index = i2;
                        parsedField4.key = "keyVariantInfo";
                        parsedField4.childIndex = i4;
                        parsedField4.subChildIndex = i5;
                        parsedField4.category = "product";
                        parsedField4.text = variant.getVariantInfos().get(i5).getValue();
                        arrayList2.add(parsedField4);
                    }
                }
                arrayList.addAll(arrayList2);
            }
        }
        return arrayList;
    }

    /**
     * Creates the queue from the application context on first use and returns that same queue
     * afterwards.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Per showcase, in order: a keyName field for a non-empty title, then for each item a keyDesc
     * field for a non-empty description, followed by a children field for each option with a
     * non-empty title. childIndex is the item position and subChildIndex the option position,
     * which is how applyShowcaseTranslations walks back to the target. Example: a titled showcase
     * 0 with one described item holding options A and an untitled B yields keyName, keyDesc 0/0
     * and children 0/0/0.
     */
    public static ArrayList<ParsedField> getShowcaseFields(List<ShowcaseEntity> list) {
        ArrayList<ParsedField> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ShowcaseEntity showcase = list.get(i);
            ArrayList<ParsedField> arrayList2 = new ArrayList<>();
            if (!TextUtils.isEmpty(showcase.getTitle())) {
                ParsedField parsedField = new ParsedField();
                parsedField.index = i;
                parsedField.key = "keyName";
                parsedField.category = "showcase";
                parsedField.text = showcase.getTitle();
                arrayList2.add(parsedField);
            }
            arrayList.addAll(arrayList2);
            if (list.get(i) != null && list.get(i).getItems() != null) {
                io.realm.RealmList items = list.get(i).getItems();
                ArrayList<ParsedField> arrayList22 = new ArrayList<>();
                for (int i2 = 0; i2 < items.size(); i2++) {
                    // Items come from an untyped RealmList, so each one is cast to CartItem, and
                    // an element of another type would throw.
                    CartItem cartItem = (CartItem) items.get(i2);
                    ArrayList<ParsedField> arrayList23 = new ArrayList<>();
                    if (!TextUtils.isEmpty(cartItem.getDescription())) {
                        ParsedField parsedField2 = new ParsedField();
                        parsedField2.index = i;
                        parsedField2.childIndex = i2;
                        parsedField2.key = "keyDesc";
                        parsedField2.category = "showcase";
                        parsedField2.text = cartItem.getDescription();
                        arrayList23.add(parsedField2);
                    }
                    if (cartItem.getOptions() != null && cartItem.getOptions().size() > 0) {
                        for (int i3 = 0; i3 < cartItem.getOptions().size(); i3++) {
                            if (!TextUtils.isEmpty(cartItem.getOptions().get(i3).getTitle())) {
                                ParsedField parsedField3 = new ParsedField();
                                parsedField3.index = i;
                                parsedField3.key = "children";
                                parsedField3.category = "showcase";
                                parsedField3.childIndex = i2;
                                parsedField3.subChildIndex = i3;
                                parsedField3.text = cartItem.getOptions().get(i3).getTitle();
                                arrayList23.add(parsedField3);
                            }
                        }
                    }
                    arrayList22.addAll(arrayList23);
                }
                arrayList.addAll(arrayList22);
            }
        }
        return arrayList;
    }

    /**
     * Returns an empty string when no key is configured. Otherwise the result is the
     * belrito.weglotCdnUrl system property, or the default CDN host, then /projects-settings/, the
     * key with every wg_ occurrence removed by replace, and .json.
     */
    public static String getSettingsUrl() {
        String weglotKey = FeatureFlags.getWeglotKey();
        if (!TextUtils.isEmpty(weglotKey)) {
            return System.getProperty("belrito.weglotCdnUrl", "https://cdn.weglot.com") + "/projects-settings/" + weglotKey.replace("wg_", "") + ".json";
        }
        return "";
    }

    /**
     * The base comes from the belrito.weglotUrl system property, falling back to the default API
     * host. The translate path follows, with the key as the api_key query parameter. Unlike in
     * getSettingsUrl, the key is neither checked nor stripped.
     */
    public static String getTranslateUrl() {
        return System.getProperty("belrito.weglotUrl", "https://api.weglot.com") + "/translate?api_key=" + FeatureFlags.getWeglotKey();
    }

    /**
     * Reads the flag from the stored settings in the default Realm on every call, so no value is
     * cached here.
     */
    public static boolean isEnabled() {
        return ProductRepository.getSettings(Realm.getDefaultInstance()).isWeglotEnabled();
    }
}
