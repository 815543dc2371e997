/*
 * Static helpers shared across the app that build request addresses for the sales OData and REST
 * services and a content portal, read configuration values and pictures from the local database by
 * name, and convert text, numbers, card numbers, dates and distances. Database lookups go through
 * the DAO session held by the CinemarkApplication singleton, filtering on a configuration Name
 * and, for pictures, on the matching configuration id. Some lookups first add a language suffix to
 * the key through convertKeyByLanguage. The favorite-theater list and the current country come
 * from saved app-settings preferences. Seat-map drawables are chosen from a seat's audit attribute
 * and its position within a row or sofa.
 */
package com.bellato.cinemarkapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.domain.Configuration;
import com.bellato.cinemarkapp.domain.ConfigurationDao;
import com.bellato.cinemarkapp.domain.Country;
import com.bellato.cinemarkapp.domain.DaoSession;
import com.bellato.cinemarkapp.domain.Film;
import com.bellato.cinemarkapp.domain.FilmByCity;
import com.bellato.cinemarkapp.domain.Picture;
import com.bellato.cinemarkapp.domain.PictureDao;
import com.bellato.cinemarkapp.domain.Theater;
import com.bellato.cinemarkapp.domain.Ticket;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * All members are static and the class keeps no mutable state, so every method's result depends
 * only on its arguments and on the shared database, preferences and resources it reads.
 */
public class Util {

  private static final String EMAIL_REGEX_PATTERN =
      "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

  /**
   * Whole-string match of one or more Unicode letters, spaces, dots, apostrophes or hyphens, so
   * "O'Neil-Smith" passes while "Ana2" and the empty string fail.
   */
  private static final String NAME_REGEX_PATTERN = "^[\\p{L} .'-]+$";

  /**
   * Lets callers treat a JSON field that may be a single value or an array the same way: an
   * existing JSONArray is returned as the same instance, and any other value is wrapped as the
   * only element of a new array.
   */
  public static org.json.JSONArray getArrayFromJsonObject(Object object) {
    org.json.JSONArray jsonArray;
    if (object instanceof org.json.JSONArray) {
      jsonArray = (org.json.JSONArray) object;
    } else {
      jsonArray = new org.json.JSONArray();
      jsonArray.put(object);
    }

    return jsonArray;
  }

  public static int getRatingColor(String rating) {

    switch (rating) {
      case "TP":
        return Color.parseColor("#00bb22");
      case "APT (PG)":
        return Color.parseColor("#00bb22");
      case "5-A":
        return Color.parseColor("#b9b9b9");
      case "7-A":
        return Color.parseColor("#edcb0c");
      case "12-A":
        return Color.parseColor("#f6962d");
      case "M14":
        return Color.parseColor("#fefa00");
      case "15-A":
        return Color.parseColor("#ec3201");
      case "18-A":
        return Color.parseColor("#f30300");
      case "Todos":
        return Color.parseColor("#00bb22");
      case "M18":
        return Color.parseColor("#f30300");
      default:
        return Color.parseColor("#b9b9b9");
    }
  }

  public static String getRatingDescription(String rating, Context context) {

    switch (rating) {
      case "TP":
        return context.getString(R.string.everybody);
      case "5-A":
        return context.getString(R.string.five_years);
      case "7-A":
        return context.getString(R.string.seven_years);
      case "12-A":
        return context.getString(R.string.twelve_years);
      case "M14":
        return context.getString(R.string.fourteen_years);
      case "15-A":
        return context.getString(R.string.fifteen_years);
      case "18-A":
      case "M18":
        return context.getString(R.string.eighteen_years);
      case "Todos":
        return context.getString(R.string.everybody);
      default:
        return context.getString(R.string.everybody);
    }
  }

  /**
   * Unlike getRatingDescription, an unrecognized code is returned unchanged, so "APT (PG)" comes
   * back as "APT (PG)" instead of a localized title.
   */
  public static String getRatingTitle(String rating) {

    switch (rating) {
      case "TP":
        return "Todo público";
      case "5-A":
        return "Mayores de 5 años";
      case "7-A":
        return "Mayores de 7 años";
      case "12-A":
        return "Mayores de 12 años";
      case "M14":
        return "Mayores de 14 años";
      case "15-A":
        return "Mayores de 15 años";
      case "18-A":
      case "M18":
        return "Mayores de 18 años";
      case "Todos":
        return "Todo público";
      default:
        return rating;
    }
  }

