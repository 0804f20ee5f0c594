/*
 * Runs one of several deferred jobs, chosen by taskId, each casting the untyped target and payload
 * to the types its branch expects. Id 0 swaps the texture and surface of a spherical video view.
 * Id 1 reacts to a login result inside the login activity, and id 2 shows a review submission
 * error. Every other id turns a fetched list of showcase DTOs into Realm entities, caches them as
 * JSON, and records discount and countdown data on the application object. The constructor only
 * stores the three values; nothing happens until whoever holds the instance calls run(). Callers
 * must pair each id with a target and payload of the matching type, or the casts in run() throw
 * ClassCastException.
 */
package app.runner;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.ui.b0_2;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonReviewFragment.ReviewCallback;

import model.CartItem;
import model.CartOption;
import model.CountdownSettings;
import models.Customer;
import model.ShowcaseEntity;
import model.ShowcaseGroupEntity;

import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.Group;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import listeners.DefaultLoginListener;
import listeners.LoginCompleteListener;
import listeners.ProductChatLoginListener;
import listeners.ServiceManagerLoginListener;

import app.shopify.RemoveListItemCallback;
import app.shopify.RemoveKeyCallback;
import app.shopify.CheckoutGraphQlService;
import app.shopify.SessionInitializer;
import app.shopify.SessionInitializer.ShowcaseCallback;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.AnalyticsHelper;
import analytics.BasketUtils;
import analytics.ProductMapper;

import app.R;

import app.callbacks3.ResultCallbackAdapter;
import app.callbacks3.MainThreadResultCallback;

