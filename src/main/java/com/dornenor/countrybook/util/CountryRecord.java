/*
 * Holds one country's name, capital, timezone, currency, language and region as strings, with a
 * getter and a setter for each. Every field is null until it is set, and the setters check
 * nothing, so they accept null and empty strings. Implementing Serializable lets a record go
 * through Java serialization as a whole.
 */
package com.dornenor.countrybook.util;

import java.io.Serializable;

public class CountryRecord implements Serializable{

	private String name;

	private String capital;

	private String timezone;

	private String currency;

	private String language;

	private String region;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

}
