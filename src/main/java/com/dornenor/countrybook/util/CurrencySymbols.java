package com.dornenor.countrybook.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Display symbol for each currency, keyed by the ISO 4217 three-letter code.
 */
public class CurrencySymbols {

	/**
	 * A code that isn't listed gives null from get. Many codes share one symbol, such as "$" or
	 * "kr", so a symbol never identifies a currency and the map can't be inverted. The map is
	 * public and mutable: any change is seen by every reader. As a HashMap it iterates in no fixed
	 * order, so listing codes alphabetically needs a sort.
	 */
	public static Map symbols = new HashMap();

	static {
		symbols.put("AED", "\u062f.\u0625"); // United Arab Emirates dirham
		symbols.put("AFN", "\u060b"); // Afghan afghani
		symbols.put("ALL", "Lek"); // Albanian lek
		symbols.put("AOA", "Kz"); // Angolan kwanza
		symbols.put("ARS", "$"); // Argentine peso
		symbols.put("AUD", "$"); // Australian dollar
		symbols.put("AWG", "\u0192"); // Aruban guilder
		symbols.put("AZN", "\u043c\u0430\u043d"); // Azerbaijanian new manat
		symbols.put("BAM", "KM"); // Bosnia and Herzegovina convertible mark
		symbols.put("BBD", "$"); // Barbados dollar
		symbols.put("BDT", "Tk"); // Bangladeshi taka
		symbols.put("BGN", "\u043b\u0432"); // Bulgarian lev
		symbols.put("BHD", "BD"); // Bahraini dinar
		symbols.put("BMD", "$"); // Bermuda dollar
		symbols.put("BND", "$"); // Brunei dollar
		symbols.put("BOB", "$b"); // Boliviano
		symbols.put("BRL", "R$"); // Brazilian real
		symbols.put("BSD", "$"); // Bahamas dollar
		symbols.put("BWP", "P"); // Botswana pula
		symbols.put("BYR", "p."); // Belarusian rouble
		symbols.put("BZD", "BZ$"); // Belize dollar
		symbols.put("CAD", "$"); // Canadian dollar
		symbols.put("CHF", "CHF"); // Swiss franc
		symbols.put("CLP", "$"); // Chilean peso
		symbols.put("CNY", "\u00a5"); // Yuan Renminbi
		symbols.put("COP", "$"); // Colombian peso
		symbols.put("CRC", "\u20a1"); // Costa Rican colon
		symbols.put("CUP", "\u20b1"); // Cuban peso
		symbols.put("CVE", "$"); // Cape Verdean escudo
		symbols.put("CZK", "K\u010d"); // Czech koruna
		symbols.put("DKK", "kr"); // Danish krone
		symbols.put("DOP", "RD$"); // Dominican peso
		symbols.put("EGP", "\u00a3"); // Egyptian pound
		symbols.put("ETB", "Br"); // Ethiopian birr
		symbols.put("EUR", "\u20ac"); // euro
		symbols.put("FJD", "$"); // Fijian dollar
		symbols.put("GBP", "\u00a3"); // pound sterling
		symbols.put("GGP", "\u00a3"); // Guernsey pound
		symbols.put("GHS", "GH\u00a2"); // cedi
		symbols.put("GIP", "\u00a3"); // Gibraltar pound
		symbols.put("GYD", "$"); // Guyanese dollar
		symbols.put("HKD", "$"); // Hong Kong dollar
		symbols.put("HNL", "HNL"); // lempira
		symbols.put("HRK", "kn"); // Kuna
		symbols.put("HTG", "G"); // gourde
		symbols.put("HUF", "Ft"); // forint
		symbols.put("IDR", "Rp"); // rupiah
		symbols.put("ILS", "\u20aa"); // shekel
		symbols.put("INR", "\u20b9"); // Indian rupee
		symbols.put("IQD", "\u062f.\u0639"); // Iraqi dinar
		symbols.put("IRR", "\ufdfc"); // Iranian rial
		symbols.put("ISK", "kr"); // Icelandic krona
		symbols.put("JMD", "J$"); // Jamaican dollar
		symbols.put("JPY", "\u00a5"); // Yen
		symbols.put("KES", "KSh"); // Kenyan shilling
		symbols.put("KGS", "\u043b\u0432"); // som
		symbols.put("KHR", "\u17db"); // riel
		symbols.put("KPW", "\u20a9"); // North Korean won
		symbols.put("KRW", "\u20a9"); // South Korean won
		symbols.put("KWD", "\u0643"); // Kuwaiti dinar
		symbols.put("KYD", "$"); // Cayman Islands dollar
		symbols.put("KZT", "\u043b\u0432"); // tenge
		symbols.put("LAK", "\u20ad"); // Kip
		symbols.put("LBP", "\u00a3"); // Lebanese pound
		symbols.put("LKR", "\u20a8"); // Sri Lankan rupee
		symbols.put("LRD", "$"); // Liberian dollar
		symbols.put("LTL", "Lt"); // Lithuanian litas
		symbols.put("LVL", "Ls"); // Latvian lats
		symbols.put("LYD", "LD"); // Libyan dinar
		symbols.put("MKD", "\u0434\u0435\u043d"); // Macedonian denar
		symbols.put("MMK", "K"); // kyat
		symbols.put("MNT", "\u20ae"); // tugrik
		symbols.put("MOP", "MOP$"); // pataca
		symbols.put("MUR", "\u20a8"); // Mauritian rupee
		symbols.put("MWK", "MK"); // Malawian kwacha
		symbols.put("MXN", "$"); // Mexican peso
		symbols.put("MYR", "RM"); // ringgit
		symbols.put("MZN", "MT"); // Mozambican metical
		symbols.put("NAD", "$"); // Namibian dollar
		symbols.put("NGN", "\u20a6"); // naira
		symbols.put("NIO", "C$"); // cordoba oro
		symbols.put("NOK", "kr"); // Norwegian krone
		symbols.put("NPR", "\u20a8"); // Nepalese rupee
		symbols.put("NZD", "$"); // New Zealand dollar
		symbols.put("OMR", "\ufdfc"); // Omani rial
		symbols.put("PAB", "B/."); // balboa
		symbols.put("PEN", "S/."); // sol
		symbols.put("PGK", "K"); // kina
		symbols.put("PHP", "\u20b1"); // Philippine peso
		symbols.put("PKR", "\u20a8"); // Pakistani rupee
		symbols.put("PLN", "z\u0142"); // zloty
		symbols.put("PYG", "Gs"); // Guarani
		symbols.put("QAR", "\ufdfc"); // Qatari rial
		symbols.put("RON", "lei"); // New leu
		symbols.put("RSD", "\u0414\u0438\u043d."); // Serbian dinar
		symbols.put("RUB", "\u0440\u0443\u0431"); // rouble
		symbols.put("SAR", "\ufdfc"); // Saudi riyal
		symbols.put("SBD", "$"); // Solomon Islands dollar
		symbols.put("SCR", "\u20a8"); // Seychelles rupee
		symbols.put("SEK", "kr"); // Swedish krona
		symbols.put("SGD", "$"); // Singapore dollar
		symbols.put("SLL", "Le"); // leone
		symbols.put("SOS", "S"); // Somali shilling
		symbols.put("SRD", "$"); // Surinamese dollar
		symbols.put("SVC", "$"); // Salvadoran colon
		symbols.put("SYP", "\u00a3"); // Syrian pound
		symbols.put("THB", "\u0e3f"); // Thai baht
		symbols.put("TOP", "T$"); // Pa'anga
		symbols.put("TTD", "TT$"); // Trinidad and Tobago dollar
		symbols.put("TWD", "NT$"); // New Taiwan dollar
		symbols.put("UAH", "\u20b4"); // Hryvnia
		symbols.put("UGX", "USh"); // Ugandan shilling
		symbols.put("USD", "$"); // US dollar
		symbols.put("UYU", "$U"); // Uruguayan peso
		symbols.put("UZS", "\u043b\u0432"); // sum
		symbols.put("VEF", "Bs"); // bolivar
		symbols.put("VND", "\u20ab"); // dong
		symbols.put("VUV", "VT"); // vatu
		symbols.put("XCD", "$"); // East Caribbean dollar
		symbols.put("YER", "\ufdfc"); // Yemeni rial
		symbols.put("ZAR", "R"); // rand
		symbols.put("ZMW", "ZK"); // Zambian kwacha
		symbols.put("ZWD", "Z$"); // Zimbabwe dollar
	}

}
