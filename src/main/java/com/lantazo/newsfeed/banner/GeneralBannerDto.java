/*
 * Holds one banner's fields, which the static factory fills from a JSON object; only the image
 * path, header title and target id can be read back. The image path is stored as given, and the
 * image server base URL is put in front of it on each read, so callers set a relative path and get
 * a full URL.
 */
package com.lantazo.newsfeed.banner;

import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;

import java.io.Serializable;

import org.json.JSONObject;

public class GeneralBannerDto implements Serializable {
    /**
     * The empty defaults keep the text non-null for a banner that was never parsed; getImgUrl then
     * returns just the base URL.
     */
    private String imgUrl = "";
    private String headerTitle = "";
    private String subtitle = "";
    private int pType;
    private long targetId;
    private String webUrl;
    private String target;
    private int type;
    private int actionNo;

    public GeneralBannerDto() {
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return AppPrefs.getImageServerBaseUrl() + this.imgUrl;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderTitle() {
        return this.headerTitle;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public long getTargetId() {
        return this.targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setActionNo(int actionNo) {
        this.actionNo = actionNo;
    }

    /**
     * Prefers "header" over "title"; when neither key exists the title stays empty. Missing keys
     * fall back to the org.json defaults, "" or 0. Any exception is swallowed, so a partly filled
     * DTO is still returned; a null argument yields the all-default DTO.
     */
    public static GeneralBannerDto getGeneralDtoFromJson(JSONObject jsnObject) {
        GeneralBannerDto bannerDto = new GeneralBannerDto();

        try {
            if (jsnObject.has("header")) {
                bannerDto.setHeaderTitle(jsnObject.optString("header"));
            } else if (jsnObject.has("title")) {
                bannerDto.setHeaderTitle(jsnObject.optString("title"));
            }

            bannerDto.setImgUrl(jsnObject.optString("img"));
            bannerDto.setpType(jsnObject.optInt("pType"));
            bannerDto.setTargetId(jsnObject.optLong("trgtId"));
            bannerDto.setWebUrl(jsnObject.optString("webUrl"));
            bannerDto.setTarget(jsnObject.optString("target"));
            bannerDto.setType(jsnObject.optInt("type"));
            bannerDto.setActionNo(jsnObject.optInt(RequestKeys.action));
        } catch (Exception ignored) {}

        return bannerDto;
    }
}
