/*
 * Describes one feed header item, built from a server JSON object by getfeedheaderitemfromjson.
 * That factory reads order and type, and turns the dsplFM and dsplT codes into the floating-menu
 * and list display flags. It parses a GeneralBannerDto from "data" only for types 33 and 41, the
 * same two types isValidType accepts. Any exception while reading is printed, and the partly
 * filled item is still returned rather than null.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.banner.GeneralBannerDto;
import com.lantazo.utils.RequestKeys;

import java.io.Serializable;

import org.json.JSONObject;

public class FeedHeaderItem implements Serializable {
    private int order;
    private int type;
    private boolean  homeSlider=false;
    private GeneralBannerDto generalBannerDto;
    private int displayFloatingMenuType;
    private boolean displayInFloatingMenu;
    private int  displayListType;
    private boolean displayInList;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    /**
     * Only code 1 turns list display on. Any other value, including the 0 default used when dsplT
     * is missing, turns it off.
     */
    public void setDspLt(int displayListType) {
        this.displayListType = displayListType;
        if(this.displayListType == 1){
            setShouldDisplayInList(true);
        }else{
            setShouldDisplayInList(false);
        }
    }

    public void setShouldDisplayInList(boolean shouldDisplayInList) {
        this.displayInList = shouldDisplayInList;
    }

    /**
     * Follows the same rule as setDspLt: only 1 turns floating-menu display on, and every other
     * value turns it off.
     */
    public void setDsplFM(int displayFloatingMenuType) {
        this.displayFloatingMenuType = displayFloatingMenuType;
        if(this.displayFloatingMenuType == 1){
            setShouldDisplayInFloatingMenu(true);
        }else{
            setShouldDisplayInFloatingMenu(false);
        }
    }

    public void setShouldDisplayInFloatingMenu(boolean shouldDisplayInFloatingMenu) {
        this.displayInFloatingMenu = shouldDisplayInFloatingMenu;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public GeneralBannerDto getGeneralBannerDTO() {
        return generalBannerDto;
    }
    public void setGeneralBannerDTO(GeneralBannerDto generalBannerDto) {
        this.generalBannerDto = generalBannerDto;
    }

    /**
     * If set to true, object resides inside home slider.
     * @param homeSlider true or false
     */
    public void setHomeSlider(boolean homeSlider) {
        this.homeSlider = homeSlider;
    }

    public static FeedHeaderItem getfeedheaderitemfromjson(JSONObject jsonObject){
        FeedHeaderItem feedHeaderItem=new FeedHeaderItem();
        try {
            // optInt returns 0 for a missing or non-numeric key, so order and type fall back to 0
            // instead of throwing.
            feedHeaderItem.setOrder(jsonObject.optInt(RequestKeys.order));
            feedHeaderItem.setType(jsonObject.optInt("type"));
            feedHeaderItem.setDsplFM(jsonObject.optInt("dsplFM", 0));
            feedHeaderItem.setDspLt(jsonObject.optInt("dsplT", 0));
            // If "data" is absent or not an object, or the type is anything other than 33 or 41,
            // the banner stays null.
            if (jsonObject.has("data")){
                JSONObject jsonObject1= jsonObject.optJSONObject("data");
                if (jsonObject1!=null){
                    switch (feedHeaderItem.getType()) {
                        case 33:
                        case 41:
                            if (jsonObject1 != null) {
                                feedHeaderItem.setGeneralBannerDTO(GeneralBannerDto.getGeneralDtoFromJson(jsonObject1));
                            }
                            break;
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return feedHeaderItem;
    }
    /**
     * Checks whether the type is one of the supported item types.
     * @param type item type
     * @return valid type or not
     */
    public static boolean isValidType(int type) {
        return type == 33 || type == 41;
    }
}
