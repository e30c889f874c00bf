/*
 * Holds one entry of the earn list as parsed from a JSON object in the action 995 reply. parseItem
 * fills it through optX lookups, so missing keys give 0 or an empty string rather than an error.
 * It always sets viewType 1 to match the only holder EarnAdapter inflates. The weight orders the
 * list through compareTo when ListSorter sorts it, and the type decides what ItemClickListener
 * does on a tap.
 */
package com.lantazo.earn.ui;

import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

public class EarnItem implements Comparable<EarnItem> {
    /**
     * The value ItemClickListener switches on: 1 to 4 each start an action, and any other value
     * makes a tap do nothing.
     */
    private int type;
    private String title;
    private String desc;
    private String image;
    private String btn;
    /**
     * A colour string for Color.parseColor in EarnAdapter; when it is empty, the button keeps its
     * layout colour.
     */
    private String btnColor;
    private String link;
    /**
     * The sort key; only its order relative to other items matters.
     */
    private int weight;
    /**
     * This value must match a case in EarnAdapter.onCreateViewHolder; parseItem sets 1.
     */
    private int viewType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "EarnItemDTO{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", btn='" + btn + '\'' +
                ", btnColor='" + btnColor + '\'' +
                ", link='" + link + '\'' +
                ", viewType=" + viewType +
                '}';
    }

    // higher weight sorts first
    @Override
    public int compareTo(EarnItem o) {
        // Example: weights 5 and 2 give -1, so the item weighing 5 comes first. Collections.sort
        // is stable, so items with equal weight keep the order they were added in.
        return (this.getWeight() > o.getWeight() ? -1 : (this.getWeight() == o.getWeight() ? 0 : 1));
    }

    /**
     * optString returns "" for an absent key, which EarnAdapter's length checks treat as no image
     * or no colour; optInt gives 0 for a missing type or weight.
     */
    public static EarnItem parseItem(JSONObject object) {
        EarnItem item = new EarnItem();

        try {
            item.setType(object.optInt("type"));
            item.setTitle(object.optString("ttl"));
            item.setDesc(object.optString(RequestKeys.descAlt));
            item.setImage(object.optString("img"));
            item.setBtn(object.optString("btn"));
            item.setBtnColor(object.optString("btnClr"));
            item.setWeight(object.optInt("wght"));
            item.setLink(object.optString("lnk"));
            // The view type is fixed here rather than read from the JSON, so every item is shown
            // with the item row layout.
            item.setViewType(1);
        } catch (Exception e) {

        }

        return item;
    }
}
