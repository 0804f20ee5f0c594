/*
 * Picks the app language from the server's language list and the device locale, then loads the
 * translations. On success, the list in args[0] is stored on the application instance. Each entry
 * is compared with the device language, in regional or plain mode depending on a feature flag, and
 * every match calls BasketUtils.setLanguage. The language-changed flag is set only when a match
 * differs from the code in the stored settings. loadTranslations runs on the initializer whether
 * or not the fetch succeeded.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;

import model.FeatureFlags;

import analytics.AppUtils;
import analytics.BasketUtils;

/**
 * Picks the app language from the available languages and the device locale, then loads the
 * translations.
 */
public final class LanguageSetupRunnable implements Runnable {
    public final SessionInitializer handler;
    public final boolean success;
    public final Object[] args;
    public final List languages;
    public final InitialDataConfigDto config;

    public LanguageSetupRunnable(SessionInitializer handler, boolean success, Object[] args, List languages, InitialDataConfigDto config) {
        this.handler = handler;
        this.success = success;
        this.args = args;
        this.languages = languages;
        this.config = config;
    }

    @Override
    public final void run() {
        SessionInitializer self = handler;
        final boolean socCode = success;
        final Object[] languageData = args;
        final List nkSequenced = languages;
        final InitialDataConfigDto configuration = config;
        if (socCode) {
                    // args[0] must be an ArrayList of language codes.
                    BelritoApplication.instance.availableLanguages = (ArrayList<String>) languageData[0];
                    String mLanguage = "";
                    if (FeatureFlags.isRegionalLanguageEnabled()) {
                        // Regional codes match on their prefix: with device language "pt", the
                        // entry "pt-BR" sets "pt". Each match overwrites the last, so the last
                        // matching entry wins.
                        for (String lang : (ArrayList<String>) languageData[0]) {
                            if (lang.contains("-") && lang.split("-")[0].equals(AppUtils.getLocale().getLanguage())) {
                                BasketUtils.setLanguage(lang.split("-")[0]);
                                mLanguage = lang.split("-")[0];
                            } else if (lang.equals(AppUtils.getLocale().getLanguage())) {
                                BasketUtils.setLanguage(lang);
                                mLanguage = lang;
                            }
                        }
                    } else {
                        for (String lang : (ArrayList<String>) languageData[0]) {
                            // "tw" is chosen only for device language "zh" with country "rtw"
                            // after lowercasing; other entries need an exact match with the device
                            // language.
                            if ((AppUtils.getLocale().getLanguage().equals("zh") && AppUtils.getLocale().getCountry().toLowerCase().equals("rtw") && lang.equals("tw"))) {
                                BasketUtils.setLanguage("tw");
                                mLanguage = lang;
                            } else if (lang.equals(AppUtils.getLocale().getLanguage())) {
                                BasketUtils.setLanguage(lang);
                                mLanguage = lang;
                            }
                        }
                    }

                    // Example: stored code "en" and matched "fr" give true; no match, a null
                    // stored code or the same code gives false.
                    BasketUtils.setLanguageChanged(!TextUtils.isEmpty(mLanguage) && BasketUtils.getSettings(Realm.getDefaultInstance()).getLanguageCode() != null && !BasketUtils.getSettings(Realm.getDefaultInstance()).getLanguageCode().equals(mLanguage));
                } else {
                    // On a failed fetch the language is never marked as changed.
                    BasketUtils.setLanguageChanged(false);
                }
        self.loadTranslations(nkSequenced, configuration);
    }
}
