/*
 * Handles clicks for seven screens, picking the action by actionType and casting target to match:
 * 0 hides the basket info panel and the keyboard, 1 and any unlisted value go back, 2 validates
 * and submits a product review, 3 starts a scan, 4 sends a chat message, and 5 starts review
 * submission from the review fragment. Case 2 builds a CreateProductReviewRequest from the form,
 * the stored product and any picked images and sends it asynchronously. Case 5 chooses between
 * posting a navigation event, fetching the customer first, or submitting directly with cart
 * credentials.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

import com.belrito.BelritoApplication
import com.belrito.base.activity.CaptureActivityPortrait
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonBlogActivity
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.theme1.activity.Theme1MainTabbarActivity

import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.CreateProductReviewRequest
import io.swagger.client.model.ProductReviewPictureDto

import java.util.Locale
import java.util.UUID

import analytics.AlertHelper
import analytics.AppUtils
import analytics.BasketUtils
import api.ApiModels
import app.callbacks.ReviewCallback
import app.shopify.CheckoutGraphQlService
import app.shopify.ProductReviewCreateCallback
import events.NavigateEvent
import io.realm.Realm
import models.ReviewPicture
import org.greenrobot.eventbus.EventBus
import app.R
import scanner.IntentBuilder

class ReviewActionClickListener(val target: Any, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val activity = target as CommonBasketActivity
                AppUtils.hideKeyboard(activity)
                activity.infoLayout.visibility = View.GONE
            }
            1 -> {
                val activity = target as CommonBlogActivity
                activity.onBackPressed()
            }
            2 -> {
                val activity = target as CommonCreateReviewListActivity
                // Focus moves to focusHolder before the checks, taking it off the text fields.
                activity.focusHolder.requestFocus()
                // Every field is checked without stopping at the first failure, so all empty
                // fields turn red together; nothing here resets the red colors once a field is
                // filled.
                var isValid = true
                if (android.text.TextUtils.isEmpty(activity.nameEditText.text)) {
                    activity.nameEditText.setHintTextColor(Color.RED)
                    activity.nameUnderline.setBackgroundColor(Color.RED)
                    isValid = false
                }
                if (android.text.TextUtils.isEmpty(activity.emailEditText.text)) {
                    activity.emailEditText.setHintTextColor(Color.RED)
                    activity.emailUnderline.setBackgroundColor(Color.RED)
                    isValid = false
                }
                if (android.text.TextUtils.isEmpty(activity.titleEditText.text)) {
                    activity.titleEditText.setHintTextColor(Color.RED)
                    activity.titleUnderline.setBackgroundColor(Color.RED)
                    isValid = false
                }
                if (android.text.TextUtils.isEmpty(activity.reviewEditText.text)) {
                    activity.reviewLabel.setTextColor(Color.RED)
                    AppUtils.tintBorder(activity, activity.reviewEditText.background, Color.RED, 1)
                    isValid = false
                }
                // Checks run in order, email format first and then rating, so a bad email is
                // reported before a missing star.
                if (isValid) {
                    if (!AppUtils.isValidEmail(activity.emailEditText.text.toString())) {
                        val alertHelper = AlertHelper(activity)
                        // The OK button label is upper-cased using the device's default locale.
                        alertHelper.showWarningDialog(activity.getString(R.string.application_alert_message_invalid_email), activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
                    } else if (activity.ratingBar.getRating() != 0f) {
                        // The product is read from the default Realm, and its title, image URL,
                        // vendor and handle are copied into the request.
                        val product = BasketUtils.getProductById(Realm.getDefaultInstance(), activity.productId)
                        activity.reviewRequest = CreateProductReviewRequest()
                        if (!android.text.TextUtils.isEmpty(activity.productId)) {
                            activity.reviewRequest.productId(activity.productId)
                        }
                        // Math.round rounds half up, so a 3.5 star rating is sent as 4 and a 2.5
                        // rating as 3.
                        val roundedRating = Math.round(activity.ratingBar.getRating())
                        activity.reviewRequest.rating(roundedRating)
                        // The SKU is always sent as an empty string.
                        activity.reviewRequest.productSku("")
                        activity.reviewRequest.productTitle(product.getTitle())
                        activity.reviewRequest.productImageUrl(product.getImageUrl())
                        activity.reviewRequest.productVendor(product.getVendor())
                        activity.reviewRequest.productHandle(product.getHandle())
                        // Each optional field is set only when non-empty, although the validation
                        // above already requires all four.
                        if (!android.text.TextUtils.isEmpty(activity.nameEditText.text.toString())) {
                            activity.reviewRequest.authorName(activity.nameEditText.text.toString())
                        }
                        if (!android.text.TextUtils.isEmpty(activity.emailEditText.text.toString())) {
                            activity.reviewRequest.authorEmail(activity.emailEditText.text.toString())
                        }
                        if (!android.text.TextUtils.isEmpty(activity.titleEditText.text.toString())) {
                            activity.reviewRequest.title(activity.titleEditText.text.toString())
                        }
                        if (!android.text.TextUtils.isEmpty(activity.reviewEditText.text.toString())) {
                            activity.reviewRequest.body(activity.reviewEditText.text.toString())
                        }
                        if (activity.hasImages) {
                            val imageReviewCreateAdapter = activity.imageAdapter
                            // allData collects one ReviewPicture per bitmap, failed ones included,
                            // before they are converted to DTOs.
                            val allData = java.util.ArrayList<ReviewPicture>()
                            if (imageReviewCreateAdapter.bitmaps != null) {
                                // Each bitmap is JPEG-compressed at quality 50 and Base64 encoded
                                // into a data URI string.
                                for (bitmap in imageReviewCreateAdapter.bitmaps) {
                                    var imageModel: ReviewPicture
                                    try {
                                        val baos = java.io.ByteArrayOutputStream()
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                                        val imageBytes = baos.toByteArray()
                                        val encodedImage = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT)
                                        // The data URI is built with a space after the comma, and
                                        // Base64.DEFAULT inserts line breaks into long output.
                                        val finalImage = "data:image/jpeg;base64, " + encodedImage
                                        imageModel = ReviewPicture(finalImage, "android" + imageReviewCreateAdapter.fileSuffix + ".png")
                                    } catch (e: java.io.IOException) {
                                        e.printStackTrace()
                                        imageModel = ReviewPicture("", "")
                                    }
                                    allData.add(imageModel)
                                }
                            }
                            // Empty data or file names are left unset on the DTO, but that DTO is
                            // still added and sent.
                            if (allData.size > 0) {
                                val imageList = java.util.ArrayList<ProductReviewPictureDto>()
                                for (images in allData) {
                                    val productReviewPictureDto = ProductReviewPictureDto()
                                    if (!android.text.TextUtils.isEmpty(images.data)) {
                                        productReviewPictureDto.picture(images.data)
                                    }
                                    if (!android.text.TextUtils.isEmpty(images.fileName)) {
                                        productReviewPictureDto.fileName(images.fileName)
                                    }
                                    imageList.add(productReviewPictureDto)
                                }
                                activity.reviewRequest.pictures(imageList)
                            }
                        }
                        // The loading dialog is handed to ReviewDialogCallback together with the
                        // activity.
                        val dialog = AppUtils.createLoadingDialog(activity.currentActivity())
                        dialog.show()
                        // A null productId becomes the string "null" through Kotlin's nullable
                        // toString.
                        val productId = (activity.productId as String?).toString()
                        val request = activity.reviewRequest
                        val callback = ReviewDialogCallback(activity, dialog)
                        try {
                            val client = BelritoApplication.instance.apiClient
                            val basket = IntegrationEndpointsApi(client)
                            // The base path is set on the client each time, before the call is
                            // made.
                            client.setBasePath(BelritoApplication.instance.basePath)
                            // A fresh random UUID is set as a request id header on the client's
                            // default headers and is passed to ProductReviewCreateCallback along
                            // with the request.
                            val header = UUID.randomUUID().toString()
                            basket.apiClient.defaultHeaderMap["x-shopney-request-id"] = header
                            basket.createProductReviewAsync(request, ProductReviewCreateCallback(request, header, callback, productId))
                        } catch (ignored: Exception) {
                        }
                    } else {
                        val alertHelper = AlertHelper(activity)
                        alertHelper.showWarningDialog(activity.getString(R.string.write_review_alert_message_empty_star), null, null, false)
                    }
                }
            }
            3 -> {
                val activity = target as CommonPreviewLoginActivity
                val builder = IntentBuilder(activity)
                builder.captureActivity = CaptureActivityPortrait::class.java
                // Orientation is left unlocked even though the portrait capture activity is used.
                builder.setOrientationLocked(false)
                builder.initiateScan()
            }
            4 -> {
                val activity = target as ChatScreen
                val message = activity.messageInput.text.toString()
                // The text is trimmed only for the emptiness test; the untrimmed message is sent,
                // and the input is cleared only after a send.
                if (!android.text.TextUtils.isEmpty(message.trim())) {
                    activity.sendMessage(message)
                    activity.messageInput.setText("")
                }
            }
            5 -> {
                val fragment = target as CommonReviewFragment
                // A visible progress view marks a submission already running, so repeat taps do
                // nothing; the submit button is disabled and progress shown before any branch
                // runs.
                if (fragment.progressView.visibility != View.VISIBLE) {
                    fragment.submitButton.isEnabled = false
                    fragment.progressView.visibility = View.VISIBLE
                    // Provider value 1 skips all local submission and only posts a review
                    // navigation event.
                    if (BelritoApplication.instance.reviewProvider == 1) {
                        EventBus.getDefault().post(NavigateEvent("review"))
                    } else {
                        // A random UUID serves as the order id for this submission.
                        val orderId = UUID.randomUUID().toString()
                        val customer = BasketUtils.getCustomer(Realm.getDefaultInstance())
                        // service is a one-slot array that stays empty when the customer is
                        // fetched first; ReviewCallback receives it along with the fragment and
                        // the order id.
                        val service = arrayOfNulls<ApiModels.ApiParams>(1)
                        if (customer != null && customer.getCustomerId() != null) {
                            val customerId = BasketUtils.getCustomer(Realm.getDefaultInstance()).getCustomerId()
                            CheckoutGraphQlService.fetchCustomer(customerId, ReviewCallback(fragment, service, orderId))
                        } else {
                            // Without a stored customer id, the application's API params fill the
                            // slot directly.
                            service[0] = BelritoApplication.instance.getApiParams()
                            if (!fragment.readyToSubmit) {
                                EventBus.getDefault().post(NavigateEvent("review"))
                            } else {
                                val cart = BelritoApplication.instance.cart
                                val cartId = cart.id
                                // Credentials come from the cart owner's email and the cart token.
                                val credentials = ApiModels.Credentials(cart.getOwner().getEmail(), cart.getToken())
                                // An empty productId skips the submission call.
                                if (!fragment.productId.equals("")) {
                                    fragment.submitReview(cartId, credentials, orderId, service[0])
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val activity = target as Theme1MainTabbarActivity
                activity.onBackPressed()
            }
        }
    }
}
