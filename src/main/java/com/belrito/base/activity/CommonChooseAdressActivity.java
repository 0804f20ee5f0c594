package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import com.belrito.base.adapter.TextRowHolder;

import java.util.ArrayList;
import java.util.List;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.BasketUtils;
import api.ApiModels;
import app.R;
import app.callbacks3.ClickActionListener;
import app.callbacks3.ResultCallbackAdapter;
import app.shopify.PasswordResetOrAddressesCallback;
import app.shopify.RemoveAddressCallback;
import io.realm.Realm;
import models.Customer;
import shop.graphql.GraphQlWriter;

/**
 * The address book / address picker screen: ActivityActionRunnable 2 sets it up (step bar and, in
 * the checkout with pick-up on, the shipping / pick-up tabs); its next button goes on to the
 * checkout (NextClickListener 1, NavigationRunnable 0).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public AddressAdapter addressAdapter;

    /** The saved addresses; a row's delete asks first (ClickActionListener 0). */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        /** A saved address's row: its text, the chosen-address mark (AddressSelectListener) and its edit button. */
        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final android.widget.TextView text;
            public final android.widget.ImageView selectedIcon;
            public final View editButton;

            public AddressViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.addressText);
                selectedIcon = itemView.findViewById(R.id.addressSelectedIcon);
                editButton = itemView.findViewById(R.id.addressEditButton);
            }
        }

        public final CommonChooseAdressActivity activity;
        public final ArrayList<ApiModels.Address> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        /**
         * Deletes the confirmed address ("removeAddress", customerAddressDelete): RemoveAddressCallback
         * reports the outcome; on success the row goes, on failure the error is shown.
         */
        public void deleteAddress(ApiModels.Address address) {
            // With no signed-in customer or no token, nothing is sent and the row stays.
            Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
            if (customer == null || customer.getAccessToken() == null)
                return;
            String token = customer.getAccessToken();
            ApiModels.ApiRequest request = ApiModels.mutation(AppUtils.getContextDirectives(), new ApiModels.ApiCallback2() {
                @Override
                public void define(ApiModels.ApiRequestBuilder builder) {
                    builder.startField("customerAddressDelete");
                    // The token and the id are written as quoted GraphQL strings into the
                    // mutation's arguments.
                    builder.queryBuilder.append("(customerAccessToken:");
                    GraphQlWriter.appendQuoted(builder.queryBuilder, token);
                    builder.queryBuilder.append(",id:");
                    GraphQlWriter.appendQuoted(builder.queryBuilder, address.getId().value);
                    builder.queryBuilder.append("){deletedCustomerAddressId,customerUserErrors{__typename,code,field,message}}");
                }
            });
            BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new RemoveAddressCallback(request, new app.callbacks3.MultiCallback(this, 0)));
        }

        /** A removal's outcome (MultiCallback, on the UI thread): the deleted id's row (args[0]) goes; a failure shows the error. */
        public void addressRemoved(boolean deleted, Object[] args) {
            if (!deleted) {
                activity.showError();
                return;
            }
            // When args is null or empty, the id is null. Then no row matches, and the list is
            // only redrawn.
            Object id = args != null && args.length > 0 ? args[0] : null;
            // Rows without an id are never removed.
            addresses.removeIf(a -> a.getId() != null && a.getId().value.equals(id));
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            ApiModels.Address address = addresses.get(position);
            // The default check compares the id's string value with defaultAddressId, while the
            // selected mark below compares the EntityId itself with selectedAddressId.
            holder.text.setText(address.getAddress1() + ", " + address.getCity()
                    + (address.getId() != null && address.getId().value.equals(activity.defaultAddressId) ? activity.getString(R.string.address_default_suffix) : ""));
            // A tap makes the address the default. A long press asks before deleting it
            // (ClickActionListener 0).
            holder.itemView.setOnClickListener(v -> activity.makeDefault(address));
            // With no chosen address, every row's mark is cleared.
            holder.selectedIcon.setImageDrawable(address.getId() != null && address.getId().equals(activity.selectedAddressId) ? activity.getResources().getDrawable(R.drawable.selected) : null);
            holder.selectedIcon.setOnClickListener(new app.callbacks3.AddressSelectListener(this, holder, address));
            holder.editButton.setOnClickListener(v -> activity.editAddress(address));
            holder.itemView.setOnLongClickListener(v -> {
                new ClickActionListener(this, address, 0).onClick(v);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }

    /** Shows the customer's addresses (args[0], a list of addresses, when present). */
    public void showAddresses(Object[] args) {
        // Creates an adapter if none exists yet, so a result never meets a null adapter.
        if (addressAdapter == null)
            addressAdapter = new AddressAdapter(this);
        // The answer replaces the list; it is not merged. A missing or non-list args leaves the
        // list empty, and entries that are not addresses are skipped.
        addressAdapter.addresses.clear();
        if (args != null && args.length > 0 && args[0] instanceof List) {
            for (Object o : (List<?>) args[0]) {
                if (o instanceof ApiModels.Address)
                    addressAdapter.addresses.add((ApiModels.Address) o);
            }
        }
        addressAdapter.notifyDataSetChanged();
    }

    /** Tells the user the addresses could not be loaded. */
    public void showError() {
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok).toUpperCase(), null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept first: the lines below read fromScreen and use addressRecycler only after this
        // setup has run.
        new app.checkout.tasks.ActivityActionRunnable(this, 2).run();
        source = fromScreen;
        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Every onCreate starts with a new, empty adapter; loadAddresses fills it.
        addressAdapter = new AddressAdapter(this);
        addressRecycler.setAdapter(addressAdapter);
        loadAddresses();
    }

    /**
     * Loads the signed-in customer's addresses ("getCustomerAddresses") and default address: the
     * answer goes through ResultCallbackAdapter 1 to showAddresses, a failure to showError.
     */
    public void loadAddresses() {
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        // When no one is signed in, nothing is loaded and the list stays as it is.
        if (customer == null || customer.getAccessToken() == null)
            return;
        String token = customer.getAccessToken();
        // Kept so other steps can use the token the list was loaded with.
        accessToken = token;
        ApiModels.ApiRequestBuilder query = ApiModels.query(AppUtils.queryDirectives(), root -> ApiModels.writeCustomer(root, token, fields -> {
            fields.appendField("addresses");
            // At most 250 addresses are asked for in one page; any beyond that are not listed.
            fields.builder.append("(first:250){edges{node{id,firstName,lastName,company,address1,address2,city,province,zip,country,phone}}}");
        }));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new PasswordResetOrAddressesCallback(query, new ResultCallbackAdapter(this, 1), 1));
        // The customer's default address ("getCustomerDefaultAddress"): its row is marked.
        app.shopify.CheckoutGraphQlService.fetchCustomer(customer.getCustomerId(), (ok, found) -> {
            if (ok)
                selectAddress(((ApiModels.Address) found[0]).getId().value);
        });
    }

    /** The local pickup locations (ListUpdateRunnable 0 fills it): the pick-up tab's list. */
    public RecyclerView getPickUpRecycler() {
        return pickUpListRv;
    }

    /** The views ViewUpdateRunnable 0 updates when the addresses arrive. */
    public View continueButton;
    public View loadingLayout;
    public RecyclerView addressRecycler;
    public View contentLayout;

    /** A new address list of the addresses (ViewUpdateRunnable 0 sets it on addressRecycler). */
    public AddressAdapter AddressAdapter(ArrayList<ApiModels.Address> addresses) {
        // This replaces addressAdapter, so later calls work on this adapter, not on the one
        // created in onCreate.
        addressAdapter = new AddressAdapter(this);
        addressAdapter.addresses.addAll(addresses);
        return addressAdapter;
    }

    /** Told when the address list's fade-in (ViewUpdateRunnable 0) starts and ends. */
    public static class AddressListAnimationListener extends android.animation.AnimatorListenerAdapter {
        public final CommonChooseAdressActivity activity;

        public AddressListAnimationListener(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }
    }

    /** The views ActivityActionRunnable 2 looks up: the step bar, the shipping / pick-up tabs and their lists. */
    public android.widget.LinearLayout pickupAndShippingRoot;
    public android.widget.LinearLayout pickUpListRoot;
    public android.widget.LinearLayout shippingSectionRoot;
    public android.widget.LinearLayout pickUpSectionRoot;
    public RecyclerView pickUpListRv;
    public android.widget.ImageView shippingSectionIv;
    public android.widget.ImageView pickUpSectionIv;
    public com.belrito.base.view.BelritoTextView shippingSectionTv;
    public com.belrito.base.view.BelritoTextView pickUpSectionTv;
    public android.widget.LinearLayout addNewLayout;
    public android.widget.ImageView backIv;
    public com.belrito.base.view.BelritoButton nextBtn;
    public com.belrito.base.view.BelritoTextView addAddressTv;
    public com.belrito.base.view.BelritoTextView titleTv;
    public androidx.core.widget.NestedScrollView scrollView;
    public com.belrito.base.view.ShopneyProgressBar progressBar;
    public android.widget.LinearLayout tabBar;
    public com.belrito.base.view.BelritoTextView shippingTv;
    public com.belrito.base.view.BelritoTextView paymentTv;
    public com.belrito.base.view.BelritoTextView reviewTv;
    public android.widget.RelativeLayout paymentLayout;
    public android.widget.ImageView shippingLogo;
    /** The checkout page, loaded off-screen while pick-up is offered (address.CheckoutWebViewClient drives it). */
    public android.webkit.WebView webView;

    /** The list chooses the shipping address (a billing step is not in this build: nothing opens the list for it). */
    public boolean isShippingStep() {
        // Always true: every caller treats the list as the shipping-address list.
        return true;
    }

    /** Shows the add-address row once the screen is set up. */
    public void updateLayout() {
        addNewLayout.setVisibility(View.VISIBLE);
    }

    /** Shows a shipping / pick-up tab as the chosen one, in the primary colour. */
    public void highlightTab(android.widget.ImageView icon, com.belrito.base.view.BelritoTextView title) {
        int color = AppUtils.getPrimaryColor();
        icon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        title.setTextColor(color);
        title.setAlpha(1f);
    }

    /** Shows a tab as not chosen: grey and faded. */
    public void dimTab(android.widget.ImageView icon, com.belrito.base.view.BelritoTextView title) {
        icon.setColorFilter(android.graphics.Color.GRAY, android.graphics.PorterDuff.Mode.SRC_ATOP);
        title.setTextColor(android.graphics.Color.GRAY);
        title.setAlpha(0.5f);
    }

    /**
     * The shipping (l0_2 1) or pick-up (SortClickListener 0) tab: its list shows instead of the
     * other's (the pick-up list once the checkout page takes pick-up); other screens read the
     * chosen tab (0 shipping, 1 pick-up).
     */
    public void selectDeliveryTab(boolean pickUp) {
        // Other screens read this value: 0 is shipping and 1 is pick-up.
        BelritoApplication.instance.selectedShippingTab = pickUp ? 1 : 0;
        // The address list (inside scrollView) and the pick-up list are never shown together.
        scrollView.setVisibility(pickUp ? View.GONE : View.VISIBLE);
        pickUpListRoot.setVisibility(pickUp ? View.VISIBLE : View.GONE);
        highlightTab(pickUp ? pickUpSectionIv : shippingSectionIv, pickUp ? pickUpSectionTv : shippingSectionTv);
        dimTab(pickUp ? shippingSectionIv : pickUpSectionIv, pickUp ? shippingSectionTv : pickUpSectionTv);
    }

    /** Marker the address result callback reads; it carries no value. */
    public static final int INIT_MARKER = 0;
    /** The signed-in customer's access token the address list was loaded with. */
    public String accessToken;

    /** Goes back to the account screen this one was opened from. */
    public static class AccountReturnRunnable implements Runnable {
        public final CommonChooseAdressActivity activity;

        public AccountReturnRunnable(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
        }
    }

    /** Nothing was chosen: the addresses are loaded again to choose from. */
    public void handleNoSelection() {
        loadAddresses();
    }
    /** The address chosen in the list (AddressSelectListener) and its id. */
    public ApiModels.Address selectedAddress;
    public shop.graphql.EntityId selectedAddressId;

    /** A row's edit: the checkout's address form opens with the address ("addressEdit"); back here the list is loaded again. */
    public void editAddress(ApiModels.Address address) {
        // The address goes to the form through the application field, not through the intent.
        BelritoApplication.instance.selectedAddress = address;
        // No list reload happens here; onRestart reloads when this screen comes back.
        startActivity(new android.content.Intent(this, AppUtils.getActivityClass("checkout", false)).putExtra("from", "addressEdit"));
    }
    /** Where the screen was opened from ("MY_ACCOUNT", "review", "checkout"): the intent's "from". */
    public String source;
    public String fromScreen;

    /** Back from adding an address: the list is loaded again. */
    @Override
    protected void onRestart() {
        // Runs when the screen returns after being stopped, for example from the address form, so
        // new and edited addresses show. The first load happens in onCreate instead.
        super.onRestart();
        loadAddresses();
    }

    public static final int CODE = 0;
    /** The id of the customer's default address (asked on opening, or last made the default, "setDefaultAddress"); its row says so. */
    public String defaultAddressId;

    /**
     * A row tap makes the address the customer's default (customerDefaultAddressUpdate):
     * AddressSelectCallback selects it when that succeeds, or shows why not.
     */
    public void makeDefault(ApiModels.Address address) {
        // The id's value goes to AddressSelectCallback, which marks the row as default only when
        // the update succeeds.
        app.shopify.CheckoutGraphQlService.fetchOrderByCheckoutId(address, new app.callbacks3.AddressSelectCallback(this, address.getId().value));
    }

    /** The address with the id is now the default: the list shows it (may be called off the UI thread). */
    public void selectAddress(String addressId) {
        // Posted to the UI thread because the default-address fetch may answer on another thread.
        runOnUiThread(() -> {
            defaultAddressId = addressId;
            if (addressAdapter != null)
                addressAdapter.notifyDataSetChanged();
        });
    }
    /** Goes on to the checkout's step ("review"), when this build has the checkout screen. */
    public void navigateTo(String step) {
        Class<?> checkout = analytics.AppUtils.getActivityClass("checkout", false);
        // If the build has no checkout screen, nothing happens.
        if (checkout == null)
            return;
        android.content.Intent intent = new android.content.Intent(this, checkout);
        intent.putExtra("from", step);
        startActivity(intent);
    }

}
