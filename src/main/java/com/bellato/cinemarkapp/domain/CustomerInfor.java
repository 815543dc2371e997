/*
 * Plain holder for a customer's email, phone, name, zip code and pickup name. The constructor
 * fills all five at once, and setters change them one at a time. Nothing is validated, so any
 * value may be null or empty.
 */
package com.bellato.cinemarkapp.domain;

public class CustomerInfor {
    private String Email;
    private String Phone;
    private String Name;
    private String ZipCode;
    private String PickupName;

    /**
     * Takes the five values in the order email, phone, name, zip code, pickup name, and stores
     * each one unchanged.
     */
    public CustomerInfor(String email, String phone, String name, String zipCode, String pickupName) {
        Email = email;
        Phone = phone;
        Name = name;
        ZipCode = zipCode;
        PickupName = pickupName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getPickupName() {
        return PickupName;
    }

    public void setPickupName(String pickupName) {
        PickupName = pickupName;
    }
}
