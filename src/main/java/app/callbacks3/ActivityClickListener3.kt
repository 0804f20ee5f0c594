/*
 * Dispatches one click to one of five actions picked by mode. Each branch casts the stored base
 * activity to the concrete type that mode expects, so a mismatched pair throws ClassCastException
 * when clicked. The largest path is mode 1. It compares the picker's language, currency and store
 * choices with the saved values, writes each change to preferences and records it in one shared
 * result Intent. It always ends with onBackPressed, so the calling screen receives whatever was
 * set. The other modes open the basket, finish the screen or resume a video.
 */
package app.callbacks3

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker
import analytics.AppUtils
import app.analytics.KlaviyoClient
import app.analytics.LanguageChangePayload
import app.analytics.ProfilePayload
import com.belrito.BelritoApplication
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonOrderTrackInfoActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.theme1.activity.Theme1MainActivity
import model.EventData
import model.FeatureFlags
import org.json.JSONObject
import java.util.Locale

/**
 * Click handler shared by several activities; [mode] selects the action:
 *  * 0: ChooseVariantActivity opens the basket
 *  * 1: CommonChooseLanguageAndCurrencyActivity applies the chosen language, currency and store, then goes back
 *  * 2: CommonOrderTrackInfoActivity finishes
 *  * 3: VideoFullscreenActivity rewinds a finished video and resumes playback
 *  * otherwise: Theme1MainActivity opens the basket
 */
