/*
 * Builds and serves the country list from the countryWithCallAndShortCode string array, splitting
 * each entry on '=' into dialing code, short code and name. chooseCountry opens a searchable
 * chooser dialog. addCountriesToMap fills both the adapter and a short-code map, the map's values
 * become the master list for CountrySearchWatcher, and a row tap goes through CountryClickListener
 * to the caller's listener. The lookup helpers parse the same array, skipping its first entry, to
 * match the device country or to split a phone number into dialing code and local part.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

public class CountryUtils {

    /**
     * Called once per tapped row with that row's dialing code, name, flag resource name and short
     * code.
     */
    public interface CountrySelectListener {
        void onCountryCoice(String countryCode, String countryName, String flagImage, String countryShortCode);
    }

    /**
     * Creates and shows a Dialog, so it needs a live activity on the UI thread; the chosen country
     * reaches the caller only through listener.
     */
    public static void chooseCountry(String uj, Activity activity, TextView callCodeView, ImageView flagView,
                                     boolean showAllCountry, CountrySelectListener listener) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.country_list);
        dialog.setCancelable(true);
        RecyclerView countryListView = dialog.findViewById(R.id.countryRecycleView);

        TextView no_countryTV = dialog.findViewById(R.id.no_countryTV);
        countryListView.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        CountryAdapter adapter = new CountryAdapter(activity, listener);
        countryListView.setAdapter(adapter);
        // Attaching the dialog before any row is created lets every view holder receive it, so a
        // tap can close the dialog.
        adapter.attachWith(dialog);

        LinkedHashMap<String, Country> countryMap = new LinkedHashMap<>();
        // This fills the adapter directly, so the full list is visible before any search text is
        // typed.
        addCountriesToMap(countryMap, showAllCountry, adapter);

        // The watcher filters this copy of the map's values, so clearing the search shows the
        // map's contents, one country per short code.
        final ArrayList<Country> countryList = new ArrayList<>(countryMap.values());

        EditText etSearch = dialog.findViewById(R.id.rngCountrySearchEditText);

        etSearch.addTextChangedListener(new CountrySearchWatcher(etSearch, no_countryTV, adapter, countryList));

        dialog.show();
    }

    // Each entry is "dialingCode=shortCode=name"; without the flag the first entry becomes "All"
    private static void addCountriesToMap(LinkedHashMap<String, Country> countryMap, boolean showAllCountry,
                                          CountryAdapter adapter) {

        String[] countries_with_calling_code = App.getContext().getResources().getStringArray(R.array.countryWithCallAndShortCode);

        // Index 0 is skipped when showAllCountry is set. Otherwise it is overwritten and listed,
        // and its code "0" later hides the code label in updateUI.
        int start = 1;
        if (showAllCountry) {
            start = 1;
        } else {
            start = 0;
            countries_with_calling_code[start] = "0=All=All";
        }
        for (int i = start; i < countries_with_calling_code.length; i++) {
            String country = countries_with_calling_code[i];
            // Each entry needs at least three '='-separated parts, or strs[2] throws
            // ArrayIndexOutOfBoundsException; the parts are trimmed, so spaces around '=' are
            // allowed.
            String[] strs = country.split("=");
            Country dto2 = new Country();

            String code = strs[0].trim();
            String shortcode = strs[1].trim();
            String fullname = strs[2].trim();

            dto2.setCountryName(fullname);
            dto2.setCountryCode(code);
            dto2.setCountryShortCode(shortcode);
            dto2.setCountryFlagImage("rngf_transparent");
            // A repeated short code replaces the earlier map value but keeps its first position,
            // while the adapter below still receives both entries.
            countryMap.put(dto2.getCountryShortCode(), dto2);

            adapter.addItem(dto2);
        }
    }

    /**
     * Parses the same array from index 1, so the first entry is never returned; every Country gets
     * the placeholder flag name "rngf_transparent".
     */
    public static ArrayList<Country> getCountryList() {
        String[] countries_with_calling_code = App.getContext().getResources().getStringArray(R.array.countryWithCallAndShortCode);

        ArrayList<Country> countryArrayList = new ArrayList<>();

        for (int i = 1; i < countries_with_calling_code.length; i++) {
            String country = countries_with_calling_code[i];
            String[] strs = country.split("=");
            Country dto2 = new Country();

            String code = strs[0].trim();
            String countryShortCode = strs[1].trim();
            String countryName = strs[2].trim();


            dto2.setCountryName(countryName);
            dto2.setCountryCode(code);
            dto2.setCountryShortCode(countryShortCode);
            dto2.setCountryFlagImage("rngf_transparent");
            countryArrayList.add(dto2);
        }

        return countryArrayList;
    }

    /**
     * Returns only the names, in the same order and with the same first-entry skip as
     * getCountryList.
     */
    public static ArrayList<String> getCountryNameArrayList() {
        String[] countries_with_calling_code = App.getContext().getResources().getStringArray(R.array.countryWithCallAndShortCode);

        ArrayList<String> countryArrayList = new ArrayList<>();

        for (int i = 1; i < countries_with_calling_code.length; i++) {
            String country = countries_with_calling_code[i];
            String[] strs = country.split("=");

            String countryName = strs[2].trim();
            countryArrayList.add(countryName);
        }

        return countryArrayList;
    }

    /**
     * Scans the parsed list in order and returns the first name whose dialing code matches,
     * ignoring case; e.g. two entries sharing "+1" yield the earlier one. No match gives "".
     */
    public static String getCountryFullNameByDialingCode(String uj, String dialingCode) {
        ArrayList<Country> countryList = getCountryList();

        for (Country dto : countryList) {
            if (dto.getCountryCode().equalsIgnoreCase(dialingCode))
                return dto.getCountryName();
        }
        return "";
    }

    /**
     * Turns the user's country code into a display name and compares it, ignoring case, with the
     * resource names. It returns [name, dialing code, flag, short code] on a match and null
     * otherwise.
     */
    public static String[] getCounntryValues(String uj, Activity activity) {
        String country_name = null;
        String country_dialing_code = null;
        String country_logo_name = null;
        String shortcode = null;
        String userCountry = RingCommonUtils.getUserCountry(activity);
        Locale loc = new Locale("", userCountry);
        // getDisplayCountry uses the default locale's language, so a match only succeeds when that
        // language spells the name the way the string array does.
        String countryName = loc.getDisplayCountry();
        ArrayList<Country> countryList = getCountryList();

        for (Country dto : countryList) {
            if (countryName.equalsIgnoreCase(dto.getCountryName())) {
                country_name = countryName;
                country_dialing_code = dto.getCountryCode();
                country_logo_name = dto.getCountryFlagImage();
                shortcode = dto.getCountryShortCode();
                break;
            }
        }
        if (country_name != null) {
            String[] coountryValues = new String[4];
            coountryValues[0] = country_name;
            coountryValues[1] = country_dialing_code;
            coountryValues[2] = country_logo_name;
            coountryValues[3] = shortcode;
            return coountryValues;
        } else
            return null;
    }

    /**
     * Uses the same match as getCounntryValues but returns the parsed Country itself. It falls
     * back to a fixed Canada, +1, CA entry instead of null, so it never returns null.
     */
    public static Country getDefaultCountryDto(String uj, Context activity) {
        String country_name = null;
        String country_dialing_code = null;
        String country_logo_name = null;
        String shortcode = null;

        String userCountry = RingCommonUtils.getUserCountry(activity);
        Locale loc = new Locale("", userCountry);
        String countryName = loc.getDisplayCountry();
        ArrayList<Country> countryList = getCountryList();

        for (Country dto : countryList) {
            if (countryName.equalsIgnoreCase(dto.getCountryName())) {
                return dto;
            }
        }

        Country testDto = new Country();

        country_name = "Canada";
        country_dialing_code = "+1";
        country_logo_name = "rngf_transparent";
        shortcode = "CA";
        testDto.setCountryName(country_name);
        testDto.setCountryCode(country_dialing_code);
        testDto.setCountryFlagImage(country_logo_name);
        testDto.setCountryShortCode(shortcode);

        return testDto;
    }

    /**
     * Splits a phone number into [dialing code, rest]. Null input returns the default code from
     * resources and an empty number.
     */
    public static String[] getMobileDialingCodeAndMobile(String uj, Context context, String inputMobile) {
        String defCode = context.getResources().getString(R.string.defaultCountryCode);
        String[] tmpArr = new String[]{defCode, ""};

        if (inputMobile != null) {

            ArrayList<Country> countryList = getCountryList();
            String longestPrefix = null;

            // Pick the longest dialing code the number starts with
            for (Country dto : countryList) {
                if (inputMobile.startsWith(dto.getCountryCode())) {
                    if (longestPrefix == null || longestPrefix.length() < dto.getCountryCode().length()) {
                        longestPrefix = dto.getCountryCode();
                    }
                }
            }

            // With no matching prefix, the default code is kept and every '+' is removed from the
            // number.
            if (longestPrefix == null) {
                tmpArr[1] = inputMobile.replace("+", "");
            } else {
                // Example: for "+12425551234", where codes "+1" and "+1242" both match, the longer
                // one wins, giving ["+1242", "5551234"].
                tmpArr[0] = longestPrefix;
                tmpArr[1] = inputMobile.replace(longestPrefix, "");
            }

        }
        return tmpArr;
    }

    /**
     * Owns the list shown by the chooser. The watcher rewrites it through addItem, addItems and
     * clearData, and each of these is followed by the matching notify call so the RecyclerView
     * stays in step.
     */
    public static class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

        private Activity activity;
        private ArrayList<Country> countries;
        private CountrySelectListener listener;
        private Dialog dialog;

        public CountryAdapter(Activity activity, CountrySelectListener listener) {
            this.activity = activity;
            this.listener = listener;
            this.countries = new ArrayList<>();
        }

        /**
         * Must be called before rows are created; holders made earlier never get the dialog.
         */
        public void attachWith(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.country_single_item, parent, false);
            CountryViewHolder holder = new CountryViewHolder(v);

            if (this.dialog != null) {
                holder.setDialog(this.dialog);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            final Country countryDto = countries.get(position);
            holder.updateUI(countryDto, this.listener);
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        public void addItem(Country country) {
            this.countries.add(country);
            notifyItemInserted(this.countries.size() - 1);
        }

        /**
         * Replaces the whole content: it clears the old rows, copies in the given list and
         * refreshes everything.
         */
        public void addItems(ArrayList<Country> countries) {

            if (this.countries.size() > 0) {
                this.countries.clear();
            }

            this.countries.addAll(countries);

            notifyDataSetChanged();
        }

        public void clearData() {
            this.countries.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps a row's views and the optional dialog, and rebinds them to a new country on every
     * onBindViewHolder call.
     */
    final static class CountryViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameText;
        TextView codeText;
        ImageView flagImage;
        Dialog dialog;

        public CountryViewHolder(View v) {
            super(v);
            this.nameText = v.findViewById(R.id.rngCounrtrytxtViewCountryName);
            this.codeText = v.findViewById(R.id.rngCounrtrytxtViewCountryCode);
            this.flagImage = (ImageView) v.findViewById(R.id.rngCounrtryimgViewFlag);
            this.itemView = v.findViewById(R.id.country_single_item);
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public void updateUI(Country countryDto, CountrySelectListener listener) {
            nameText.setText(countryDto.getCountryName());
            // The "All" pseudo-entry carries code "0", so its code label is hidden while real
            // countries show theirs.
            if (countryDto.getCountryCode().equals("0")) {
                codeText.setVisibility(View.GONE);
            } else {
                codeText.setVisibility(View.VISIBLE);
            }
            codeText.setText(countryDto.getCountryCode());
            flagImage.setImageURI(Uri.parse(countryDto.getCountryFlagImage()));

            // A fresh listener on each bind makes a recycled row report the country it now shows,
            // not the one it showed before.
            this.itemView.setOnClickListener(new CountryClickListener(CountryViewHolder.this, listener, countryDto));
        }
    }
}
