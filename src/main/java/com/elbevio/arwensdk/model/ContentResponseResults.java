/*
 * Holds the results section of a content response as Gson reads it from JSON. Each content
 * category gets one field, keyed by the name in its @SerializedName annotation, and Lombok's
 * @Getter and @Setter generate the accessors, such as getRoamingPromos(). Every field starts as
 * null and stays null when its key is absent or JSON null, so a caller must null-check a section
 * before iterating it. Most sections are lists of per-category item types, while device_info, pin,
 * pin_update and pin_reset are single objects.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResults {

    @SerializedName("provinces")
    private List<ContentResponseResultsProvincesItem> provinces = null;

    @SerializedName("apps")
    private List<ContentResponseResultsAppsItem> apps = null;

    @SerializedName("banners")
    private List<ContentResponseResultsBannersItem> banners = null;

    @SerializedName("push_notifs")
    private List<ContentResponseResultsPushNotifsItem> pushNotifs = null;

    @SerializedName("settings")
    private List<ContentResponseResultsSettingsItem> settings = null;

    @SerializedName("faqs")
    private List<ContentResponseResultsFaqsItem> faqs = null;

    @SerializedName("web_forms")
    private List<ContentResponseResultsWebFormsItem> webForms = null;

    @SerializedName("prefixes")
    private List<ContentResponseResultsPrefixesItem> prefixes = null;

    @SerializedName("whitelists")
    private List<ContentResponseResultsWhitelistsItem> whitelists = null;

    @SerializedName("stores")
    private List<ContentResponseResultsStoresItem> stores = null;

    @SerializedName("duo_areas")
    private List<ContentResponseResultsDuoAreasItem> duoAreas = null;

    @SerializedName("roaming_countries")
    private List<ContentResponseResultsRoamingCountriesItem> roamingCountries = null;

    @SerializedName("roaming_promos")
    private List<ContentResponseResultsRoamingPromosItem> roamingPromos = null;

    @SerializedName("featured_contents")
    private List<ContentResponseResultsFeaturedContentsItem> featuredContents = null;

    @SerializedName("device_infos")
    private List<ContentResponseResultsDeviceInfosItem> deviceInfos = null;

    /**
     * device_info maps to one object and is a separate key from the device_infos list above, so
     * either may arrive without the other.
     */
    @SerializedName("device_info")
    private ContentResponseResultsDeviceInfo deviceInfo = null;

    @SerializedName("promo_groups")
    private List<ContentResponseResultsPromoGroupsItem> promoGroups = null;

    /**
     * pin, pin_update and pin_reset are single objects rather than lists, so a missing one reads
     * as null, not as an empty collection.
     */
    @SerializedName("pin")
    private ContentResponseResultsPin pin = null;

    @SerializedName("pin_update")
    private ContentResponseResultsPinUpdate pinUpdate = null;

    @SerializedName("pin_reset")
    private ContentResponseResultsPinReset pinReset = null;

    @SerializedName("plans")
    private List<ContentResponseResultsPlansItem> plans = null;

    @SerializedName("plan_add_ons")
    private List<ContentResponseResultsPlanAddOnsItem> planAddOns = null;

    @SerializedName("boosters")
    private List<ContentResponseResultsBoostersItem> boosters = null;

    @SerializedName("combos")
    private List<ContentResponseResultsCombosItem> combos = null;

}
