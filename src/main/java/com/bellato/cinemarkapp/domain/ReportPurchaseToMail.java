/*
 * Collects the details of one completed purchase (order, theater and room, movie, show date and
 * time, seats, packages, candy products, card and payment data) as plain fields with no logic
 * beyond accessors. Several fields can only be written here because they have a setter and no
 * getter.
 */
package com.bellato.cinemarkapp.domain;

import java.util.ArrayList;
import java.util.List;

public class ReportPurchaseToMail {

    private String code ;

    private String number_of_order;

    private String date_order;

    private String theater;

    private String movie_name ;

    /**
     * movie_price and the two service charge fields are doubles while total is a String; nothing
     * here converts or checks one against the others.
     */
    private double movie_price ;

    private String total;

    private double service_charge;

    private double iva_service_charge;

    private String date_movie;

    private String time;

    /**
     * Read through two getters, isIs_amex and getIs_amex, which return the same field.
     */
    private boolean is_amex;

    /**
     * Shared by two accessor pairs, the Theater_address ones and the Theather_address ones, so a
     * value set through either pair is returned by both getters.
     */
    private String theater_address;

    private String card_number;

    /**
     * The setter stores the caller's list itself, so later changes to that list show up here.
     */
    private List<Chair> chairs;

    private String room;

    private String confirmation_code_pay_u;
    private ArrayList<PackageValue> packages_value;
    private String user_identifier;
    /**
     * candy_products, payment_detail, movie_price, service_charge and iva_service_charge have
     * setters but no getters in this class.
     */
    private ArrayList<Candy> candy_products;

    private String  image_url_movie;

    private PaymentDetail payment_detail;

    public void setPayment_detail(PaymentDetail payment_detail) {
        this.payment_detail = payment_detail;
    }

    public String getRoom() {
        return room;
    }

    /**
     * Keeps the caller's ArrayList as given; there is no getter for it here.
     */
    public void setCandy_products(ArrayList<Candy> candy_products) {
        this.candy_products = candy_products;
    }

    public String getImage_url_movie() {
        return image_url_movie;
    }

    public void setImage_url_movie(String image_url_movie) {
        this.image_url_movie = image_url_movie;
    }

    public boolean isIs_amex() {
        return is_amex;
    }

    public String getTheater_address() {
        return theater_address;
    }

    public void setTheater_address(String theater_address) {
        this.theater_address = theater_address;
    }

    public String getUser_identifier() {
        return user_identifier;
    }

    public void setUser_identifier(String user_identifier) {
        this.user_identifier = user_identifier;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber_of_order() {
        return number_of_order;
    }

    public void setNumber_of_order(String number_of_order) {
        this.number_of_order = number_of_order;
    }

    public String getDate_order() {
        return date_order;
    }

    public void setDate_order(String date_order) {
        this.date_order = date_order;
    }

    public String getTheater() {
        return theater;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setMovie_price(double movie_price) {
        this.movie_price = movie_price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setService_charge(double service_charge) {
        this.service_charge = service_charge;
    }

    public String getDate_movie() {
        return date_movie;
    }

    public void setDate_movie(String date_movie) {
        this.date_movie = date_movie;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIs_amex() {
        return is_amex;
    }

    /**
     * Sets the value that both isIs_amex and getIs_amex return.
     */
    public void setIs_amex(boolean is_amex) {
        this.is_amex = is_amex;
    }

    public List<Chair> getChairs() {
        return chairs;
    }

    public void setChairs(List<Chair> chairs) {
        this.chairs = chairs;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    /**
     * Returns the same field as getTheater_address.
     */
    public String getTheather_address() {
        return theater_address;
    }

    /**
     * Writes theater_address, the same field setTheater_address writes.
     */
    public void setTheather_address(String theather_address) {
        this.theater_address = theather_address;
    }

    public void setIva_service_charge(double iva_service_charge) {
        this.iva_service_charge = iva_service_charge;
    }

    public String getConfirmation_code_pay_u() {
        return confirmation_code_pay_u;
    }

    public void setConfirmation_code_pay_u(String confirmation_code_pay_u) {
        this.confirmation_code_pay_u = confirmation_code_pay_u;
    }

    /**
     * Returns the stored list, not a copy, so callers can change it in place.
     */
    public ArrayList<PackageValue> getPackages_value() {
        return packages_value;
    }

    public void setPackages_value(ArrayList<PackageValue> packages_value) {
        this.packages_value = packages_value;
    }
}
