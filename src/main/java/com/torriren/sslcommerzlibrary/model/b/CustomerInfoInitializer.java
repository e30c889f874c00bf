/*
 * Holds seven customer fields, set once in the constructor and read through getters. SessionApi
 * copies them into its cus_ request keys. Being Serializable, an instance can travel as an Intent
 * or Bundle extra.
 */
package com.torriren.sslcommerzlibrary.model.b;

import java.io.Serializable;

/**
 * The paying customer's details sent with the payment request.
 */
public class CustomerInfoInitializer implements Serializable {
    /**
     * The fields are final and may hold null, because the constructor does not check its
     * arguments.
     */
    private final String cus_name;
    private final String cus_email;
    private final String cus_add1;
    private final String cus_add2;
    private final String cus_city;
    private final String cus_country;
    private final String cus_phone;

    /**
     * The arguments map in order to name, email, first and second address line, city, country and
     * phone.
     */
    public CustomerInfoInitializer(String name, String email, String address1, String address2, String city, String country, String phone) {
        this.cus_name = name;
        this.cus_email = email;
        this.cus_add1 = address1;
        this.cus_add2 = address2;
        this.cus_city = city;
        this.cus_country = country;
        this.cus_phone = phone;
    }

    public String getCus_name() {
        return cus_name;
    }

    public String getCus_email() {
        return cus_email;
    }

    public String getCus_add1() {
        return cus_add1;
    }

    public String getCus_add2() {
        return cus_add2;
    }

    public String getCus_city() {
        return cus_city;
    }

    public String getCus_country() {
        return cus_country;
    }

    public String getCus_phone() {
        return cus_phone;
    }
}
