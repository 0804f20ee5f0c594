// Stands in for the Branch SDK's CurrencyType, which no registry reachable here serves: valueOf(code) throws for a code it does not know.
package deeplink;

public enum CurrencyCode {
    AED, AUD, BGN, BRL, CAD, CHF, CNY, CZK, DKK, EUR, GBP, HKD, HUF, IDR, ILS, INR, JPY, KRW, KWD, MXN, MYR,
    NOK, NZD, PHP, PLN, QAR, RON, RUB, SAR, SEK, SGD, THB, TRY, TWD, UAH, USD, ZAR
}