/**
 * All three fields are final, so one instance always runs the same branch with the same inputs and
 * can be posted once without further setup.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * The object the chosen branch acts on. Its runtime type depends on taskId: a video view, the
     * login activity, or a callback that holds an owner.
     */
    public final Object target;
    /**
     * Input for the branch. It may be null for ids 1 and 2, where null is a meaningful value; the
     * default branch passes it to Gson before it checks for null.
     */
    public final Object payload;
    /**
     * Selects the branch in run(). Only 0, 1 and 2 have their own cases, so any other value,
     * negative ones included, runs the showcase conversion.
     */
    public final int taskId;

    public MultiTaskRunnable(Object target, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case block ends in return, so no case falls through into the next one.
        switch (this.taskId) {
            case 0:
            {
                // Attaches a surface for the new texture, notifies listeners and releases the previous pair
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                // The old texture and surface are read before the fields are overwritten, so they
                // can still be released once the view holds the replacement.
                SurfaceTexture surfaceTexture2 = sphericalGLSurfaceView.surfaceTexture;
                Surface surface = sphericalGLSurfaceView.surface;
                // Wraps the incoming texture in a new Surface, and the view keeps both until the
                // next swap.
                Surface surface2 = new Surface(surfaceTexture);
                sphericalGLSurfaceView.surfaceTexture = surfaceTexture;
                sphericalGLSurfaceView.surface = surface2;
                Iterator<SphericalGLSurfaceView.VideoSurfaceListener> it = sphericalGLSurfaceView.videoSurfaceListeners.iterator();
                // Every registered listener is passed the new surface through r before the old
                // pair is released below.
                while (it.hasNext()) {
                    it.next().r(surface2);
                }
                // The old objects are null when nothing was attached before, so each release is
                // guarded separately.
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            }
            case 1:
            {
                // Handles the login result; a null payload means the login failed
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                // The payload is cast to Object[] only for this null test; its elements are not
                // read in this branch.
                if ((Object[]) this.payload != null) {
                    // The login button is re-enabled only on the success path.
                    commonLoginActivity.loginButton.setEnabled(true);
                    // A non-empty source names the flow that opened the login. An empty or null
                    // one skips to the checks on the intent's type extra below.
                    if (!TextUtils.isEmpty(commonLoginActivity.source)) {
                        commonLoginActivity.progressLayout.setVisibility(8);
                        // For serviceManager, the session is refreshed and the main activity
                        // picked by the menu style is started, carrying the product, category and
                        // variant extras from the launching intent. The login activity is not
                        // finished in this path.
                        if ("serviceManager".equals(commonLoginActivity.source)) {
                            AppUtils.refreshSession(BelritoApplication.instance.accessToken, ServiceManagerLoginListener.INSTANCE);
                            Class activityClass = AppUtils.getMainActivityClass(AppUtils.getMainMenuStyle(), true);
                            Intent intent = new Intent(commonLoginActivity, activityClass);
                            intent.putExtra("productId", commonLoginActivity.getIntent().getStringExtra("productId"));
                            intent.putExtra("categoryId", commonLoginActivity.getIntent().getStringExtra("categoryId"));
                            intent.putExtra("shopifyProductId", commonLoginActivity.getIntent().getStringExtra("shopifyProductId"));
                            intent.putExtra("shopifyVariantId", commonLoginActivity.getIntent().getStringExtra("shopifyVariantId"));
                            commonLoginActivity.startActivity(intent);
                        } else {
                            String str = commonLoginActivity.source;
                            // For loyalty, the caller gets RESULT_OK (-1) and the activity closes.
                            if (str != null && str.equals("loyalty")) {
                                commonLoginActivity.setResult(-1);
                                commonLoginActivity.finish();
                            } else if (!TextUtils.isEmpty(commonLoginActivity.pendingAction)) {
                                commonLoginActivity.finish();
                                new Handler().postDelayed(new b0_2(commonLoginActivity, 2), 100L);
                            } else {
                                // Any other source counts as a full login. The user is marked as
                                // no longer a guest and a login event is tracked before the stored
                                // customer is read from Realm.
                                AnalyticsHelper.getInstance().setGuestUser(false);
                                AnalyticsHelper.getInstance().trackEvent("login");
                                Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                                // Checkout work starts only for a stored customer with a non-empty
                                // access token. Without one, only the session refresh below
                                // follows.
                                if (customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
                                    commonLoginActivity.progressLayout.setVisibility(0);
                                    String accessToken = customer.getAccessToken();
                                    ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(commonLoginActivity, 2);
                                    // With no checkout held by the application,
                                    // updateCheckoutLineItems runs through a
                                    // MainThreadResultCallback that carries the token. Otherwise
                                    // fetchCustomerOrders is called directly. Both paths report to
                                    // the same ResultCallbackAdapter.
                                    if (BelritoApplication.instance.checkout == null) {
                                        CheckoutGraphQlService.updateCheckoutLineItems(new MainThreadResultCallback(accessToken, resultCallbackAdapter, 1));
                                    } else {
                                        CheckoutGraphQlService.fetchCustomerOrders(accessToken, resultCallbackAdapter);
                                    }
                                }
                            }
                            // Runs for every source except serviceManager, including loyalty and
                            // the pending-action case, after the activity has already been told to
                            // finish.
                            AppUtils.refreshSession(BelritoApplication.instance.accessToken, LoginCompleteListener.INSTANCE);
                        }
                    } else if (commonLoginActivity.getIntent().getStringExtra("type") != null && commonLoginActivity.getIntent().getStringExtra("type").equals("productDetail")) {
                        AppUtils.refreshSession(BelritoApplication.instance.accessToken, ProductChatLoginListener.INSTANCE);
                        commonLoginActivity.progressLayout.setVisibility(8);
                        Intent intent2 = new Intent(commonLoginActivity, MessageScreenActivity.class);
                        intent2.putExtra("type", "productDetail");
                        // productId is added only when non-empty, so the chat screen gets no extra
                        // at all rather than an empty string.
                        if (!TextUtils.isEmpty(commonLoginActivity.productId)) {
                            intent2.putExtra("productId", commonLoginActivity.productId);
                        }
                        commonLoginActivity.startActivity(intent2);
                        commonLoginActivity.finish();
                    } else {
                        // Fallback for every other login origin. DefaultLoginListener receives the
                        // activity so it can act on it once the refresh completes.
                        AppUtils.refreshSession(BelritoApplication.instance.accessToken, new DefaultLoginListener(commonLoginActivity));
                    }
                } else {
                    // A null payload means failure: the progress layout is hidden and the login
                    // error is shown.
                    commonLoginActivity.progressLayout.setVisibility(8);
                    commonLoginActivity.showLoginError();
                }
                return;
            }
            case 2:
            {
                // Shows the review error message and re-enables the form
                ReviewCallback reviewCallback = ((ReviewCallback) this.target);
                // The message is read from the first element of the payload. A null payload shows
                // an empty message instead.
                Object[] objArr = (Object[]) this.payload;
                AlertHelper alertHelper = new AlertHelper(reviewCallback.owner.getHostActivity());
                int i0 = R.drawable.warning_icon;
                // Title and button text come from string resources, upper-cased with the device's
                // default locale.
                alertHelper.showIconAlert(i0, reviewCallback.owner.getString(R.string.alert_title_warning).toUpperCase(), objArr != null ? (String) objArr[0] : "", reviewCallback.owner.getString(R.string.button_title_ok).toUpperCase(), null, false);
                // Sending is re-enabled and the progress bar hidden, so the user can submit the
                // review again.
                reviewCallback.owner.sendButton.setEnabled(true);
                reviewCallback.owner.progressBar.setVisibility(8);
                return;
            }
            default:
            {
                // Caches the fetched showcases as JSON and stores them as Realm entities
                ShowcaseCallback showcaseCallback1 = ((ShowcaseCallback) this.target);
                // Unchecked cast. A null list still reaches Gson, which serializes it as the JSON
                // literal null.
                List<ShowcaseDTO> showcases = (List<ShowcaseDTO>) this.payload;


                SessionInitializer showcaseRequest = showcaseCallback1.owner;

                Gson gson = showcaseRequest.createGson();
                String showcasesJson = gson.toJson(showcases);
                // The JSON is written before the null and empty check, so even an empty or null
                // result replaces the earlier cached value. apply() writes asynchronously.
                showcaseRequest.preferences.edit().putString("multiShowcaseJson", showcasesJson).apply();

                // Null or empty input skips all conversion and goes to the else branch at the end,
                // which saves an empty list.
                if (showcases != null && showcases.size() > 0) {
                    RealmList<ShowcaseEntity> showcaseEntities = new RealmList<>();
                    for (ShowcaseDTO showcaseDTO : showcases) {
                        ShowcaseEntity showcaseEntity = new ShowcaseEntity();
                        showcaseEntity.id = showcaseDTO.getId();
                        // The showcase type is converted without a null check, so each showcase
                        // must carry one.
                        showcaseEntity.type = showcaseDTO.getType().toString();
                        // A null active or enabled flag becomes false, so the entity never holds
                        // an unset flag.
                        showcaseEntity.active = showcaseDTO.getActive() != null ? showcaseDTO.getActive().booleanValue() : false;
                        if (showcaseDTO.getEnabled() != null) {
                            showcaseEntity.enabled = showcaseDTO.getEnabled();
                        } else {
                            showcaseEntity.enabled = false;
                        }
                        // Groups are stored as entities that carry only their id. When the DTO has
                        // no groups, the entity's groups field is left untouched.
                        if (showcaseDTO.getGroups() != null) {
                            List<Group> groups = showcaseDTO.getGroups();
                            RealmList<ShowcaseGroupEntity> groupEntities;
                            if (groups == null) {
                                groupEntities = null;
                            } else {
                                groupEntities = new RealmList<>();
                                for (Group group : groups) {
                                    ShowcaseGroupEntity groupEntity = new ShowcaseGroupEntity();
                                    groupEntity.id = group.getId();
                                    groupEntities.add(groupEntity);
                                }
                            }
                            showcaseEntity.groups = groupEntities;
                        }
                        // Items become CartItem rows tagged with their parent's id. The list is
                        // assigned only when the DTO has items.
                        if (showcaseDTO.getItems() != null) {
                            RealmList<CartItem> cartItems = new RealmList<>();

                            for (ShowcaseItemDto showcaseItemDTO : showcaseDTO.getItems()) {
                                CartItem cartItem = new CartItem();
                                cartItem.id = showcaseItemDTO.getId();
                                cartItem.showcaseId = showcaseEntity.id;
                                if (showcaseItemDTO.getTitle() != null) {
                                    cartItem.title = showcaseItemDTO.getTitle();
                                }
                                if (showcaseItemDTO.getStartDate() != null) {
                                    cartItem.startDate = showcaseItemDTO.getStartDate().toDate();
                                }
                                if (showcaseItemDTO.getSubtitle() != null) {
                                    cartItem.subtitle = showcaseItemDTO.getSubtitle();
                                }
                                if (showcaseItemDTO.getDescription() != null) {
                                    cartItem.description = showcaseItemDTO.getDescription();
                                }
                                if (showcaseItemDTO.getPosition() != null) {
                                    // Position is stored by string concatenation, so a position of
                                    // 3 becomes "3".
                                    cartItem.position = showcaseItemDTO.getPosition() + "";
                                }
                                if (showcaseItemDTO.getType() != null) {
                                    ShowcaseItemDto.TypeEnum itemType = showcaseItemDTO.getType();
                                    if (itemType != null) {
                                        cartItem.type = itemType.toString();
                                    } else {
                                        cartItem.type = "";
                                    }
                                }
                                if (showcaseItemDTO.getEndDate() != null) {
                                    cartItem.endDate = showcaseItemDTO.getEndDate().toDate();
                                }

                                // Each detail becomes a CartOption in the same order. The options
                                // list is built only when details are present.
                                if (showcaseItemDTO.getDetails() != null) {
                                    List<ShowcaseItemDetailDto> showcaseItemDetailsList = showcaseItemDTO.getDetails();
                                    RealmList<CartOption> cartOptions = new RealmList<CartOption>();
                                    for (ShowcaseItemDetailDto showcaseItemDetailDto : showcaseItemDetailsList) {

                                        CartOption cartOption = new CartOption();

                                        cartOption.id = showcaseItemDetailDto.getId();

                                        if (showcaseItemDetailDto.getImage() != null) {
                                            cartOption.image = ProductMapper.toEntity(showcaseItemDetailDto.getImage());
                                        }
                                        if (showcaseItemDetailDto.getTitle() != null) {
                                            cartOption.title = showcaseItemDetailDto.getTitle();
                                        }
                                        if (showcaseItemDetailDto.getSubtitle() != null) {
                                            cartOption.subtitle = showcaseItemDetailDto.getSubtitle();
                                        }
                                        if (showcaseItemDetailDto.getTargetId() != null) {
                                            cartOption.targetId = AppUtils.convertId(showcaseItemDetailDto.getTargetId());
                                        }
                                        if (showcaseItemDetailDto.getType() != null) {
                                            ShowcaseItemDetailDto.TypeEnum typeEnum = showcaseItemDetailDto.getType();
                                            if (typeEnum != null) {
                                                cartOption.type = typeEnum.toString();
                                            } else {
                                                cartOption.type = "";
                                            }
                                        }

                                        if (showcaseItemDetailDto.getDescription() != null) {
                                            cartOption.description = showcaseItemDetailDto.getDescription();
                                        }

                                        cartOption.showTitle = showcaseItemDetailDto.getShowTitle() != null ? showcaseItemDetailDto.getShowTitle().booleanValue() : false;

                                        // The link is kept only when its string form is non-empty;
                                        // otherwise the option keeps its default.
                                        if (showcaseItemDetailDto.getLink() != null && !TextUtils.isEmpty(showcaseItemDetailDto.getLink().toString())) {
                                            cartOption.link = showcaseItemDetailDto.getLink().toString();
                                        }
                                        // Discount value and code are copied even when null,
                                        // unlike most fields here, which are only set when
                                        // present.
                                        cartOption.discountValue = showcaseItemDetailDto.getDiscountValue();
                                        cartOption.discountCode = showcaseItemDetailDto.getDiscountCode();

                                        // Remembers the first value seen for each discount code
                                        if (!TextUtils.isEmpty(cartOption.getType()) && cartOption.getType().equals("DISCOUNT")) {
                                            BelritoApplication application = BelritoApplication.instance;
                                            String discountValue = cartOption.discountValue;
                                            String discountCode = cartOption.discountCode;
                                            if (!TextUtils.isEmpty(discountValue) && !TextUtils.isEmpty(discountCode)) {
                                                // The map is created lazily on the application
                                                // object and outlives this run. Because existing
                                                // codes are never overwritten, a code keeps its
                                                // first value across later fetches too: SALE with 10
                                                // and then SALE with 20 keeps 10.
                                                if (application.discountMap == null) {
                                                    application.discountMap = new HashMap<>();
                                                }
                                                if (!application.discountMap.containsKey(discountCode)) {
                                                    application.discountMap.put(discountCode, discountValue);
                                                }
                                            }
                                        }

                                        cartOption.external = showcaseItemDetailDto.getExternal() != null ? showcaseItemDetailDto.getExternal().booleanValue() : false;
                                        // A null or empty quantity defaults to "1".
                                        cartOption.quantity = !TextUtils.isEmpty(showcaseItemDetailDto.getQuantity()) ? showcaseItemDetailDto.getQuantity() : "1";
                                        if (showcaseItemDetailDto.getPrice() != null) {
                                            cartOption.price = showcaseItemDetailDto.getPrice();
                                        }

                                        if (showcaseItemDetailDto.getTextColor() != null) {
                                            cartOption.textColor = showcaseItemDetailDto.getTextColor();
                                        }

                                        if (showcaseItemDetailDto.getBackgroundColor() != null) {
                                            cartOption.backgroundColor = showcaseItemDetailDto.getBackgroundColor();
                                        }

                                        if (showcaseItemDetailDto.getVariantId() != null) {
                                            cartOption.variantId = showcaseItemDetailDto.getVariantId();
                                        }

                                        if (showcaseItemDetailDto.getProductId() != null) {
                                            cartOption.productId = showcaseItemDetailDto.getProductId();
                                        }

                                        if (showcaseItemDetailDto.getHandle() != null) {
                                            cartOption.handle = showcaseItemDetailDto.getHandle();
                                        }
                                        cartOptions.add(cartOption);
                                    }
                                    cartItem.options = cartOptions;
                                }

                                // Category-backed items get placeholder product options, one per expected product
                                if (showcaseItemDTO.getType() != null && !showcaseItemDTO.getType().getValue().equals("TITLE") && !TextUtils.isEmpty(showcaseItemDTO.getCategoryId())) {
                                    // This runs after the details block. When the item is not
                                    // TITLE and has a category id, the options built from details
                                    // are replaced.
                                    RealmList<CartOption> cartOptions = new RealmList<>();
                                    // getItemCount() is unboxed on every iteration once it is known
                                    // to be non-null. A null or 0 count yields an empty option list.
                                    for (int k = 0; showcaseItemDTO.getItemCount() != null && k < showcaseItemDTO.getItemCount(); k++) {
                                        // With an item count of 3, the loop adds three placeholder
                                        // options.
                                        CartOption cartOption = new CartOption();
                                        // Each id combines the item id with
                                        // System.currentTimeMillis(). targetId stays null, so the
                                        // option points at no product yet.
                                        cartOption.id = showcaseItemDTO.getId() + System.currentTimeMillis();
                                        cartOption.targetId = null;
                                        cartOption.type = "PRODUCT";
                                        cartOptions.add(cartOption);
                                    }
                                    cartItem.options = cartOptions;
                                }
                                if (showcaseItemDTO.getLink() != null) {
                                    cartItem.link = showcaseItemDTO.getLink();
                                }
                                if (showcaseItemDTO.getButtonText() != null) {
                                    cartItem.buttonText = showcaseItemDTO.getButtonText();
                                }
                                if (showcaseItemDTO.getBackgroundColor() != null) {
                                    cartItem.backgroundColor = showcaseItemDTO.getBackgroundColor();
                                }
                                if (showcaseItemDTO.getTextColor() != null) {
                                    cartItem.textColor = showcaseItemDTO.getTextColor();
                                }
                                // A missing alignment becomes an empty string rather than null,
                                // and title position, font size and title style below follow the
                                // same rule.
                                if (showcaseItemDTO.getAlignment() != null) {
                                    cartItem.alignment = showcaseItemDTO.getAlignment().toString();
                                } else {
                                    cartItem.alignment = "";
                                }
                                if (showcaseItemDTO.getImage() != null) {
                                    if (!TextUtils.isEmpty(showcaseItemDTO.getImage().e())) {
                                        cartItem.image = ProductMapper.toEntity(showcaseItemDTO.getImage());
                                    }
                                }
                                cartItem.showTitle = showcaseItemDTO.getShowTitle() != null ? showcaseItemDTO.getShowTitle().booleanValue() : false;

                                if (showcaseItemDTO.getTitlePosition() != null) {
                                    cartItem.titlePosition = showcaseItemDTO.getTitlePosition().toString();
                                } else {
                                    cartItem.titlePosition = "";
                                }
                                if (showcaseItemDTO.getFontSize() != null) {
                                    cartItem.fontSize = showcaseItemDTO.getFontSize().toString();
                                } else {
                                    cartItem.fontSize = "";
                                }
                                if (showcaseItemDTO.getTitleStyle() != null) {
                                    cartItem.titleStyle = showcaseItemDTO.getTitleStyle().toString();
                                } else {
                                    cartItem.titleStyle = "";
                                }
                                // displayMode and sliderMode stay null when absent, unlike the
                                // string fields above that fall back to empty strings.
                                cartItem.displayMode = showcaseItemDTO.getDisplayMode() != null ? showcaseItemDTO.getDisplayMode().getValue() : null;

                                cartItem.sliderMode = showcaseItemDTO.getSliderMode() != null ? showcaseItemDTO.getSliderMode().getValue() : null;

                                if (!TextUtils.isEmpty(showcaseItemDTO.getBadgeText())) {
                                    cartItem.badgeText = showcaseItemDTO.getBadgeText();
                                }

                                cartItem.fullWidth = showcaseItemDTO.getFullWidth() != null ? showcaseItemDTO.getFullWidth().booleanValue() : false;
                                // The category id goes through AppUtils.convertId, and only when
                                // non-empty, so an empty id leaves the field unset.
                                if (!TextUtils.isEmpty(showcaseItemDTO.getCategoryId())) {
                                    cartItem.categoryId = AppUtils.convertId(showcaseItemDTO.getCategoryId());
                                }
                                if (!TextUtils.isEmpty(showcaseItemDTO.getLinkType())) {
                                    cartItem.linkType = showcaseItemDTO.getLinkType();
                                }
                                // autoPlay always ends up non-null: it is Boolean.FALSE when the
                                // DTO omits it.
                                if (showcaseItemDTO.getAutoPlay() != null) {
                                    cartItem.autoPlay = showcaseItemDTO.getAutoPlay();
                                } else {
                                    cartItem.autoPlay = Boolean.FALSE;
                                }
                                // itemCount is copied only when present, so an absent count keeps
                                // the entity's default.
                                if (showcaseItemDTO.getItemCount() != null) {
                                    cartItem.itemCount = showcaseItemDTO.getItemCount();
                                }
                                cartItem.countdownEnabled = showcaseItemDTO.getCountdownEnabled() != null ? showcaseItemDTO.getCountdownEnabled() : false;

                                // Timer color and countdown end come only from the first detail.
                                // An empty details list leaves both unset.
                                if (showcaseItemDTO.getDetails() != null && showcaseItemDTO.getDetails().size() > 0 && showcaseItemDTO.getDetails().get(0).getTimerColor() != null) {
                                    cartItem.timerColor = showcaseItemDTO.getDetails().get(0).getTimerColor();
                                }

                                if (showcaseItemDTO.getDetails() != null && showcaseItemDTO.getDetails().size() > 0 && showcaseItemDTO.getDetails().get(0).getEndDate() != null) {
                                    cartItem.countdownEndDate = showcaseItemDTO.getDetails().get(0).getEndDate().toString();
                                }

                                if (showcaseItemDTO.getHeight() != null) {
                                    cartItem.height = showcaseItemDTO.getHeight().toString();
                                }
                                if (showcaseItemDTO.getWidth() != null) {
                                    cartItem.width = showcaseItemDTO.getWidth().toString();
                                }
                                if (showcaseItemDTO.getButtonColor() != null) {
                                    cartItem.buttonColor = showcaseItemDTO.getButtonColor();
                                }
                                if (showcaseItemDTO.getShowLabels() != null) {
                                    cartItem.showLabels = showcaseItemDTO.getShowLabels();
                                }
                                // Copied as-is, so it may be null.
                                cartItem.quickAddEnabled = showcaseItemDTO.getQuickAddEnabled();

                                cartItems.add(cartItem);
                            }

                            showcaseEntity.items = cartItems;
                        }
                        // Only top and bottom padding are stored, each as a string and only when
                        // present.
                        if (showcaseDTO.getPadding() != null) {
                            if(showcaseDTO.getPadding().getTop() != null){showcaseEntity.paddingTop = showcaseDTO.getPadding().getTop().toString();}
                            if(showcaseDTO.getPadding().getBottom() != null){showcaseEntity.paddingBottom = showcaseDTO.getPadding().getBottom().toString();}

                        }
                        showcaseEntities.add(showcaseEntity);
                    }

                    // Collects countdown timer settings of active category countdowns
                    for (ShowcaseDTO showcaseDTO : showcases) {
                        // This second pass reads the DTOs, not the entities built above. An item
                        // of type SHOWCASE_COUNTDOWNTIMER adds one setting for each CATEGORY
                        // detail while its countdown is active. So an item with two such details
                        // adds two entries that share the first detail's end date and color but
                        // keep their own target ids.
                        if (showcaseDTO.getItems() == null) {
                            continue;
                        }
                        for (ShowcaseItemDto item : showcaseDTO.getItems()) {
                            if (item.getType() != null && item.getType().toString().equals("SHOWCASE_COUNTDOWNTIMER") && item.getDetails() != null) {
                                for (ShowcaseItemDetailDto td : item.getDetails()) {
                                    if (td.getType() != null && td.getType().toString().equals("CATEGORY") && item.isCountdownActive() && item.getDetails() != null) {
                                        BelritoApplication application = BelritoApplication.instance;
                                        // A missing end date or timer color falls back to a fixed
                                        // literal, and a missing show-labels flag falls back to
                                        // false. The target id comes from the current detail, not
                                        // the first.
                                        CountdownSettings cs = new CountdownSettings(item.getDetails().get(0).getEndDate() != null ? item.getDetails().get(0).getEndDate().toString() : "2020-01-15T18:23:00.707+03:00", item.getDetails().get(0).getTimerColor() != null ? item.getDetails().get(0).getTimerColor() : "#404040", AppUtils.convertId(td.getTargetId()), item.getShowLabels() != null ? item.getShowLabels() : false);
                                        // The list on the application object is created lazily and
                                        // only appended to here, so repeated runs add more
                                        // entries.
                                        if (application.countdownSettingsList == null) {
                                            application.countdownSettingsList = new ArrayList<>();
                                        }
                                        application.countdownSettingsList.add(cs);
                                    }
                                }
                            }
                        }
                    }
                    // The Realm instance obtained here is closed at once; saving goes through
                    // BasketUtils.
                    Realm.getDefaultInstance().close();
                    // A non-empty result is saved with a RemoveListItemCallback keyed by
                    // "showcase".
                    BasketUtils.saveShowcases(showcaseEntities, new RemoveListItemCallback(showcaseRequest, "showcase"));
                } else {
                    // An empty or null result still goes through saveShowcases, with an empty list
                    // and a RemoveKeyCallback keyed by "showcase".
                    RealmList<ShowcaseEntity> showcaseEntities = new RealmList<>();
                    Realm.getDefaultInstance().close();
                    BasketUtils.saveShowcases(showcaseEntities, new RemoveKeyCallback(showcaseRequest, "showcase"));
                }
                return;
            }
        }
    }
}
