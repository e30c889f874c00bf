/*
 * A Serializable holder for a category's name, id, default flag, weight, image, description and
 * logo type, set and read through plain accessors. All fields start at Java defaults: null
 * strings, false, and zero.
 */
package com.lantazo.model;

import java.io.Serializable;

/**
 * Instances go through Java serialization, so renaming or retyping a field changes the serialized
 * form.
 */
public class Category implements Serializable {
    private String name;//Name of category
    private boolean defaultFlag;
    private int catId;
    private int weight;
    private String img;
    private String description;
    private int logoType;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * isDefault and setDefault read and write the field defaultFlag.
     */
    public boolean isDefault() {
        return defaultFlag;
    }

    public void setDefault(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }


    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLogoType() {
        return logoType;
    }

    public void setLogoType(int logoType) {
        this.logoType = logoType;
    }
}
