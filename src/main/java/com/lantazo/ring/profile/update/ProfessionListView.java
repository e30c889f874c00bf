/*
 * Renders profession names into a LinearLayout, one inflated row each, and drives editing and
 * deletion from those rows. Each row's edit icon leads to showItemMenu, whose menu listener either
 * opens the update screen or calls confirmDelete. confirmDelete posts a dialog whose confirm
 * button sends the modify request. The professions field is the state shared along that path, and
 * the static parsePageProfessions collects names from a server JSON result.
 */
package com.lantazo.ring.profile.update;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfessionListView {

    private String logTag = "ProfileUpdateUtils";
    private LinearLayout container;
    Activity activity;
    /**
     * The edit icon is shown only when this is false; true hides it.
     */
    private boolean editable;
    UserProfile user;
    /**
     * MenuItemClickListener fills this with just the chosen name and passes it on as the same
     * object, not a copy.
     */
    ArrayList<String> professions = new ArrayList<>();

    public ProfessionListView(LinearLayout container, Activity activity, boolean editable, UserProfile user) {
        this.container = container;
        this.activity = activity;
        this.editable = editable;
        this.user = user;
    }

    /**
     * Rebuilds every row. A null container makes this a no-op, and a null or empty list yields one
     * placeholder row. Otherwise only the final item gets isLast true; for example, [A, B, C]
     * builds A and B with false and C with true.
     */
    public void updateProfession(ArrayList<String> professionList) {
        if (container == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking rows.
        container.removeAllViews();
        if (professionList != null && professionList.size() > 0) {
            for (int i = 0; i < professionList.size(); i++) {
                if (i == professionList.size() - 1) {
                    container.addView(createProfessionView(professionList.get(i), true));
                } else {
                    container.addView(createProfessionView(professionList.get(i), false));
                }

            }
        } else {
            container.addView(createProfessionView(null, false));
        }
    }

    /**
     * Inflates one row from about_resource_file with no parent and always hides the date and
     * description views. A null profession builds the placeholder instead of a data row.
     */
    private View createProfessionView(String profession, boolean isLast) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.about_resource_file, null);
        TextView headerTitle = view.findViewById(R.id.item_name);
        TextView no_item_name = view.findViewById(R.id.no_data);
        TextView tv_date = view.findViewById(R.id.tv_date);
        tv_date.setVisibility(View.GONE);
        TextView tv_feed = view.findViewById(R.id.item_product_descreption);
        tv_feed.setVisibility(View.GONE);
        LinearLayout linearLayout = view.findViewById(R.id.to_total_data);
        View line = view.findViewById(R.id.line);

        // Placeholder row: shows the no_profession_set text and hides the data block and the
        // separator.
        if (profession == null) {
            no_item_name.setVisibility(View.VISIBLE);
            no_item_name.setText(view.getContext().getText(R.string.no_profession_set));
            linearLayout.setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the line's space on non-last rows, while GONE drops it on the last
            // one.
            if (!isLast) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            no_item_name.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView ivEditIcon = view.findViewById(R.id.edit_icon);
            headerTitle.setText(profession);
            if (editable) {
                ivEditIcon.setVisibility(View.GONE);
            } else {
                ivEditIcon.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the icon is GONE; a gone view gets no taps, so it
            // only acts when the icon is shown.
            ivEditIcon.setOnClickListener(new EditIconClickListener(this, ivEditIcon, profession));
        }
        return view;
    }

    /**
     * Builds a fresh PopupMenu from menu_edit_delete on each call, anchored at view, with a
     * listener bound to this profession name.
     */
    void showItemMenu(View view, String professionName) {
        PopupMenu itemMenu = new PopupMenu(activity, view);
        itemMenu.getMenuInflater().inflate(R.menu.menu_edit_delete, itemMenu.getMenu());
        itemMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, professionName));
        itemMenu.show();
    }

    /**
     * Can be called off the UI thread, because the dialog runnable is posted with runOnUiThread.
     * Exceptions from posting are logged, not rethrown.
     */
    final void confirmDelete(ArrayList<String> professionsList, ArrayList<String> deleteList, String message) {
        try {
            activity.runOnUiThread(new DeleteConfirmRunnable(this, professionsList, deleteList, message));

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }


    // Professions may be at the top level or inside one of the nested profile objects.
    public static void parsePageProfessions(JSONObject result, ArrayList<String> professionList) {

        // Only the first key found is read, checked in the order pgPrfsns, celebInfo, pDTO, npDTO,
        // then user details. For example, a result holding both celebInfo and pDTO yields only
        // celebInfo's names. Names are appended to professionList without clearing it, and any
        // exception is swallowed, keeping whatever was added before it.
        try {
            if (result.has("pgPrfsns")) {
                addProfessionsFrom(result, professionList);
            } else if (result.has("celebInfo")) {
                addProfessionsFrom(result.getJSONObject("celebInfo"), professionList);
            } else if (result.has("pDTO")) {
                addProfessionsFrom(result.getJSONObject("pDTO"), professionList);
            } else if (result.has("npDTO")) {
                addProfessionsFrom(result.getJSONObject("npDTO"), professionList);
            } else if (result.has(RequestKeys.userDetails)) {
                JSONObject data = result.getJSONObject(RequestKeys.userDetails);
                boolean isProfession = addProfessionsFrom(data, professionList);
                // Falls back to the nested npDTO, then celebInfo, only when the user-details
                // object lacks pgPrfsns itself. An empty pgPrfsns array there still counts as
                // found and stops the fallback.
                if (!isProfession) {
                    if (data.has("npDTO")) {
                        addProfessionsFrom(data.getJSONObject("npDTO"), professionList);
                    } else if (data.has("celebInfo")) {
                        addProfessionsFrom(data.getJSONObject("celebInfo"), professionList);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Appends each pgPrfsns element in array order and returns true whenever the key is present,
     * even if nothing was added. A null object or a missing key returns false.
     */
    private static boolean addProfessionsFrom(JSONObject jsonObject, ArrayList<String> professionList) {
        if (jsonObject != null) {
            if (jsonObject.has("pgPrfsns")) {
                JSONArray profession = jsonObject.optJSONArray("pgPrfsns");
                if (profession != null && profession.length() > 0) {
                    for (int i = 0; i < profession.length(); i++) {
                        professionList.add(profession.optString(i, ""));
                    }
                }
                return true;
            }
        }
        return false;
    }

}
