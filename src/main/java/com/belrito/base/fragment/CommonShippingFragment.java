package com.belrito.base.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiModels;

/** The checkout's address step, with a shipping tab and a local pickup tab. */
public class CommonShippingFragment extends BaseFragment {
    public View shippingLayout;
    public View pickupLayout;
    public TextView shippingTabText;
    public View shippingTabLine;
    public TextView pickupTabText;
    public View pickupTabLine;
    public RecyclerView pickupRecyclerView;
    public AppCompatEditText stateEditText;
    public View continueButton;
    public ApiModels.ShippingRate selectedShippingRate;

    /** Shows the tab as the chosen one. */
    public void selectTab(TextView title, View line) {
        // The chosen tab is fully opaque, the other at half alpha.
        title.setAlpha(1f);
        line.setVisibility(View.VISIBLE);
    }

    public void deselectTab(TextView title, View line) {
        title.setAlpha(0.5f);
        // INVISIBLE keeps the line's space, so the tabs do not shift when switching.
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the shipping rate the checkout goes on with and sets it as the checkout's shipping line
     * (checkoutShippingLineUpdate, answered through ShippingLinesCallback); then the review step
     * shows the order summary, or the reason it failed is shown.
     */
    public void selectShippingRate(ApiModels.ShippingRate rate) {
        // Kept before the server answers, and still kept after a failure.
        selectedShippingRate = rate;
        updateShippingLine(rate, (success, args) -> {
            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(() -> {
                // In both outcomes the progress goes and the button can be tapped again.
                checkoutActivity.progressLayout.setVisibility(View.GONE);
                continueButton.setEnabled(true);
                if (success)
                    getParentFragmentManager().beginTransaction().replace(app.R.id.checkoutStepContainer, com.belrito.base.fragment.CommonReviewFragment.newInstance(rate)).addToBackStack("review").commitAllowingStateLoss();
                else
                    new app.callbacks3.ShippingTask(this, args, 1).run();
            });
        });
    }

    /** Sets the rate as the checkout's shipping line (checkoutShippingLineUpdate, answered through ShippingLinesCallback). */
    public static void updateShippingLine(ApiModels.ShippingRate rate, app.shopify.ValueCallback2 callback) {
        // Needs the application's checkout, with its id, to be set before the call.
        String checkoutId = com.belrito.BelritoApplication.instance.checkout.getId().value;
        ApiModels.ApiRequest request = ApiModels.mutation(analytics.AppUtils.queryDirectives(), new ApiModels.ApiCallback2() {
            @Override
            public void define(ApiModels.ApiRequestBuilder builder) {
                builder.startField("checkoutShippingLineUpdate");
                builder.queryBuilder.append("(checkoutId:");
                // Both values go into the mutation as quoted GraphQL strings.
                shop.graphql.GraphQlWriter.appendQuoted(builder.queryBuilder, checkoutId);
                builder.queryBuilder.append(",shippingRateHandle:");
                shop.graphql.GraphQlWriter.appendQuoted(builder.queryBuilder, rate.getHandle());
                builder.queryBuilder.append("){checkout{");
                new app.shopify.CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(builder.queryBuilder));
                // The server's refusals come back in checkoutUserErrors, not as a failed request.
                builder.queryBuilder.append("},checkoutUserErrors{code,field,message}}");
            }
        });
        com.belrito.BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new app.shopify.ShippingLinesCallback(request, callback));
    }

    /** Loads the form again (after a lost connection). */
    public void reload() {
        if (getActivity() != null)
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }

    /** The country picker of the shipping address form. */
    public com.hbb20.CountryCodePicker countryCodePicker;
    /** The picked country's ISO code and display name; the name fills countryTextView. */
    public String selectedCountryCode;
    public String selectedCountryName;
    public TextView countryTextView;
    /** The states of the picked country, offered by the state picker. */
    public app.model.CountryStateList stateList;

    public void setStateList(app.model.CountryStateList stateList) {
        this.stateList = stateList;
    }

    /** Read by callers only to have the class loaded. */
    public static final int ID = 0;
    /** The checkout screen this step belongs to. */
    public com.belrito.base.activity.CommonCheckoutActivity checkoutActivity;
    /** The shipping address chosen in the form. */
    public ApiModels.Address address;
    /** The form's next button (the continue button's view, where the layout is bound). */
    public View nextButton;

    /** The checkout screen the step is shown in (set when attached). */
    public android.app.Activity hostActivity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Kept here so getCurrentContext has the checkout screen from attach on, before the view
        // exists.
        hostActivity = getActivity();
    }

    /** The step's hidden checkout page (app.callbacks.CheckoutWebViewClient drives it). */
    public android.webkit.WebView webView;
    /** The checkout's email was changed from this step (ShippingReloadTask). */
    public boolean emailUpdated;

    /** Sets the email on the basket's checkout (checkoutEmailUpdateV2); EmailCallback takes the answer. */
    public void submitEmail(String email) {
        app.shopify.CheckoutGraphQlService.fetchCheckoutByCustomer(email, new EmailCallback(this));
    }

    /** Hands the checkout email update's outcome to ShippingReloadTask on the UI thread. */
    public static class EmailCallback implements app.shopify.ValueCallback2 {
        public final CommonShippingFragment fragment;

        public EmailCallback(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onOutcome(boolean success, Object... args) {
            // The outcome is handled only while the fragment has an activity; otherwise it is
            // dropped.
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new app.callbacks.ShippingReloadTask(this, success, args));
        }
    }

    /** The address is saved: the checkout is asked again and its first rate chosen (ResultCallbackAdapter 3), as after the form's save. */
    public void onShippingSaved() {
        app.shopify.CheckoutGraphQlService.fetchCheckoutWithRetry(getCurrentContext(), new app.callbacks3.ResultCallbackAdapter(this, 3));
    }

    /** Loads a checkout page in the step's hidden page. */
    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    /** A shipping rate handed to the step (ShippingRefreshTask) is taken as the chosen one. */
    public void handleResponse(ApiModels.ApiResult result) {
        selectShippingRate((ApiModels.ShippingRate) result);
    }
    /** The shop's shipping countries ("getShippingCountries": shop{shipsToCountries}). */
    static ApiModels.ApiRequestBuilder shipsToCountriesQuery() {
        return ApiModels.query(analytics.AppUtils.queryDirectives(), new ApiModels.ApiCallback2() {
            @Override
            public void define(ApiModels.ApiRequestBuilder builder) {
                builder.startField("shop");
                builder.queryBuilder.append("{__typename,shipsToCountries}");
            }
        });
    }

    /**
     * The address autocomplete: the address line (searchField) lists the places its text matches
     * (PlaceArrayAdapter, through the Places client); picking one puts its street in the line, clears
     * the second line and the ZIP (PlaceClickListener) and fills city, province, ZIP and, where the
     * shop ships there, the country from the place's address (PlaceSelectionHandler).
     */
    public android.widget.AutoCompleteTextView searchField;
    public android.widget.EditText addressField, zipField, provinceEditText, zipCodeEditText;
    public TextView countryEditText;
    public com.google.android.libraries.places.api.net.PlacesClient placesClient;

    void setUpPlaces() {
        // The layout's address line must be an AutoCompleteTextView, or this cast throws. The
        // fields used here are bound in onCreateView before this runs.
        searchField = (android.widget.AutoCompleteTextView) address1EditText;
        addressField = address2Input;
        zipField = zipCodeEditText = zipEditText;
        provinceEditText = provinceInput;
        countryEditText = countryTextView;
        // Places is initialized before a client is created from it.
        com.google.android.libraries.places.api.Places.initialize(getContext().getApplicationContext(), models.Constants.placesApiKey);
        placesClient = com.google.android.libraries.places.api.Places.createClient(getContext());
        searchField.setAdapter(new app.listeners.PlaceArrayAdapter(getActivity(), getContext(), app.R.layout.item_place_suggestion, placesClient,
                new app.callbacks.ShippingPlaces(this, placesClient)));
        // The countries the shop ships to: a place's country is taken only when it is one of them.
        ApiModels.ApiRequestBuilder query = shipsToCountriesQuery();
        com.belrito.BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new app.shopify.ShippingCountriesHandler(query, (success, args) -> {
            if (success && args != null && args.length > 0 && args[0] instanceof ApiModels.Shop) {
                Object codes = ((ApiModels.Shop) args[0]).getValue("shipsToCountries");
                if (codes instanceof java.util.List)
                    com.belrito.BelritoApplication.instance.availableCountryCodes = android.text.TextUtils.join(",", (java.util.List<?>) codes);
            }
        }));
    }

    /** Takes the country of a picked place as the form's country (its name is already in the country field). */
    public void selectCountry(model.Country country) {
        // countryEditText must already hold the country's name; it is read, not set, here.
        selectedCountryCode = countryCode = country.code;
        selectedCountryName = countryName = countryEditText.getText().toString();
    }

    /** The address opened for editing (the address list's edit): it is the step's address, its values fill the form. */
    public void showAddress(ApiModels.Address address) {
        // A null address is still stored, and the form keeps what it shows.
        this.address = address;
        if (address == null)
            return;
        firstNameEditText.setText(address.getFirstName());
        lastNameEditText.setText(address.getLastName());
        address1EditText.setText(address.getAddress1());
        address2Input.setText(address.getAddress2());
        cityEditText.setText(address.getCity());
        zipEditText.setText(address.getZip());
        provinceInput.setText(address.getRegion());
        phoneInput.setText(address.getPhone());
        countryTextView.setText(address.getCountry());
    }

    /**
     * Saves the form over the address opened for editing: the shop's shipping countries are asked
     * first ("getShippingCountries", ShippingCountriesHandler), then ShippingCheckoutCallback and
     * ShippingCheckoutTask send customerAddressUpdate for the address's id; the screen closes once it
     * is saved (AccountSignOutTask), or the reason is shown.
     */
    public void editAddress() {
        models.Customer customer = analytics.BasketUtils.getCustomer(io.realm.Realm.getDefaultInstance());
        // Without a signed-in customer, a token or an opened address, nothing is sent and the
        // button stays enabled.
        if (customer == null || customer.getAccessToken() == null || address == null)
            return;
        ApiModels.ApiParams params = new ApiModels.ApiParams();
        params.firstName = shop.graphql.Input.of(firstNameEditText.getText().toString().trim());
        params.lastName = shop.graphql.Input.of(lastNameEditText.getText().toString().trim());
        params.address1 = shop.graphql.Input.of(address1EditText.getText().toString().trim());
        params.address2 = shop.graphql.Input.of(address2Input.getText().toString().trim());
        params.city = shop.graphql.Input.of(cityEditText.getText().toString().trim());
        params.zip = shop.graphql.Input.of(zipEditText.getText().toString().trim());
        params.province = shop.graphql.Input.of(provinceInput.getText().toString().trim());
        params.phone = shop.graphql.Input.of(phoneInput.getText().toString().trim());
        params.country = shop.graphql.Input.of(countryTextView.getText().toString().trim());
        ApiModels.ApiRequestBuilder query = shipsToCountriesQuery();
        // The button is disabled and the progress shown before the request, so a second tap cannot
        // send it twice.
        continueButton.setEnabled(false);
        checkoutActivity.progressLayout.setVisibility(View.VISIBLE);
        // An address without an id passes a null id on.
        String addressId = address.getId() != null ? address.getId().value : null;
        com.belrito.BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new app.shopify.ShippingCountriesHandler(query,
                new app.callbacks.ShippingCheckoutCallback(this, addressId, params, customer.getAccessToken(), customer)));
    }
    /** The form's fields CheckoutFormTask fills for a signed-in customer (the guest fields where the same). */
    public android.widget.EditText emailInput, nameInput, address1Input, address2Input, cityInput, zipInput, provinceInput, phoneInput;
    public com.hbb20.CountryCodePicker countryPicker;
    public TextView countryText;
    /** The form's country: its ISO code and its name as the picker shows it. */
    public String countryCode, countryName;

    /** Takes the loader's country as the form's picked country. */
    public void loadCountry(models.CountryLoader loader) {
        selectedCountryCode = loader.countryCode;
    }

    /**
     * The account path: the signed-in customer's default address (asked from the Storefront) becomes
     * the params CheckoutFormTask fills the form with.
     */
    public void fillFromAccount(models.Customer customer) {
        app.shopify.CheckoutGraphQlService.fetchCustomer(customer.getCustomerId(), (success, results) -> {
            // Nothing is filled after a failure, an empty answer or once the fragment is detached.
            if (!success || results == null || results.length == 0 || getActivity() == null)
                return;
            ApiModels.Address address = (ApiModels.Address) results[0];
            ApiModels.ApiParams params = new ApiModels.ApiParams();
            if (address.getAddress1() != null) params.address1 = shop.graphql.Input.of(address.getAddress1());
            if (address.getAddress2() != null) params.address2 = shop.graphql.Input.of(address.getAddress2());
            if (address.getCity() != null) params.city = shop.graphql.Input.of(address.getCity());
            // The Storefront gives a country name; the form's params take its ISO code.
            if (address.getCountry() != null) params.country = shop.graphql.Input.of(countryCodeOf(address.getCountry()));
            if (address.getZip() != null) params.zip = shop.graphql.Input.of(address.getZip());
            if (address.getFirstName() != null) params.firstName = shop.graphql.Input.of(address.getFirstName());
            if (address.getLastName() != null) params.lastName = shop.graphql.Input.of(address.getLastName());
            if (address.getRegion() != null) params.province = shop.graphql.Input.of(address.getRegion());
            if (address.getPhone() != null) params.phone = shop.graphql.Input.of(address.getPhone());
            // The form is filled on the UI thread because this callback can run off it.
            getActivity().runOnUiThread(new app.callbacks.CheckoutFormTask(this, params, 0));
        });
    }

    /** The ISO code of a country the Storefront names in English ("United States" gives "US"). */
    static String countryCodeOf(String name) {
        // Checks every ISO code's English name, ignoring case. A name matching none comes back as
        // given: "US" gives "US".
        for (String code : java.util.Locale.getISOCountries())
            if (new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH).equalsIgnoreCase(name))
                return code;
        return name;
    }
    /** The saved-address list and the new-address form (ShippingClickListener switches between them). */
    public View savedAddressLayout, newAddressLayout;
    /** The form's fields with the values and hints they show. */
    public java.util.List<android.widget.EditText> fieldViews = new java.util.ArrayList<>(), hintViews = new java.util.ArrayList<>();
    public java.util.List<String> fieldValues = new java.util.ArrayList<>(), hintTexts = new java.util.ArrayList<>();

    /** Shows each value in its field. */
    public void bindFields(java.util.List<android.widget.EditText> views, java.util.List<String> values) {
        // Stops at the shorter list; fields without a value keep their text.
        for (int i = 0; i < views.size() && i < values.size(); i++)
            views.get(i).setText(values.get(i));
    }

    /** Shows each hint in its field. */
    public void bindHints(java.util.List<android.widget.EditText> views, java.util.List<String> hints) {
        for (int i = 0; i < views.size() && i < hints.size(); i++)
            views.get(i).setHint(hints.get(i));
    }

    /** The step belongs to the basket's checkout (not the address book's new address). */
    public boolean isFromCheckout() {
        // A null "from" counts as the basket's checkout.
        return !"addressCreate".equals(checkoutActivity.from) && !"addressEdit".equals(checkoutActivity.from);
    }

    /** The context the step's requests and dialogs use (the checkout screen). */
    public android.content.Context getCurrentContext() {
        return hostActivity;
    }

    /** The form as the address input of the shipping-address mutations. */
    public ApiModels.AddressInput addressInput() {
        String firstName = firstNameEditText.getText().toString().trim(), lastName = lastNameEditText.getText().toString().trim();
        // The account path fills the one name field ("Jane Doe"): its first word is the first name.
        String name = nameInput.getText().toString().trim();
        // The name is split only when both separate name fields are empty. "Jane Mary Doe" gives
        // "Jane" and "Mary Doe"; "Jane" gives "Jane" and "".
        if (firstName.isEmpty() && lastName.isEmpty() && !name.isEmpty()) {
            int space = name.indexOf(' ');
            firstName = space < 0 ? name : name.substring(0, space);
            lastName = space < 0 ? "" : name.substring(space + 1).trim();
        }
        ApiModels.AddressInput input = new ApiModels.AddressInput()
                .set("firstName", firstName)
                .set("lastName", lastName)
                .set("address1", address1EditText.getText().toString().trim())
                .set("city", cityEditText.getText().toString().trim())
                .set("zip", zipEditText.getText().toString().trim())
                .set("country", countryTextView.getText().toString().trim());
        // Optional fields are sent only when not empty. The check reads the untrimmed text, so a
        // field of spaces is sent as "".
        if (address2Input.length() > 0) input.set("address2", address2Input.getText().toString().trim());
        if (provinceInput.length() > 0) input.set("province", provinceInput.getText().toString().trim());
        if (phoneInput.length() > 0) input.set("phone", phoneInput.getText().toString().trim());
        return input;
    }

    /**
     * Sets the form's address on the basket's checkout (checkoutShippingAddressUpdateV2); on success
     * ShippingResultCallback2 asks for the checkout's shipping rates, and the first is chosen.
     */
    public void saveShippingAddress() {
        ApiModels.ApiRequest request = app.shopify.CheckoutGraphQlService.buildAddressMutation(addressInput());
        // With no request built, nothing is sent and the button stays enabled.
        if (request == null)
            return;
        continueButton.setEnabled(false);
        checkoutActivity.progressLayout.setVisibility(View.VISIBLE);
        app.shopify.CheckoutGraphQlService.executeMutation(request, new app.callbacks.ShippingResultCallback2(this, 0));
    }

    public android.widget.EditText firstNameEditText;
    public android.widget.EditText lastNameEditText;
    public android.widget.EditText address1EditText;
    public android.widget.EditText cityEditText;
    public android.widget.EditText zipEditText;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(app.R.layout.fragment_shipping, container, false);
        // The step must be hosted by CommonCheckoutActivity, or this cast throws.
        checkoutActivity = (com.belrito.base.activity.CommonCheckoutActivity) getActivity();
        shippingLayout = view.findViewById(app.R.id.shippingLayout);
        firstNameEditText = view.findViewById(app.R.id.shippingFirstNameEditText);
        lastNameEditText = view.findViewById(app.R.id.shippingLastNameEditText);
        address1EditText = view.findViewById(app.R.id.shippingAddress1EditText);
        cityEditText = view.findViewById(app.R.id.shippingCityEditText);
        zipEditText = view.findViewById(app.R.id.shippingZipEditText);
        countryTextView = view.findViewById(app.R.id.shippingCountryEditText);
        continueButton = nextButton = view.findViewById(app.R.id.shippingContinueButton);
        emailInput = view.findViewById(app.R.id.shippingEmailEditText);
        nameInput = view.findViewById(app.R.id.shippingNameEditText);
        address2Input = view.findViewById(app.R.id.shippingAddress2EditText);
        provinceInput = view.findViewById(app.R.id.shippingProvinceEditText);
        phoneInput = view.findViewById(app.R.id.shippingPhoneEditText);
        address1Input = address1EditText;
        cityInput = cityEditText;
        zipInput = zipEditText;
        countryText = countryTextView;
        countryPicker = countryCodePicker = view.findViewById(app.R.id.shippingCountryPicker);
        models.Customer customer = analytics.BasketUtils.getCustomer(io.realm.Realm.getDefaultInstance());
        // The form is prefilled only on the basket's checkout path and only for a customer with an
        // id.
        if (isFromCheckout() && customer != null && customer.getCustomerId() != null)
            fillFromAccount(customer);
        if ("addressEdit".equals(checkoutActivity.from))
            showAddress(com.belrito.BelritoApplication.instance.selectedAddress);
        // Runs after all fields are bound, since it takes several of them under other names.
        setUpPlaces();
        // The screen's "from" picks the save: a new address, an edited one, or the checkout's
        // shipping address.
        continueButton.setOnClickListener(v -> {
            if ("addressCreate".equals(checkoutActivity.from))
                createAddress();
            else if ("addressEdit".equals(checkoutActivity.from))
                editAddress();
            else
                saveShippingAddress();
        });
        return view;
    }

    /**
     * Saves the form as a new address of the signed-in customer (customerAddressCreate,
     * CustomerAddressCreateHandler, then ShippingUiCallback and AccountCheckoutTask).
     */
    public void createAddress() {
        models.Customer customer = analytics.BasketUtils.getCustomer(io.realm.Realm.getDefaultInstance());
        // Without a signed-in customer or token, nothing is sent.
        if (customer == null || customer.getAccessToken() == null)
            return;
        // Token and form values are taken now, so the request carries what the form held at the
        // tap.
        String token = customer.getAccessToken();
        ApiModels.AddressInput input = addressInput();
        ApiModels.ApiRequest request = ApiModels.mutation(analytics.AppUtils.getContextDirectives(), new ApiModels.ApiCallback2() {
            @Override
            public void define(ApiModels.ApiRequestBuilder builder) {
                builder.startField("customerAddressCreate");
                builder.queryBuilder.append("(customerAccessToken:");
                shop.graphql.GraphQlWriter.appendQuoted(builder.queryBuilder, token);
                builder.queryBuilder.append(",address:");
                input.appendTo(builder.queryBuilder);
                builder.queryBuilder.append("){customerAddress{id,firstName,lastName,address1,address2,city,province,zip,country,phone},customerUserErrors{code,field,message}}");
            }
        });
        checkoutActivity.progressLayout.setVisibility(View.VISIBLE);
        // From the account's address book ("fromAccount"), ShippingUiCallback hands the outcome to
        // AccountCheckoutTask: back to the list once saved, or the reason is shown. From the
        // checkout's address list, GuestCheckoutTask takes it: a first address goes on to the
        // checkout's shipping, another is set on the checkout (CheckoutCallback goes on from there).
        app.shopify.ValueCallback2 callback = checkoutActivity.returnOnSave ? new app.callbacks.ShippingUiCallback(this, customer)
                : (success, outcomes) -> {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new app.callbacks.GuestCheckoutTask(this, success, customer, outcomes));
                };
        com.belrito.BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new app.shopify.CustomerAddressCreateHandler(request, callback));
    }
}
