/*
 * Works out how far each theater is from the device (or from a fixed point when no location is
 * known), sorts the theater list nearest-first and groups it by city name. executeFilter must run
 * first, because the per-city lookup reads the map that theatersByCity builds. getCities then
 * returns the distinct city names in the list's current order.
 */
package com.bellato.cinemarkapp.util;

import android.location.Location;

import com.bellato.cinemarkapp.domain.Theater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheatersFilter
{
    /**
     * This is the caller's list, held by reference, so the in-place sorts below also reorder the
     * caller's list.
     */
    private ArrayList<Theater> mTheaterList;
    /**
     * Maps each city name to that city's theaters, in their order in mTheaterList. It stays null
     * until executeFilter runs.
     */
    private HashMap<String, ArrayList<Theater>> sparseArray;
    private GPSTracker location;

    public TheatersFilter(ArrayList<Theater> mTheaterList, GPSTracker location)
    {
        this.mTheaterList = mTheaterList;
        this.location = location;
    }

    public void executeFilter()
    {
        // Sorting by distance before grouping makes each city's list come out nearest-first.
        nearestTheater();
        getNearestCity();
        theatersByCity();
    }

    /**
     * This method calculate the nearest theater and set the proper position in the array
     */
    private void nearestTheater()
    {
        Location currentLocation;
        if(location.getCurrentLocation()!=null){
            currentLocation = location.getCurrentLocation();
        }else{
            // Fixed fallback position when no current location is available
            currentLocation = new Location("gps");
            currentLocation.setLatitude(-12.0444628);
            currentLocation.setLongitude(-77.0473199);
        }
        for (Theater theater : mTheaterList)
        {
            Location theaterPosition = new Location("gps");
            theaterPosition.setLatitude(Double.valueOf(theater.getLatitude()));
            theaterPosition.setLongitude(Double.valueOf(theater.getLongitude()));

            // The cast applies to the metre distance before the integer division, so the result is
            // truncated. For example, 2750.4 m becomes 2750 and then 2 km, and any distance under
            // 1000 m becomes 0.
            theater.setKms((int) currentLocation.distanceTo(theaterPosition)/1000);
        }

        Collections.sort(mTheaterList, new Comparator<Theater>()
        {
            @Override
            public int compare(Theater theater, Theater theater2)
            {
                return theater.getKms() - theater2.getKms();
            }
        });
    }

    private void getNearestCity()
    {
    }

    private void theatersByCity()
    {
        sparseArray = new HashMap<>();
        for(Theater theater : mTheaterList)
        {
            ArrayList<Theater> theaters;
            if(!sparseArray.containsKey(theater.getCityname()))
            {
                theaters = new ArrayList<>();
                theaters.add(theater);
            }
            else
            {
                // Removing and re-putting the same list leaves the entry as it was, because the
                // list is extended in place.
                theaters = sparseArray.get(theater.getCityname());
                sparseArray.remove(theater.getCityname());
                theaters.add(theater);
            }
            sparseArray.put(theater.getCityname(), theaters);
        }
    }

    /**
     * This method calculate the theaters by city
     * @param key this means the name of city
     * @return list of theater added in order
     */
    private ArrayList<Theater> getTheatersByCity(String key)
    {
        ArrayList<Theater> theaters = new ArrayList<>();
        // Copies the theaters of the exactly matching city. An unknown key gives an empty list.
        for(Map.Entry<String, ArrayList<Theater>> theater : sparseArray.entrySet())
        {
            if(theater.getKey().equals(key))
            {
                theaters.addAll(theater.getValue());
                break;
            }
        }
        // Clears the select flag on the shared Theater objects, so the change also shows in
        // mTheaterList.
        selected(theaters);
        Collections.sort(theaters, new Comparator<Theater>()
        {
            @Override
            public int compare(Theater theater, Theater theater2)
            {
                return theater.getName().compareToIgnoreCase(theater2.getName());
            }
        });

        if(location.getCurrentLocation()!=null)
        {
            for (Theater theater : theaters)
            {
                theater.setKms(Util.distanceinKms(location.getLatitude(), location.getLongitude(), Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())));
            }

            // Collections.sort is stable, so theaters with equal whole-kilometre distances keep
            // the name order set above.
            Collections.sort(theaters, new Comparator<Theater>()
            {
                @Override
                public int compare(Theater theater, Theater theater2)
                {
                    return theater.getKms() - theater2.getKms();
                }
            });
        }
        return theaters;
    }

    private void selected(List<Theater> mLista)
    {
        for(Theater theater : mLista)
        {
            theater.setSelect(false);
        }
    }

    public ArrayList<String> getCities()
    {
        ArrayList<String> cities = new ArrayList<>();
        for(Theater theater : mTheaterList)
        {
            // Keeps first-occurrence order, so after executeFilter the cities are ordered by their
            // nearest theater.
            if(!cities.contains(theater.getCityname()))
                cities.add(theater.getCityname());
        }
        return cities;
    }

    public ArrayList<Theater> getmTheaterList(){

        return mTheaterList;

    }
}
