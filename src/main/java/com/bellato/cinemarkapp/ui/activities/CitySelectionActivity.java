/*
 * Shows a list of cities and returns the tapped City to the caller as a RESULT_OK extra under
 * EXTRA_BUNDLE_CITY, then closes. loadCities builds a single City in code and adds that same
 * object eight times, so every row shows the same entry.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.City;
import com.bellato.cinemarkapp.ui.activities.base.NewBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CitySelectionActivity extends NewBaseActivity implements
    AdapterView.OnItemClickListener {

  public static final String EXTRA_BUNDLE_CITY = "bundle_city";
  public static final int RESULT_CODE_CITY = 301;

  private List<City> cities;
  private ArrayAdapter<City> mAdapterCities;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each row uses item_list_string, and the text shown comes from ArrayAdapter calling toString
    // on each City.
    mAdapterCities = new ArrayAdapter<>(this, R.layout.item_list_string);
    ListView mCitiesListView = (ListView) findViewById(R.id.list_cities);
    mCitiesListView.setAdapter(mAdapterCities);
    mCitiesListView.setOnItemClickListener(this);
    loadCities();
  }

  private void loadCities() {
    cities = new ArrayList<>();
    City city = new City();
    city.id = String.valueOf(1);
    city.name = "Bogotá";
    cities.add(city);
    cities.add(city);
    cities.add(city);
    cities.add(city);
    cities.add(city);
    cities.add(city);
    cities.add(city);
    cities.add(city);

    // addAll notifies the attached ListView, so the rows appear without a separate refresh.
    mAdapterCities.addAll(cities);
  }

  @Override protected boolean displayHomeAsUp() {
    return true;
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_city_selection;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The City is taken from the adapter at the tapped position. putExtra needs City to be
    // Parcelable or Serializable.
    City selected = (City) adapterView.getItemAtPosition(i);
    Intent result = new Intent();
    result.putExtra(EXTRA_BUNDLE_CITY, selected);
    setResult(RESULT_OK, result);
    finish();
  }
}
