/*
 * Builds a three-wheel region picker and keeps one region tree for the whole process behind it.
 * load fills the tree once, under the class lock, from the JSON asset or from CityData. Both
 * init's background thread and show go through load, so whichever comes first does the parsing and
 * the other waits on the lock or reuses the result. show selects the wheels from the names passed
 * in and refills the lower wheels whenever an upper one changes. On confirm it reads the three
 * wheel values back into the same tree and hands the names to the listener.
 */
package com.hn.zan.address;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The province / city / county picker of the address form: three wheels in a dialog, starting at
 * the address picked before. The regions come from the asset "city.json" when the app ships one
 * ([{"name": province, "city": [{"name": city, "area": [county, ...]}]}]); otherwise from the
 * built-in list of provinces and their prefecture-level cities, in which case the county is "".
 */
public class CityPickerDialogHelper {

    public interface OnCityPickerListener {
        void onCityPicker(String province, String city, String county);
    }

    private static final String ASSET = "city.json";

    /**
     * Volatile so the early check in init, made without the lock, sees a list that another thread
     * published. It is written only inside the synchronized load, once, and never cleared.
     */
    private static volatile List<Region> sProvinces;

    private CityPickerDialogHelper() {
    }

    /**
     * Loads the regions in the background so the picker opens without delay.
     */
    public static void init(Context context) {
        // A quick check without the lock. If the list is not set yet, load checks again under the
        // lock, so a second init only starts a thread that returns at once.
        if (sProvinces != null) {
            return;
        }
        // Loading only reads assets, which the application context serves, so the background
        // thread holds no screen.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> load(app), "city-data").start();
    }

    /**
     * Shows the picker; the listener gets the choice when it is confirmed.
     */
    public static void show(Context context, final OnCityPickerListener listener, String province, String city, String county) {
        // Runs load on the calling thread. If init's thread is still parsing, this blocks on the
        // class lock until it finishes.
        final List<Region> provinces = load(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        // This happens only when the asset gave nothing and CityData's list is empty as well. The
        // picker is then not shown and the listener is never called.
        if (provinces.isEmpty()) {
            return;
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker provinceWheel = wheel(context, wheels);
        final NumberPicker cityWheel = wheel(context, wheels);
        final NumberPicker countyWheel = wheel(context, wheels);

        // Null or unknown names give -1, which is clamped to 0. For example, a province absent
        // from the list selects the first province, and the city is then matched only among that
        // province's cities.
        int p = Math.max(0, indexOf(provinces, province));
        fill(provinceWheel, provinces, p);
        // children is never null, because each Region starts with an empty list. A province from
        // the asset without a "city" array has no cities, hence the empty check before looking up
        // counties.
        List<Region> cities = provinces.get(p).children;
        int c = Math.max(0, indexOf(cities, city));
        fill(cityWheel, cities, c);
        List<Region> counties = cities.isEmpty() ? Collections.<Region>emptyList() : cities.get(c).children;
        fill(countyWheel, counties, Math.max(0, indexOf(counties, county)));

        // Changing the province resets both lower wheels to index 0, since the old city index may
        // not exist in the new list.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            List<Region> newCities = provinces.get(newVal).children;
            fill(cityWheel, newCities, 0);
            fill(countyWheel, newCities.isEmpty() ? Collections.<Region>emptyList() : newCities.get(0).children, 0);
        });
        // The province is read from its wheel rather than captured, so this stays correct after
        // the province listener has swapped the city list.
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            List<Region> currentCities = provinces.get(provinceWheel.getValue()).children;
            fill(countyWheel, currentCities.isEmpty() ? Collections.<Region>emptyList()
                    : currentCities.get(newVal).children, 0);
        });

        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Each level with no entries is shown as a disabled "-" wheel at value 0. Here
                    // it is detected from the list, not from the wheel, and it yields an empty
                    // name.
                    Region pickedProvince = provinces.get(provinceWheel.getValue());
                    List<Region> pickedCities = pickedProvince.children;
                    Region pickedCity = pickedCities.isEmpty() ? null : pickedCities.get(cityWheel.getValue());
                    List<Region> pickedCounties = pickedCity == null ? Collections.<Region>emptyList() : pickedCity.children;
                    Region pickedCounty = pickedCounties.isEmpty() ? null : pickedCounties.get(countyWheel.getValue());
                    if (listener != null) {
                        listener.onCityPicker(pickedProvince.name, pickedCity == null ? "" : pickedCity.name,
                                pickedCounty == null ? "" : pickedCounty.name);
                    }
                })
                .show();
    }

    /**
     * Each wheel gets an equal share of the row through weight 1 on zero width. Blocking
     * descendant focus keeps the wheel's inner text field from being edited, and wrapping is off
     * so the list stops at both ends.
     */
    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * An empty list becomes one disabled "-" entry at value 0.
     */
    private static void fill(NumberPicker picker, List<Region> regions, int selected) {
        if (regions.isEmpty()) {
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{"-"});
            picker.setEnabled(false);
            return;
        }
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).name;
        }
        // The displayed values must never be shorter than the range while it changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Clamps the wanted index. For example, 5 on a list of 3 names selects index 2.
        picker.setValue(Math.min(selected, names.length - 1));
        picker.setEnabled(true);
    }

    /**
     * Linear search by exact name that returns the first match, so a duplicate name picks the
     * earlier entry. It returns -1 for null or absent names, which callers clamp to 0.
     */
    private static int indexOf(List<Region> regions, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < regions.size(); i++) {
            if (name.equals(regions.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Synchronized so the init thread and show never parse twice. The first caller stores its
     * result in sProvinces, and every later call returns that same list.
     */
    private static synchronized List<Region> load(Context context) {
        if (sProvinces != null) {
            return sProvinces;
        }
        List<Region> provinces = fromAsset(context);
        // A readable asset whose top-level array is empty is treated like a missing one.
        if (provinces == null || provinces.isEmpty()) {
            provinces = CityData.provinces();
        }
        sProvinces = provinces;
        return provinces;
    }

    private static List<Region> fromAsset(Context context) {
        // Reads the whole asset into memory and decodes it as UTF-8 before parsing.
        // try-with-resources closes the stream on every path.
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Any parse failure, including a malformed entry deep in the array, makes the whole
            // method return null, so a partly broken file is not used at all.
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            List<Region> provinces = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                // optString and optJSONArray tolerate missing keys. A province or city without a
                // name gets an empty name, and one without a "city" or "area" array gets no
                // children.
                Region province = new Region(p.optString("name"));
                JSONArray cities = p.optJSONArray("city");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    Region city = new Region(c.optString("name"));
                    JSONArray areas = c.optJSONArray("area");
                    for (int k = 0; areas != null && k < areas.length(); k++) {
                        city.children.add(new Region(areas.optString(k)));
                    }
                    province.children.add(city);
                }
                provinces.add(province);
            }
            return provinces;
        } catch (Exception e) {
            // no asset or not readable: use the built-in list
            return null;
        }
    }

    /**
     * One node of the region tree: a province's children are cities, a city's children are
     * counties, and county nodes have none.
     */
    static class Region {
        final String name;
        final List<Region> children = new ArrayList<>();

        Region(String name) {
            this.name = name;
        }
    }
}