class ActivityClickListener3(
    val target: BelritoBaseActivity,
    val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val a = target as ChooseVariantActivity;
                // The basket activity class is looked up at runtime by AppUtils.getActivityClass
                // with the key "basket" and false. The fallback mode does the same from
                // Theme1MainActivity.
                a.startActivity(Intent(a, AppUtils.getActivityClass("basket", false)));
            }

            1 -> {
                val chooseLang = target as CommonChooseLanguageAndCurrencyActivity;
                val resultData = Intent();
                // Both codes are lowercased with the default locale before comparing, so "EN"
                // against "en" counts as unchanged. In that case nothing is tracked, saved or put
                // in the result.
                if (!FeatureFlags.getLanguageCode().lowercase(Locale.getDefault())
                        .equals(chooseLang.selectedLanguage.lowercase(Locale.getDefault()))
                ) {
                    AnalyticsTracker.getInstance();
                    val previousLang = FeatureFlags.getLanguageCode();
                    val selectedLang = chooseLang.selectedLanguage;
                    // Analytics fire only for a non-empty selection. The preference write and
                    // result extra further down still run whenever the selection differs from the
                    // current code, even if it is empty.
                    if (!TextUtils.isEmpty(selectedLang)) {
                        val tracker = AnalyticsHelper.getInstance();
                        val event = tracker.eventData;
                        event.action = EventData.Action.LANGUAGE_CHANGED.toString();
                        event.category = EventData.Category.APPLICATION.toString();
                        // Label example: previous "en" and selected "de" give "en to de". With no
                        // previous code the label is just "de".
                        if (TextUtils.isEmpty(previousLang)) {
                            event.label = selectedLang;
                        } else {
                            event.label = previousLang + " to " + selectedLang;
                        }
                        var eventJson: JSONObject? = null;
                        event.value = null;
                        tracker.sendEvent(event);
                        // Building the KlaviyoClient event can throw. The exception is swallowed
                        // and eventJson stays null, and the sendRequest line runs either way.
                        try {
                            val json = KlaviyoClient.createEvent("Language Changed");
                            json.put(
                                "properties",
                                KlaviyoClient.toJsonObject(LanguageChangePayload(previousLang, selectedLang))
                            );
                            json.put("customer_properties", KlaviyoClient.toJsonObject(ProfilePayload()));
                            eventJson = json;
                        } catch (e: Exception) {
                        }
                        KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(eventJson));
                    }
                    // commit() writes synchronously, so the new language code is stored before the
                    // activity returns.
                    BelritoApplication.instance.preferences.edit()
                        .putString("languageCode", chooseLang.selectedLanguage)
                        .commit();
                    resultData.putExtra("languageCode", chooseLang.selectedLanguage);
                    // setResult can be called up to four times in this branch. Every call passes
                    // the same resultData, so the last call carries all extras added before it.
                    chooseLang.setResult(Activity.RESULT_OK, resultData);
                }
                // The two currency schemes are exclusive. App multi-currency is checked first, and
                // store-level currency is looked at only when it is off.
                if (AppUtils.isMultiCurrencyEnabled()) {
                    if (!chooseLang.selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                        AppUtils.saveCurrency(chooseLang.selectedCurrency);
                        val currency = chooseLang.selectedCurrency;
                        // The currency's own language overwrites the saved one only when three
                        // things hold: the user left the language unchanged, the currency names a
                        // language, and linking is enabled. An explicit language choice therefore
                        // wins.
                        if (currency != null &&
                            !TextUtils.isEmpty(currency.languageCode) &&
                            chooseLang.initialLanguage.equals(chooseLang.selectedLanguage) &&
                            AppUtils.isLanguageLinkedToCurrency()
                        ) {
                            BelritoApplication.instance.preferences.edit()
                                .putString("languageCode", chooseLang.selectedCurrency.languageCode)
                                .commit();
                        }
                        // The whole currency object goes into the extra, not just its code.
                        resultData.putExtra("currencyCode", chooseLang.selectedCurrency);
                        chooseLang.setResult(Activity.RESULT_OK, resultData);
                    }
                } else if (FeatureFlags.isStoreMultiCurrencyEnabled() &&
                    !chooseLang.selectedStoreCurrency.equals(FeatureFlags.getStoreCurrencyCode())
                ) {
                    // The store currency is saved both to preferences and to FeatureFlags. A
                    // separate boolean preference then records that it changed.
                    BelritoApplication.instance.preferences.edit()
                        .putString("currencyCode", chooseLang.selectedStoreCurrency)
                        .commit();
                    FeatureFlags.setStoreCurrencyCode(chooseLang.selectedStoreCurrency);
                    BelritoApplication.instance.preferences.edit()
                        .putBoolean("shopneyMCChanged", true)
                        .commit();
                    resultData.putExtra(
                        "shopneyMCSelectedCurrencyCode",
                        chooseLang.selectedStoreCurrency
                    );
                    chooseLang.setResult(Activity.RESULT_OK, resultData);
                }
                // The commit is part of the condition. The store extra and result are set only
                // when a store is selected, it differs from the saved one (default empty string)
                // and commit() returns true.
                if (chooseLang.selectedStore != null &&
                    BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "") !=
                    chooseLang.selectedStore &&
                    BelritoApplication.instance.preferences.edit()
                        .putString("multiStoreSelectedStore", chooseLang.selectedStore)
                        .commit()
                ) {
                    resultData.putExtra(
                        "multiStoreSelectedStore",
                        chooseLang.selectedStore
                    );
                    chooseLang.setResult(Activity.RESULT_OK, resultData);
                }
                // This runs on every mode-1 click. If nothing changed, no result was set and the
                // caller gets the default cancelled result.
                chooseLang.onBackPressed();
            }

            2 -> {
                val track = target as CommonOrderTrackInfoActivity;
                track.finish();
            }

            3 -> {
                val fullscreen = target as VideoFullscreenActivity;
                // When the position has reached or passed the duration, the video is finished and
                // restarts from 0. Otherwise playback resumes from where it stopped.
                if (fullscreen.player.duration <= fullscreen.player.currentPosition) {
                    fullscreen.player.seekTo(0L);
                }
                fullscreen.player.setPlayWhenReady(true);
            }

            else -> {
                val m = target as Theme1MainActivity;
                m.startActivity(Intent(m, AppUtils.getActivityClass("basket", false)));
            }
        }
    }
}