  /**
   * Favorites are stored as one comma-separated id string, and matching uses exact equality with
   * no trimming, so "12, 15" matches "12" but not "15" because of the space before it. A missing
   * preference (null) leaves the array empty and the result false.
   */
  public static boolean isFavTheater(String theaterId) {

    String favTheaters =
        SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav");
    String[] favTheatersArray = {};
    if (favTheaters != null) {
      favTheatersArray = favTheaters.split(",");
    }

    if (favTheatersArray.length > 0) {
      for (String fav : favTheatersArray) {
        if (fav.equals(theaterId)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Performs blocking network I/O on the calling thread. Any IOException, including
   * MalformedURLException for a bad address, returns null, and null is also returned when
   * BitmapFactory cannot decode the bytes.
   */
  public static Bitmap getBitmapFromURL(String imageUrl) {

    Bitmap bitmap = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(imageUrl);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      // try-with-resources closes the input stream before the finally block disconnects the
      // connection.
      try (InputStream input = connection.getInputStream()) {
        bitmap = BitmapFactory.decodeStream(input);
      }
    } catch (IOException e) {
      return null;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    return bitmap;
  }

  /**
   * Uses the system display density rather than a specific Context's resources, and the cast
   * truncates toward zero, so 10 dp at density 2.75 gives 27.5 and then 27 px.
   */
  public static int dpToPx(int dp) {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    int px = (int) (dp * (displayMetrics.density));
    return px;
  }

  /**
   * Returns a new bitmap and leaves the source untouched; for 90 or 270 degrees the output width
   * and height are swapped, and the true flag turns on filtering during the transform.
   */
  public static Bitmap rotateImage(Bitmap source, int angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(
        source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }

  /**
   * When the resolver returns no cursor, the Uri's own path is used. Otherwise the first row's
   * MediaStore DATA column is read, and the cursor is closed in finally even if reading it throws.
   */
  public static String getRealPathFromURI(Context context, Uri contentUri) {

    Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
    if (cursor == null) {
      return contentUri.getPath();
    } else {
      try {
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
      } finally {
        cursor.close();
      }
    }
  }

  /**
   * Uses the platform's EMAIL_ADDRESS pattern with matches(), so the whole string must be an
   * address, not just contain one.
   */
  public static boolean isValidEmail(String email) {

    Pattern pattern = Patterns.EMAIL_ADDRESS;
    return pattern.matcher(email).matches();
  }

  /**
   * The pattern is compiled on every call; the rule is the one described on NAME_REGEX_PATTERN.
   */
  public static boolean isValidStringName(String text) {

    Pattern pattern = Pattern.compile(NAME_REGEX_PATTERN);
    return pattern.matcher(text).matches();
  }

  /**
   * Great-circle midpoint: Bx and By place the second point relative to the first point's
   * meridian, lat3 comes from atan2 of the summed sines against that horizontal length, and lng3
   * is an offset from lng1. Example (0,0) and (0,90): dLng=π/2, Bx=0, By=1, lat3=atan2(0,√2)=0,
   * lng3=atan2(1,1)=π/4, giving (0,45).
   */
  public static LatLng getMidPoint(LatLng latLng1, LatLng latLng2) {

    double dLng = Math.toRadians(latLng2.longitude - latLng1.longitude);

    double lat1 = Math.toRadians(latLng1.latitude);
    double lat2 = Math.toRadians(latLng2.latitude);
    double lng1 = Math.toRadians(latLng1.longitude);

    double Bx = Math.cos(lat2) * Math.cos(dLng);
    double By = Math.cos(lat2) * Math.sin(dLng);
    double lat3 =
        Math.atan2(Math.sin(lat1) + Math.sin(lat2),
            Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
    double lng3 = lng1 + Math.atan2(By, Math.cos(lat1) + Bx);

    return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lng3));
  }

  /**
   * A null image getter means img tags load no drawable, and TagHtmlHandler receives the tags that
   * Html does not handle itself.
   */
  public static Spanned fromHtml(String source) {

    return android.text.Html.fromHtml(source, null, new TagHtmlHandler());
  }

  public static Spanned getHtml(String html) {

    Spanned result;
    // we check for newer android version
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // FROM_HTML_MODE_LEGACY keeps the same block spacing as the single-argument call used on
      // older versions, so output looks alike on both paths.
      result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    } else {
      result = Html.fromHtml(html);
    }
    return result;
  }

  public static String extractYoutubeId(String url) throws MalformedURLException {

    String id = null;
    try {
      URL url1 = new URL(url);

      String query = url1.getQuery();

      if (query != null) {
        String[] param = query.split("&");
        for (String row : param) {
          String[] param1 = row.split("=");
          if (param1[0].equals("v")) {
            id = param1[1];
          }
        }
      } else {
        if (url.contains("embed")) {
          id =
              url.substring(url.lastIndexOf("/") + 1);
        }
      }
    } catch (Exception ex) {
      Log.e("Exception", ex.toString());
    }
    return id;
  }

  public static String extractYTId(String ytUrl) {
    String vId =
        null;
    Pattern pattern = Pattern.compile(
        "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$",
        Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(ytUrl);
    if (matcher.matches()) {
      vId = matcher.group(1);
    }
    return vId;
  }

  /**
   * BigDecimal(double) keeps the exact binary value, so a literal like 2.675, stored slightly
   * below 2.675, rounds HALF_UP to 2.67 and not 2.68. A negative places throws
   * IllegalArgumentException with no message.
   */
  public static double round(double value, int places) {

    if (places < 0) throw new IllegalArgumentException();

    BigDecimal bd = new BigDecimal(value);
    bd = bd.setScale(places, RoundingMode.HALF_UP);
    return bd.doubleValue();
  }

  /**
   * Formatting rules live in the CurrencyFormat singleton reached through its Kotlin companion.
   */
  public static String removeDecimals(double value) {

    CurrencyFormat formatter = CurrencyFormat.Companion.getInstance();
    return formatter.format(value);
  }

  /**
   * Keeps the text before the first '.', so "1500.75" gives "1500". When there is no dot, indexOf
   * returns -1, substring throws, the exception is logged, and the input is returned unchanged.
   */
  public static String removeDecimals(String value) {

    String result = value;
    try {
      String decimalChar = value.substring(0, value.indexOf("."));
      result = decimalChar;
    } catch (Exception ex) {
      Log.e("Exception", ex.toString());
    }
    return result;
  }

  /**
   * Exact match on the configuration Name with no language suffix; a missing row gives "".
   */
  public static String getKeyFromDatabase(Context context, String key) {

    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      String value = configuration.getValue();
      return value;
    }

    return "";
  }

  /**
   * Same exact-name lookup as getKeyFromDatabaseName, with "" when no row exists; unlike
   * getValueFromDatabase, no language suffix is added.
   */
  public static String getWithoutTranslationValueFromDatabase(String key) {
    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      String value = configuration.getValue();
      return value;
    }

    return "";
  }

  /**
   * Returns the stored value of the configuration whose Name equals key, or "" when there is none.
   */
  public static String getKeyFromDatabaseName(String key) {
    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      return configuration.getValue();
    }
    return "";
  }

  /**
   * Two-step lookup: the configuration row by name, then every Picture whose ConfigurationId is
   * that row's id, returning their URLs in query order. A missing key gives an empty list, never
   * null.
   */
  public static ArrayList<String> getBannerImages(String key) {

    ArrayList<String> listImages = new ArrayList<>();
    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      List<Picture> pictures =
          CinemarkApplication.getInstance()
              .getDaoSession()
              .getPictureDao()
              .queryBuilder()
              .where(PictureDao.Properties.ConfigurationId.eq(configuration.getId()))
              .list();

      for (Picture picture : pictures) {
        listImages.add(picture.getPicture_url());
      }
    }

    return listImages;
  }

