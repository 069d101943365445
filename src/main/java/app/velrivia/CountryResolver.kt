/*
 * Works out a country code for the device by trying several sources and taking the first non-null
 * one. A default time zone found in a fixed list of US zone ids gives "US". Otherwise the SIM and
 * then the network country ISO from the telephony service are used, and last the first configured
 * locale's country. Each source catches its own exceptions, logs them and returns null so the
 * chain moves on. If every source gives null, the result is an empty string.
 */
package app.velrivia

import android.content.Context
import android.telephony.TelephonyManager
import app.data.CountryProvider
import log.Logger
import java.util.TimeZone

class CountryResolver(private val context: Context) : CountryProvider {

    private companion object {
        /**
         * Built once on first use and shared by all instances. Matching is exact on the zone id
         * string, so an unlisted zone falls through to the other sources.
         */
        private val usTimeZones: List<String> by lazy { createUsTimeZoneIds() }

        fun getUsTimeZoneIds(): List<String> = usTimeZones

        private fun createUsTimeZoneIds() = listOf(
            "America/Anchorage",
            "America/Chicago",
            "America/Denver",
            "America/Detroit",
            "America/Fort_Wayne",
            "America/Indiana/Indianapolis",
            "America/Indiana/Knox",
            "America/Indiana/Marengo",
            "America/Indiana/Petersburg",
            "America/Indiana/Tell_City",
            "America/Indiana/Vevay",
            "America/Indiana/Vincennes",
            "America/Indiana/Winamac",
            "America/Indianapolis",
            "America/Kentucky/Louisville",
            "America/Kentucky/Monticello",
            "America/Knox_IN",
            "America/Los_Angeles",
            "America/Louisville",
            "America/New_York",
            "America/North_Dakota/Center",
            "America/North_Dakota/New_Salem",
            "America/Phoenix",
            "America/Puerto_Rico",
            "America/Adak",
            "America/Boise",
            "America/Juneau",
            "America/Menominee",
            "America/Metlakatla",
            "America/Nome",
            "America/North_Dakota/Beulah",
            "America/Sitka",
            "America/Yakutat",
            "Pacific/Honolulu",
            "Pacific/Pago_Pago",
            "US/Alaska",
            "US/Aleutian",
            "US/Arizona",
            "US/Central",
            "US/East-Indiana",
            "US/Eastern",
            "US/Hawaii",
            "US/Indiana-Starke",
            "US/Michigan",
            "US/Mountain",
            "US/Pacific",
            "US/Pacific-New",
            "US/Samoa"
        )
    }

    private val telephonyManager: TelephonyManager? by lazy { createTelephonyManager() }

    /**
     * If the service lookup gives null, this cast throws. That happens inside the callers' try
     * blocks, so it is logged and treated as null.
     */
    private fun createTelephonyManager(): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // Sources are tried in order: time zone, SIM, network, then locale.
    override fun getCountry(): String =
        getTimeZoneCountry() ?: getSimCountry() ?: getNetworkCountry() ?: getLocaleCountry() ?: ""

    private fun getLocaleCountry(): String? = try {
        // An empty locale country is returned as is, which ends the chain with an empty string
        // just as null would.
        context.resources.configuration.locales[0].country
    } catch (e: Exception) {
        Logger.error(e)
        null
    }

    private fun getNetworkCountry(): String? = try {
        // An empty ISO string is turned into null so the next source is tried. The SIM lookup
        // below does the same.
        telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        Logger.error(e)
        null
    }

    private fun getSimCountry(): String? = try {
        telephonyManager?.simCountryIso?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        Logger.error(e)
        null
    }

    private fun getTimeZoneCountry(): String? = try {
        // Example: a default zone of America/Chicago returns "US" without consulting the SIM,
        // while Europe/Paris returns null and the SIM is tried next.
        if (TimeZone.getDefault().id in getUsTimeZoneIds())
            "US"
        else
            null
    } catch (e: Exception) {
        Logger.error(e)
        null
    }
}
