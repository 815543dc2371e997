/*
 * Answers whether a user's club id is among the clubs listed for the country saved in app
 * settings. The constructor parses the JSON string once, turning every key found in the countries
 * array into a ClubCountry list stored in hashMap. Each verifyIfYouBelongToClub call then clears
 * listData, refills it from the hashMap entry of the current country and scans it for the id.
 * Because the country setting is reread on every call, a changed country takes effect on the next
 * check without rebuilding the object.
 */
package com.bellato.cinemarkapp.nottifca.configuration

import com.bellato.cinemarkapp.domain.Country
import com.bellato.cinemarkapp.nottifca.configuration.model.ClubCountry
import com.bellato.cinemarkapp.util.SharedPreferencesHelperAppSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

class CountryConfigurationServicies(private val jsonString: String) {

    private val COUNTRY_HONDURAS = "Honduras"
    private val COUNTRY_COSTA_RICA = "Costa Rica"
    private val COUNTRY_CURACAO = "curacao"
    private val COUNTRY_NICARAGUA = "Nicaragua"
    private val COUNTRY_GUATEMAL = "Guatemala"
    private val COUNTRY_PANAMA = "Panama"
    private val COUNTRY_SALVADOR = "El Salvador"

    private val  hashMap = HashMap<String, List<ClubCountry>>()
    private var listData : MutableList<ClubCountry>? = mutableListOf()


    init {
      deserializeJson()
    }

    private fun  deserializeJson(){


        // The countries value is read as text and parsed again as an array; a missing countries
        // key or a value that isn't an array makes the constructor throw JSONException.
        val countriesJson = JSONObject(jsonString).getString("countries")
        val countriesArray = JSONArray(countriesJson)
        for (index in 0 until countriesArray.length()){
            val jsonObject = countriesArray.getJSONObject(index)
            // One object may carry several country keys; each value is turned back into JSON text
            // for Gson to read as a ClubCountry list, and a key seen again later replaces the
            // earlier list.
            for (j in 0 until jsonObject.names().length()){
                val key =  jsonObject.names().getString(j)
                val  valueJson = jsonObject[jsonObject.names().getString(j)].toString()
                val dataCountry = Gson().fromJson<List<ClubCountry>>(valueJson, object : TypeToken<List<ClubCountry>>() {}.type)
                hashMap[key] = dataCountry
            }
        }
    }


    /**
     * Returns true at the first ClubCountry whose club_id equals clubIdOfUser, and false when none
     * matches or the country has no list.
     */
    fun verifyIfYouBelongToClub(clubIdOfUser: Int): Boolean{
        getDataClubByCountry();
        listData?.let {
            for (itemClub in  it) {
              if (itemClub.club_id == clubIdOfUser)
                  return true
            }
        }

        return false
    }


    /**
     * Lookups use the fixed constants above as exact, case-sensitive HashMap keys, so a JSON key
     * spelled Curacao instead of curacao is never found and leaves the list empty.
     */
    private fun getDataClubByCountry(){
        listData?.clear()
        val nameCountry = SharedPreferencesHelperAppSettings.loadString("com.android.current_country")
        // Any other country adds nothing, so the list stays empty.
        when (Country.CountryName.from(nameCountry)) {
            Country.CountryName.HONDURAS ->    hashMap[COUNTRY_HONDURAS]?.let { listData ?.addAll(it) }

            Country.CountryName.COSTA_RICA ->  hashMap[COUNTRY_COSTA_RICA]?.let { listData?.addAll(it) }

            Country.CountryName.CURACAO ->  hashMap[COUNTRY_CURACAO]?.let { listData?.addAll(it) }

            Country.CountryName.NICARAGUA -> hashMap[COUNTRY_NICARAGUA]?.let { listData?.addAll(it) }

            Country.CountryName.GUATEMALA -> hashMap[COUNTRY_GUATEMAL]?.let { listData?.addAll(it) }

            Country.CountryName.PANAMA -> hashMap[COUNTRY_PANAMA]?.let { listData?.addAll(it) }

            Country.CountryName.EL_SALVADOR -> hashMap[COUNTRY_SALVADOR]?.let { listData?.addAll(it) }
            else -> {
            }
        }
    }





}
