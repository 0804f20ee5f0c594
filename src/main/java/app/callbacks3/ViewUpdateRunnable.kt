/*
 * Applies three kinds of finished work, chosen by actionType: filling the address list, loading
 * HTML into a WebView, and starting a store preview after a scan login. WebViewLoadCallback posts
 * the WebView case with its result array as payload. The address case reads its list from slot 0
 * of an array. The preview case stores the shop id and preloads the logo. It then drops the saved
 * multi-store choice when the access token changed, saves the preview session and launches the
 * preview.
 */
package app.callbacks3

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AppUtils
import analytics.BasketUtils
import animation.AnimationType
import animation.AnimatorFactory
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.ScanActivity
import images.ImageLoader
import io.realm.Realm
import io.swagger.client.model.PreviewAuthResponseDto

class ViewUpdateRunnable(
    val target: Any?,
    val payload: Any?,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val host = target as CommonChooseAdressActivity;
                val args = payload as Array<*>;
                // The continue button is re-enabled and the loader hidden before the new adapter
                // is attached.
                host.continueButton.isEnabled = true;
                host.loadingLayout.visibility = View.GONE;
                host.addressRecycler.layoutManager = LinearLayoutManager(host);
                host.addressRecycler.adapter = host.AddressAdapter(castList(args[0]));
                // AddressListAnimationListener is added to the animator's callbacks before playOn
                // starts the fade-in on contentLayout.
                val animator = AnimatorFactory.with(AnimationType.FadeIn);
                val listener = CommonChooseAdressActivity.AddressListAnimationListener(host);
                animator.callbacks.add(listener);
                animator.playOn(host.contentLayout);
            }

            1 -> {
                val wv = target as WebView;
                val array = payload as Array<*>;
                // The base URL is the stored domain with https, so relative links and resources in
                // the HTML resolve against that site. The HTML is passed through prepareHtml
                // first.
                val site = BasketUtils.getStoreInfo(Realm.getDefaultInstance()).getDomain();
                wv.loadDataWithBaseURL(
                    "https://" + site,
                    AppUtils.prepareHtml(array[0] as String),
                    "text/html",
                    "utf-8",
                    null as String?
                );
            }

            else -> {
                val host = target as ScanActivity.PreviewAuthCallback;
                val models =
                    payload as PreviewAuthResponseDto

                host.getScanActivity().loadingLayout.setVisibility(View.GONE);
                // The shop id is stored before the try block, so it stays set even if a later step
                // throws.
                BelritoApplication.instance.previewShopId = models.getShopId();


                try {
                    // The logo is preloaded only when the scan activity still has a context.
                    if (host.getScanActivity().getActivityContext() != null) {
                        ImageLoader.with(
                            host.getScanActivity().getActivityContext()
                        ).load(models.getLogoUrl())
                            .preload(
                                Integer.MIN_VALUE,
                                Integer.MIN_VALUE
                            )
                    }

                    val token =
                        models.getAccessToken()
                    val pref =
                        BelritoApplication.instance.sharedPreferences
                    val previewTokenKey =
                        "previewAccessToken"
                    // The comparison ignores case. A token that differs from the saved one,
                    // including when none is saved (default empty), removes the stored multi-store
                    // selection so the earlier store choice is not reused.
                    if (!token!!
                            .equals(
                                pref.getString(
                                    previewTokenKey,
                                    ""
                                ),
                                ignoreCase = true
                            )
                    ) {
                        BelritoApplication.instance.sharedPreferences.edit()
                            .remove("multiStoreSelectedStore")
                            .commit()
                    }

                    // The theme id is set on the activity and also saved with the session. Saving
                    // comes before startPreview, so the preview begins with the session already
                    // stored.
                    host.getScanActivity().themeId = models.getThemeId()
                    ScanActivity.savePreviewSession(
                        host.getScanActivity(),
                        models.getAccessToken(),
                        models.getShopDomain(),
                        models.getStorefrontToken(),
                        models.getLogoUrl(),
                        models.getThemeId()
                    )

                    ScanActivity.startPreview(
                        host.getScanActivity(),
                        models.getShopDomain(),
                        models.getStorefrontToken()
                    )
                } catch (e: Exception) {
                }
            }

        }
    }

    // The address list arrives untyped inside the callback payload.
    @Suppress("UNCHECKED_CAST")
    private fun <T> castList(value: Any?): ArrayList<T> = value as ArrayList<T>
}