  /**
   * The key is first given the language suffix, so "notif" becomes "notif_Es" or "notif_En".
   * pictures starts as an empty list so the isEmpty check also covers a missing configuration, in
   * which case the fixed default image address is returned. Only the first picture's URL is used.
   */
  public static String getPictureUrlNottifica(String key) {

    key = convertKeyByLanguage(key);
    String urlPicture = "";
    List<Picture> pictures = new ArrayList<>();
    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      pictures = CinemarkApplication.getInstance()
          .getDaoSession()
          .getPictureDao()
          .queryBuilder()
          .where(PictureDao.Properties.ConfigurationId.eq(configuration.getId()))
          .list();
    }

    if (!pictures.isEmpty()) {
      return pictures.get(0).getPicture_url();
    } else {
      urlPicture =
          "https://assets.example/images/default-notification.png";
    }
    return urlPicture;
  }

  /**
   * When no row exists, these numeric settings fall back to "0" so callers can parse them as
   * numbers, where "" would make Integer.parseInt or Double.parseDouble throw
   * NumberFormatException. Other keys fall back to "".
   */
  public static String getKeyFromDatabase(String key) {
    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      return configuration.getValue();
    } else {
      switch (key) {
        case "TicketFeePercentage":
        case "TicketFeePrice":
        case "TicketThresholdPrice":
        case "TimeMovieSuggestions":
        case "elitePriceCard":
          return "0";
        default:
          return "";
      }
    }
  }

  /**
   * Looks up the language-specific variant of key, e.g. "terms" in a Spanish locale becomes
   * "terms_Es"; a missing row gives "".
   */
  public static String getValueFromDatabase(String key) {
    DaoSession daoSession = CinemarkApplication.getInstance().getDaoSession();
    key = Util.convertKeyByLanguage(key);

    Configuration configuration =
        daoSession
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();
    if (configuration != null) {
      return configuration.getValue();
    } else {
      return "";
    }
  }

  /**
   * Only a Spanish default locale gives its own suffix, with the first letter capitalized to
   * "_Es"; every other language uses "_En". So "banner" becomes "banner_Es" or "banner_En".
   */
  public static String convertKeyByLanguage(String key) {
    String currentLanguage = Locale.getDefault().getLanguage();
    if (currentLanguage.equals("es")) {
      key = key + "_" + currentLanguage.substring(0, 1).toUpperCase() + currentLanguage.substring(1);
    } else {
      key = key + "_" + "En";
    }

    return key;
  }

  /**
   * Spherical law of cosines giving the central angle between the points. For (0,0) and (0,1) the
   * angle is 1°, and 1 × 69.09 × 1.609344 ≈ 111.19, returned as "111.19 Km" after rounding to two
   * decimals.
   */
  public static String distance(double lat1, double lon1, double lat2, double lon2) {

    double theta = lon1 - lon2;
    double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(
        deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
    // For identical or nearly identical points, floating error can push the cosine just above 1,
    // where acos would return NaN, so it is capped at 1.
    dist = Math.acos(Math.min(1.0, dist));
    dist = rad2deg(dist);
    // The angle in degrees is scaled by 60 * 1.1515, about 69.09 miles per degree, then to km.
    dist = dist * 60 * 1.1515 * 1.609344;

    dist = round(dist, 2);
    return dist + " Km";
  }

  /**
   * Same formula as distance, but the unit of the result depends on its size: below 1 km the value
   * is in meters, so 0.4567 km becomes 456.7, then 457. From 1 km up, whole kilometers are
   * returned by truncation, so 12.9 km becomes 12. Callers must know which unit applies.
   */
  public static int distanceinKms(double lat1, double lon1, double lat2, double lon2) {

    double theta = lon1 - lon2;
    double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(
        deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
    dist = Math.acos(dist);
    dist = rad2deg(dist);
    dist = dist * 60 * 1.1515 * 1.609344;

    if (dist < 1) {
      dist = round((dist * 1000), 0);
      return (int) dist;
    } else {
      return (int) dist;
    }
  }

  /**
   * Degrees to radians; public and used by the distance methods.
   */
  public static double deg2rad(double deg) {

    return (deg * Math.PI / 180.0);
  }

  private static double rad2deg(double rad) {

    return (rad * 180.0 / Math.PI);
  }

  /**
   * Splits the stored value on commas with no trimming. An empty stored value still yields one
   * empty-string element, because "".split(",") returns [""]. A missing key gives an empty list.
   */
  public static ArrayList<String> getListStringFromDB(String key) {
    ArrayList<String> list = new ArrayList<>();
    Configuration configuration =
        CinemarkApplication.getInstance()
            .getDaoSession()
            .getConfigurationDao()
            .queryBuilder()
            .where(ConfigurationDao.Properties.Name.eq(key))
            .unique();

    if (configuration != null) {
      String value = configuration.getValue();
      List<String> listSplit = Arrays.asList(value.split(","));
      list.addAll(listSplit);
    }
    return list;
  }

  /**
   * Removes '$', '.' and ',' and parses what is left, so "$1.500" gives 1500. Empty text, other
   * characters or a value beyond int range make Integer.parseInt throw NumberFormatException.
   */
  public static int removeChracter(String value) {

    String numero = value.replace("$", "");
    numero = numero.replace(".", "");
    numero = numero.replace(",", "");
    return Integer.parseInt(numero);
  }

  /**
   * Same stripping as removeChracter, plus newlines, but the result stays a String and is never
   * parsed.
   */
  public static String removeSigns(String value) {
    String newString = value.replace("$", "");
    newString = newString.replace(".", "");
    newString = newString.replace(",", "");
    newString = newString.replace("\n", "");
    return newString;
  }

  /**
   * Drops only commas, so "1,500.00" becomes "1500.00" with the decimal point kept.
   */
  public static String removeDecimalVista(String value) {
    return value.replace(",", "");
  }

  /**
   * Characters 48 to 57 are ASCII '0' to '9', so "(55) 12-34" gives "551234"; non-ASCII digits are
   * dropped too.
   */
  public static String stripNonDigits(final CharSequence input) {
    final StringBuilder sb = new StringBuilder(input.length());
    for (int i = 0; i < input.length(); i++) {
      final char c = input.charAt(i);
      if (c > 47 && c < 58) {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Returns 16% of the price as a String via String.valueOf, e.g. 100.0 gives "16.0"; no rounding
   * is applied.
   */
  public static String calculateSurchargeIVA(double precio) {

    double pricePercentage = precio * 0.16;
    return String.valueOf(pricePercentage);
  }

  /**
   * Expects the "/Date(millis)/" form: substring drops the six-character "/Date(" prefix and the
   * two-character ")/" suffix, and the split on '-' drops a zone offset.
   * "/Date(1600000000000-0500)/" gives 1600000000000. Any other leftover text makes Long.valueOf
   * throw NumberFormatException.
   */
  public static long returnMilliseconds(String date) {
    String extracted = date.substring(6, date.length() - 2).split("-")[0];
    long milluseconds = Long.valueOf(extracted);
    return milluseconds;
  }

  /**
   * Produces 32 lowercase hex digits. The padding loop turns a byte like 0x0a, which toHexString
   * prints as "a", into "0a". getBytes uses the platform default charset, and "" is returned only
   * if the MD5 algorithm is unavailable.
   */
  public static String md5(final String s) {

    final String MD5 = "MD5";
    try {
      MessageDigest digest = MessageDigest.getInstance(MD5);
      digest.update(s.getBytes());
      byte[] messageDigest = digest.digest();
      StringBuilder hexString = new StringBuilder();
      for (byte aMessageDigest : messageDigest) {
        String h = Integer.toHexString(0xFF & aMessageDigest);
        while (h.length() < 2)
          h = "0" + h;
        hexString.append(h);
      }
      return hexString.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * replaceSpecialCharacters removes only non-ASCII characters, and a UUID string is all ASCII, so
   * the 36-character form with hyphens comes back unchanged.
   */
  public static String GUID() {
    String guid = UUID.randomUUID().toString();

    return replaceSpecialCharacters(guid);
  }

  /**
   * lastReview is an epoch-milliseconds string. The result is true only when strictly more than
   * 3,600,000 ms have passed; non-numeric input throws NumberFormatException.
   */
  public static boolean isTimeToAppVersionReview(String lastReview) {
    long lastReviewTime = Long.valueOf(lastReview);
    long oneHour = 1000 * 60 * 60;
    long now = System.currentTimeMillis();
    return ((now - lastReviewTime) > oneHour);
  }

  /**
   * Resolves a drawable by name at runtime; getIdentifier returns 0 when no drawable has that
   * name.
   */
  public static int getImage(Context context, String imageName) {

    int drawableResourceId =
        context.getResources()
            .getIdentifier(imageName, "drawable", context.getPackageName());
    return drawableResourceId;
  }

  /**
   * The allowed ids come from the comma-separated "amexTicketsIds" setting and are compared to the
   * ticket's HOPK as text. A missing setting gives "", which splits to [""], so nothing matches
   * unless the HOPK text is itself empty.
   */
  public static boolean isAmexCode(Ticket ticket, Context context) {
    String value = getKeyFromDatabase("amexTicketsIds");
    String[] stringsAmexTickes = value.split(",");
    ArrayList<String> ticketsTypeAmex = new ArrayList<>();
    ticketsTypeAmex.addAll(Arrays.asList(stringsAmexTickes));

    return ticketsTypeAmex.contains(String.valueOf(ticket.getHOPK()));
  }

  /**
   * The keyboard is hidden for the window the view belongs to, found through its window token.
   */
  public static void hideKeyboard(View v) {
    InputMethodManager mgr =
        (InputMethodManager) v.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
  }

  /**
   * The thread policy is set to permit everything so the Jsoup request can run on the calling
   * thread, and that policy stays in effect for the thread after the call. If the page has no
   * element with id "yourip", getElementById returns null and the chain throws
   * NullPointerException.
   */
  public static String getIPAddress(boolean useIPv4) throws IOException {
    if (android.os.Build.VERSION.SDK_INT > 9) {
      StrictMode.ThreadPolicy policy =
          new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }

    String deviceIp = "";
    Document doc = Jsoup.connect("http://www.checkip.org").get();
    // read the IP shown on the page
    deviceIp = doc.getElementById("yourip")
        .select("h1")
        .first()
        .select("span")
        .text();
    return deviceIp;
  }

  /**
   * The integer version code is wrapped in parentheses, e.g. 42 becomes "(42)".
   * NameNotFoundException for the app's own package is rethrown as RuntimeException.
   */
  public static String getAppVersionCode(Context context) {

    String versionCode = "";

    try {
      PackageInfo packageInfo =
          context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);
      versionCode = "(" + String.valueOf(packageInfo.versionCode) + ")";
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
    return versionCode;
  }

  /**
   * Returns the versionName of the app's own package; NameNotFoundException is rethrown as
   * RuntimeException, as in getAppVersionCode.
   */
  public static String getAppVersionName(Context context) {

    String versionName = "";

    try {
      PackageInfo packageInfo =
          context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
    return versionName;
  }

  /**
   * Keeps only ASCII letters, digits and whitespace, so accented letters disappear whole:
   * "Canción!" gives "Cancin". Null gives "". Compare replaceSpecialCharacters, which keeps the
   * base letter.
   */
  public static String removeSpecialCharacters(String value) {

    return value != null ? value.replaceAll("[^a-zA-Z0-9\\s]", "") : "";
  }

  /**
   * NFD splits an accented letter into its base letter and a combining mark, and removing
   * non-ASCII then drops only the mark, so "Canción" gives "Cancion" and "ñ" gives "n". Characters
   * with no ASCII base are removed entirely.
   */
  public static String replaceSpecialCharacters(String input) {
    String nfdNormalizedString = Normalizer.normalize(input, Normalizer.Form.NFD);

    Pattern pattern = Pattern.compile("[^\\p{ASCII}]");
    return pattern.matcher(nfdNormalizedString).replaceAll("");
  }

  /**
   * The Panama name is swapped for its accented spelling before building the filter. The OData
   * substringof('%s', Name) filter selects cinemas whose Name contains the country text.
   */
  public static String getCinemasUrl(String country) {

    String url = "";
    if (country.equals(Country.CountryName.PANAMA.getNameCountry())) {
      country = "Panamá";
    }

    url =
        String.format("https://sales.example/WSVistaWebClient/OData.svc/Cinemas?$format=json&$filter=" +
                "substringof('%s', Name)",
            country);

    return url;
  }

  /**
   * Unlike getCinemasUrl, the filter is exact equality on the City field.
   */
  public static String getCinemasByCity(String city) {
    String url =
        "https://sales.example/WSVistaWebClient/OData.svc/Cinemas?$filter=" +
            "(City eq '" + city + "')&$format=json";
    return url;
  }

  /**
   * REST path for the seat plan of one session in one cinema; both ids are inserted as given.
   */
  public static String getSeats(String cinemaId, String sessionId) {

    String url = "https://sales.example/WSVistaWebClient/RESTData.svc/cinemas/" +
        cinemaId + "/sessions/" + sessionId + "/seat-plan";

    return url;
  }

  /**
   * The saved country is lowercased and spaces become hyphens to form a path slug, so "Costa Rica"
   * becomes "costa-rica". The theater id is passed as the tag and the category is fixed.
   */
  public static String getTariffByTheater(String id) {

    String country =
        SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
    country = country.toLowerCase();
    country = country.replace(" ", "-");

    String url = "https://www.portal.example/" + country + "/posts.json?tag=" + id
        + "&category=cines";
    return url;
  }

  /**
   * Single-cinema ScheduledFilms filter built from the theater's id; it gives the same URL as the
   * String overload.
   */
  public static String getFilmsByCinemaUrl(Theater theater) {

    String filter = "CinemaId eq '" + theater.getId() + "'";
    String url = "https://sales.example/WSVistaWebClient/OData.svc/ScheduledFilms?$filter= (" +
        filter + ") &$format=json";

    return url;
  }

  /**
   * Cuts at the first '(' and keeps any space before it, so "Movie (Sub)" gives "Movie "; a title
   * without '(' comes back unchanged.
   */
  public static String getTitle(String title) {

    String newTitle = "";
    if (title.contains("(")) {
      int indexFinish = title.indexOf("(");
      newTitle = title.substring(0, indexFinish);
    } else {
      newTitle = title;
    }
    return newTitle;
  }

  public static String getFilmsByCinemaUrl(String cinemaId) {
    String filter = "CinemaId eq '" + cinemaId + "'";
    String url = "https://sales.example/WSVistaWebClient/OData.svc/ScheduledFilms?$filter= (" +
        filter + ") &$format=json";

    return url;
  }

  /**
   * Each theater adds "CinemaId eq 'id' or ", and the final four characters " or " are then cut
   * off, so ids 1 and 2 give "CinemaId eq '1' or CinemaId eq '2'". An empty list leaves the filter
   * empty because the length check skips the cut.
   */
  public static String getFilmsByCinemaUrl(ArrayList<Theater> theaters) {

    StringBuilder filter = new StringBuilder();
    for (Theater theater : theaters) {
      filter.append("CinemaId eq '").append(theater.getId()).append("' or ");
    }
    if (filter.length() > 1) {
      StringBuilder filterSubtring = new StringBuilder(filter.substring(0, filter.length() - 4));
      filter = filterSubtring;
    }

    String url = "https://sales.example/WSVistaWebClient/OData.svc/ScheduledFilms?$filter= (" + filter.toString() +
        ") &$format=json";

    return url;
  }

  /**
   * The filter is built the same way as in getFilmsByCinemaUrl(ArrayList), against the
   * GetScheduledFilms function.
   */
  public static String getFilmsByCity(ArrayList<Theater> theaters) {

    StringBuilder filter = new StringBuilder();
    for (Theater theater : theaters) {
      filter.append("CinemaId eq '").append(theater.getId()).append("' or ");
    }
    if (filter.length() > 1) {
      StringBuilder filterSubtring = new StringBuilder(filter.substring(0, filter.length() - 4));
      filter = filterSubtring;
    }
    System.out.println(
        "https://sales.example/WSVistaWebClient/OData.svc" +
            "/GetScheduledFilms?$filter=" + filter + "&$format=json" +
            "&$select=CinemaId,HasFutureSessions,ID,ScheduledFilmId,FilmHOPK,Title,TitleAlt,Rating,TrailerUrl,RunTime,CorporateFilmId,OpeningDate,GraphicUrl,FilmHOCode,Synopsis,Cast/ID,Cast/FirstName,Cast/LastName,Cast/PersonType,Sessions/SessionId,Sessions/Attributes,Sessions/Showtime,Sessions/ScreenName,Sessions/SeatsAvailable,Sessions/ScheduledFilmId&$expand=Cast,Sessions,Cast,Sessions,Sessions/Attributes");
    // $select restricts the fields and $expand inlines Cast, Sessions and each session's
    // Attributes, so one response carries films with their cast and showtimes.
    String url =
        "https://sales.example/WSVistaWebClient/OData.svc" +
            "/GetScheduledFilms?$filter=" + filter + "&$format=json" +
            "&$select=CinemaId,ID,ScheduledFilmId,FilmHOPK,Title,Rating,HasFutureSessions,TrailerUrl,RunTime,CorporateFilmId,OpeningDate,GraphicUrl,FilmHOCode,Synopsis,Cast/ID,Cast/FirstName," +
            "Cast/LastName,Cast/PersonType,Sessions/SessionId,Sessions/Showtime,Sessions/CinemaId," +
            "Sessions/ScheduledFilmId,Sessions/SeatsAvailable,Sessions/Attributes/ID,Sessions/Attributes/Description,Sessions/Attributes/ShortName,Sessions/ScreenNumber&$expand=Cast,Sessions,Sessions/Attributes";

    return url;
  }

  public static String getGenreByMovie(String movieId) {

    String urlGenre = "https://sales.example/WSVistaWebClient/OData.svc/FilmGenres?$format=json&$filter=ID eq '" +
        movieId + "'";
    return urlGenre;
  }

  /**
   * Unlike getGenreByMovie, this queries the Films set and selects only GenreId.
   */
  public static String getGenreIdByMovie(String movieId) {

    String urlGenre = "https://sales.example/WSVistaWebClient/OData.svc/Films?$format=json&$filter=ID eq '" +
        movieId + "'&$select=GenreId";
    return urlGenre;
  }

  /**
   * Uses the same country slug as getTariffByTheater, lowercase with spaces turned into hyphens,
   * plus the given tag.
   */
  public static String getPromotionsUrl(String tag) {
    String country =
        SharedPreferencesHelperAppSettings.loadString("com.android.current_country");
    country = country.toLowerCase();
    String param = "tag=" + tag;
    String url = "https://www.portal.example/" + country.replace(" ", "-") + "/promotions.json?"
        + param;
    return url;
  }

  /**
   * Keeps the first six and last four characters and replaces each one between them with '.', so
   * "1234567890123456" gives "123456......3456". Input of ten characters or fewer comes back
   * unchanged.
   */
  public static String getCardMasked(String numberCard) {

    StringBuilder stringBuilder = new StringBuilder(numberCard);
    for (int i = 0; i < numberCard.length(); i++) {
      if (i >= 6 && i < numberCard.length() - 4) {
        stringBuilder.setCharAt(i, '.');
      }
    }

    return stringBuilder.toString();
  }

  /**
   * Returns only the ORed SessionId filter fragment, not a full URL, with the trailing " or "
   * removed as in getFilmsByCinemaUrl(ArrayList).
   */
  public static String getSessions(List<String> schedulesFilmId) {

    StringBuilder filter = new StringBuilder();
    for (String value : schedulesFilmId) {
      filter.append("SessionId eq '").append(value).append("' or ");
    }
    if (filter.length() > 1) {
      StringBuilder filterSubtring = new StringBuilder(filter.substring(0, filter.length() - 4));
      filter = filterSubtring;
    }
    return filter.toString();
  }

  /**
   * Same NFD-then-remove-non-ASCII steps as replaceSpecialCharacters, so it gives the same result.
   */
  public static String unaccent(String s) {

    String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
    Pattern pattern = Pattern.compile("[^\\p{ASCII}]");
    return pattern.matcher(temp).replaceAll("");
  }

  /**
   * type is the seat's place in a row or sofa: 0 normal, 1 left, 2 center, 3 right. Normal and
   * center share one icon, and any other value returns null.
   */
  private static Drawable getChairAvailable(int type, Context context) {

    Drawable drawable = null;

    switch (type) {
      case 0:
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_available_big, null);
        break;
      case 1:
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_sofa_left_available_big,
            null);
        break;
      case 2:
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_available_big, null);
        break;
      case 3:
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_sofa_right_available_big, null);
        break;
    }
    return drawable;
  }

  /**
   * Unlike the available and busy variants, an unknown type falls to the default case and gets the
   * normal selected icon instead of null.
   */
  public static Drawable getChairSelected(int type, Context context) {

    Drawable drawable = null;
    switch (type) {
      case 0:
      default:
        // normal
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_selection_big,
            null);
        break;
      case 1:
        // left
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_sofa_left_select_big,
            null);
        break;
      case 2:
        // center
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_selection_big,
            null);
        break;
      case 3:
        // right
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_sofa_right_select_big,
            null);
        break;
    }
    return drawable;
  }

  /**
   * Same position mapping as getChairAvailable, with occupied icons; any value outside 0 to 3
   * returns null.
   */
  private static Drawable getChairBusy(int type, Context context) {

    Drawable drawable = null;
    switch (type) {
      case 0:
        // normal
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_occupy_big,
            null);
        break;
      case 1:
        // left
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_sofa_left_occupy_big,
            null);
        break;
      case 2:
        // center
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_occupy_big,
            null);
        break;
      case 3:
        // right
        drawable = ResourcesCompat.getDrawable(context.getResources(),
            R.drawable.ic_sofa_right_occupy_big,
            null);
        break;
    }
    return drawable;
  }

  /**
   * type is the seat's audit attribute and position only matters for NONE (0) and OCUPADO (1),
   * where it picks the sofa piece. CURRENTSEATBOOKED shows the plain available icon whatever the
   * position, and any unlisted attribute shows the not-available icon. A null result is possible
   * when position is outside 0 to 3 for attributes 0 or 1.
   */
  public static Drawable returnTypeOfChair(int position, int type, Context context) {

    /*
    Audit Attr = 7  Nombre = CURRENTSEATBOOKED   Descripción = ASIENTO RESERVADO ACTUAL
    Audit Attr = 3  Nombre = PCD                 Descripción = REDUCED MOBILITY
    Audit Attr = 5  Nombre = DISCONNECTED        Descripción = PASILLO
    Audit Attr = 1  Nombre = OCUPADO             Descripción = ASIENTO OCUPADO
    Audit Attr = 0  Nombre = NONE                Descripción = NINGÚN ATRIBUTO DE AUDITORÍA
    */

    Drawable drawable = null;
    switch (type) {
      case 3: // PCD
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_special_big, null);
        break;
      case 5: // DISCONNECTED
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_not_available_small, null);
        break;
      case 1: // OCUPADO
        drawable = getChairBusy(position, context);
        break;
      case 7: // CURRENTSEATBOOKED
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_available_big, null);
        break;
      case 0: // NONE
        drawable = getChairAvailable(position, context);
        break;
      default:
        drawable =
            ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_not_available_small, null);
        break;
    }

    return drawable;
  }

  /**
   * Logs the "push_notification_open" analytics event with the notification name as its only
   * parameter.
   */
  public static void sendEventNotification(Context context, String notificationName) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Bundle bundle = new Bundle();
    bundle.putString("notification_name", notificationName);
    firebaseAnalytics.logEvent("push_notification_open", bundle);
  }

  /**
   * Same comma-separated preference as isFavTheater, with null replaced by "". On a match it also
   * marks the given theater as selected, so the call changes its argument. Without a match the
   * theater is left as it was.
   */
  public static boolean checkFavoriteTheater(Theater theaterFavorite) {
    String favoritesTheaters =
        SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null
            ? SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
            : "";
    String[] favorites = favoritesTheaters.split(",");

    for (String theaterId : favorites) {
      if (theaterId.equals(theaterFavorite.getId())) {
        theaterFavorite.setSelect(true);
        return true;
      }
    }
    return false;
  }

  /**
   * Joins the cinema filter with an ORed list of the films' ScheduledFilmIds using "and", with the
   * trailing " or " trimmed as in the other filter builders.
   */
  public static String getSchedulesByFilmUrl(String cinemaId, List<Film> films) {

    String filterCinema = "CinemaId eq '" + cinemaId + "'";

    String filterFilmId = "";
    for (Film film : films) {
      filterFilmId += "ScheduledFilmId eq '" + film.ScheduledFilmId + "' or ";
    }

    if (filterFilmId.length() > 1) {
      filterFilmId = filterFilmId.substring(0, filterFilmId.length() - 4);
    }

    String url =
        "https://sales.example/WSVistaWebClient/OData.svc/Sessions?$filter= (" + filterCinema +
            ") and (" + filterFilmId + ") &$format=json";
    return url;
  }

  /**
   * The showtime is parsed as "dd/MM/yyyy HH:mm" in the default time zone and is valid only while
   * now is more than 40 minutes before it, so a 20:00 show stays valid until 19:20. A string that
   * fails to parse leaves the result true.
   */
  public static boolean isValidPerformance(String performance) {

    boolean isValidPerformance = true;
    SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    try {
      Date date = formatDate.parse(performance);
      isValidPerformance = System.currentTimeMillis() < date.getTime() - 40 * 60 * 1000;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return isValidPerformance;
  }

  /**
   * Ticket types for a session are filtered to a fixed sales channel and tied to the caller's user
   * session id.
   */
  public static String getTicketTypesBySessionUrl(String cinemaId, String sessionId,
      String userSessionId) {

    String url = "https://sales.example/WSVistaWebClient/RESTData.svc/cinemas/" +
        cinemaId + "/sessions/" + sessionId +
        "/tickets?salesChannelFilter=SUNDA&userSessionId=" +
        userSessionId + "&$format=json";

    return url;
  }

  /**
   * Adds a space after each four-character group that is not at the end of the string, so
   * "1234567890" gives "1234 5678 90". (?s) lets '.' match newlines as well.
   */
  public static String separateCardNumber(String value) {
    return value.replaceAll("(?s).{4}(?!$)", "$0 ");
  }

  /**
   * Masks first, then groups, so "1234567890123456" gives "1234 56.. .... 3456".
   */
  public static String maskedAnSeparateCardNumber(String numberCard) {
    numberCard = getCardMasked(numberCard);
    return separateCardNumber(numberCard);
  }

  /**
   * Opens film details only when a film's corporate id equals value. The notification name is
   * saved before navigating, and when nothing matches neither the save nor the navigation happens.
   */
  public static void checkMovieFromNotification(Activity activity,
      ArrayList<FilmByCity> cinemarkNowInTheatres,
      ArrayList<Theater> cities, String value,String notificationName) {
    ArrayList<FilmByCity> filmByCities =
        checkMovieFromNotification(cinemarkNowInTheatres, value);
    if (filmByCities != null) {
      SharedPreferencesHelper.saveString("key_notification_name", notificationName);
      navigationMovie(cities, filmByCities, activity);
    }
  }

  /**
   * Packs the city list and the one-film list under fixed bundle keys and hands the bundle to
   * IntentHelper to open the film details screen.
   */
  private static void navigationMovie(ArrayList<Theater> cities,
      ArrayList<FilmByCity> filmByCities, Activity activity) {

    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("param.list.cities", cities);
    bundle.putParcelableArrayList("param.list.film.selected", filmByCities);
    IntentHelper.goToFilmDetails(activity,bundle);

  }

  /**
   * Returns a new list with only the first matching film, or null rather than an empty list when
   * none match, which is what the public overload tests for. Films with a null corporate id are
   * skipped.
   */
  private static ArrayList<FilmByCity> checkMovieFromNotification(ArrayList<FilmByCity> films,
      String filter) {
    ArrayList<FilmByCity> filmByCities = null;
    for (FilmByCity filmCitie : films) {
      if (filmCitie.getCorporateFilmId() != null) {
        if (filmCitie.getCorporateFilmId().equals(filter)) {
          filmByCities = new ArrayList<FilmByCity>();
          filmByCities.add(filmCitie);
          break;
        }
      }
    }
    return filmByCities;
  }

  /**
   * The regex matches from the first run of commas to the end, the replacement keeps just those
   * commas, and the final replace removes them. So "first part, second part" gives "first part",
   * and text without a comma is unchanged.
   */
  public static String separatByComma(String Value){
    return Value.replaceFirst("(\\,+).*", "$1").replace(",","");
  }

  /**
   * Splits on every '-' and returns the second piece without its first character, so "A - B" gives
   * "B". Non-empty text without a hyphen makes arrayString[1] throw
   * ArrayIndexOutOfBoundsException.
   */
  public static String separatByLine(String Value){
    if(!Value.isEmpty()){
      String[] arrayString = Value.split("(\\-)");
      return arrayString[1].substring(1);
    }
    return "";

  }


  /**
   * This getter and the ones after it return fixed endpoint strings that take no parameters, for
   * the loyalty, booking and ticketing REST services and the admin backend.
   */
  public static String getMemberId() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/Id";
  }

  /**
   * Settings endpoint on the admin backend, separate from the sales service host used by most
   * other builders.
   */
  public static String getConfigurationsUrl() {
    return "https://admin.backend.example/api/v1/settings";
  }

  public static String getSendActivationCode() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/sendactivationcode";
  }

  public static String getActivationAccount() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/webaccountactivationcode";
  }

  public static String getUrlRecoverPassword() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/initiatepasswordreset";
  }

  public static String getReservesAndPurchaseUrl() {
    return "https://sales.example/WSVistaWebClient/RESTBooking.svc/booking/search";
  }

  public static String getUrlEmailReserve() {
    return "https://admin.backend.example/api/v1/create/booking";
  }

  public static String getUrlStartExternalPayment() {
    return "https://sales.example/WSVistaWebClient/RESTTicketing.svc/order/startexternalpayment";
  }

  public static String getUrlCancelReserve() {
    return "https://sales.example/WSVistaWebClient/RESTBooking.svc/booking/cancel";
  }

  public static String getUrlUpdateUser() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/update";
  }

  public static String getValidateUserUrl() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/validate";
  }

  public static String getUrlCreateUser() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/create";
  }

  public static String getBooking() {
    return "https://sales.example/WSVistaWebClient/RESTBooking.svc/booking";
  }

  public static String getUrlDoReserve() {
    return "https://sales.example/WSVistaWebClient/RESTTicketing.svc/order/tickets";
  }

  /**
   * Returns the same endpoint string as getRemoveGiftCard.
   */
  public static String getAddGiftCard() {
    return "https://sales.example/WSVistaWebClient/RESTTicketing.svc/order/gift-card";
  }

  public static String getUrlCancelOrders() {
    return "https://sales.example/WSVistaWebClient/RESTTicketing.svc/order/cancel";
  }

  public static String getUrlReportPayment() {
    return "https://sales.example/WSVistaWebClient/RESTTicketing.svc/order/payment";
  }

  public static String getUrlToReportMail() {
    return "https://admin.backend.example/api/v1/create/purchase";
  }

  public static String getGiftCardBalance() {
    return "https://sales.example/WSVistaWebClient/RESTData.svc/gift-cards/balance/";
  }

  /**
   * Identical string to getAddGiftCard.
   */
  public static String getRemoveGiftCard() {
    return "https://sales.example/WSVistaWebClient/RESTTicketing.svc/order/gift-card";
  }

  public static String getMemberItemUrl() {
    return "https://sales.example/WSVistaWebClient/RestLoyalty.svc/member/items";
  }

  public static String getUrlReplaceCard() {
    return "https://sales.example/WSVistaWebClient/RESTLoyalty.svc/member/replacecard";
  }

  /**
   * OData function listing coming-soon scheduled films, requested as JSON.
   */
  public static String getPresales() {
    return "https://sales.example/WSVistaWebClient/OData.svc/GetComingSoonScheduledFilms?$format=json";
  }
  /**
   * OData function listing cinema site groups, requested as JSON.
   */
  public static String getCinemasCountries(){
    return  "https://sales.example/WSVistaWebClient/OData.svc/GetSiteGroupsForCinema?$format=json";
  }

}
