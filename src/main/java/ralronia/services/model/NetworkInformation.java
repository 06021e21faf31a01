/*
 * Holds the IP-location answer for the device's public address as nine text fields, read once from
 * a JSONObject and only read back through getters afterwards.
 */
package ralronia.services.model;

import org.json.JSONObject;

/**
 * Where the device's public address is, as the IP-location look-up answers it; every field is
 * kept as the text it arrived as.
 */
public class NetworkInformation {
    private final String lat;
    private final String lon;
    private final String city;
    private final String regionName;
    private final String country;
    private final String timezone;
    private final String zip;
    private final String as;
    private final String org;

    /**
     * Each field uses optString, so a key missing from the answer gives an empty string instead of
     * an exception; numbers such as lat arrive as their text form.
     */
    public NetworkInformation(JSONObject json) {
        lat = json.optString("lat");
        lon = json.optString("lon");
        city = json.optString("city");
        regionName = json.optString("regionName");
        country = json.optString("country");
        timezone = json.optString("timezone");
        zip = json.optString("zip");
        as = json.optString("as");
        org = json.optString("org");
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCountry() {
        return country;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getZip() {
        return zip;
    }

    public String getAs() {
        return as;
    }

    public String getOrg() {
        return org;
    }
}
