// Stands in for the Branch SDK's currency enum (CurrencyType), which no registry reachable here serves.
package branch;

/** An ISO 4217 currency of an event or item (looked up by the store's currency code). */
public enum ContentType {
    AED, ARS, AUD, BGN, BRL, CAD, CHF, CLP, CNY, COP, CZK, DKK, EGP, EUR, GBP, HKD, HUF, IDR, ILS, INR, JPY, KRW, KWD,
    MAD, MXN, MYR, NOK, NZD, PEN, PHP, PKR, PLN, QAR, RON, RSD, RUB, SAR, SEK, SGD, THB, TRY, TWD, UAH, USD, VND, ZAR
}
