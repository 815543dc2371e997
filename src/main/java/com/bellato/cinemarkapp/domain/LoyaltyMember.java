/*
 * Holds a loyalty member's profile: address, contact details, names, ids, card and club data,
 * membership level, password and a list of balances. The constructor sets only the names and the
 * external id. Every other field keeps its default (null for objects, 0 or false for primitives)
 * until a setter runs. City, ExpiryDate and NationalID are public, so they can also be changed
 * without their setters.
 */
package com.bellato.cinemarkapp.domain;

import java.util.List;

public class LoyaltyMember {
    private String Address1;
    /**
     * PreferredComplex, ClubID and MemberLevelId are ints, so an unset value reads as 0, not null.
     */
    private int PreferredComplex;
    private String Suburb;
    public String City;
    private boolean MembershipActivated;
    private String CardNumber;
    private int ClubID;
    private String ClubName;
    private String DateOfBirth;
    public String ExpiryDate;
    private String Email;
    private String FirstName;
    private String FullName;
    private String LastName;
    private String Gender;
    private String MemberId;
    private String MobilePhone;
    public String NationalID;
    private String UserName;
    private int MemberLevelId;
    private String Password;
    private String HomePhone;
    private String ExternalID;
    private String MemberLevelName;
    /**
     * Reached through getBalanceLoyalty and setBalanceLoyalty, whose names differ from the field.
     * The list is stored and returned as the same object, not as a copy.
     */
    private List<BalanceLoyalty> BalanceList;

    /**
     * FullName is stored as given and is not built from the first and last names, so the three can
     * disagree.
     */
    public LoyaltyMember(String firstName, String fullName, String lastName, String externalID) {
        FirstName = firstName;
        FullName = fullName;
        LastName = lastName;
        ExternalID = externalID;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getSuburb() {
        return Suburb;
    }

    public void setSuburb(String suburb) {
        Suburb = suburb;
    }

    public int getPreferredComplex() {
        return PreferredComplex;
    }

    public void setPreferredComplex(int preferredComplex) {
        PreferredComplex = preferredComplex;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public boolean isMembershipActivated() {
        return MembershipActivated;
    }

    public void setMembershipActivated(boolean membershipActivated) {
        MembershipActivated = membershipActivated;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public int getClubID() {
        return ClubID;
    }

    public void setClubID(int clubID) {
        ClubID = clubID;
    }

    public String getClubName() {
        return ClubName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    /**
     * Returns the full name as passed in, whatever the first and last names now hold. setFirstName
     * and setLastName do not update it.
     */
    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    /**
     * MemberId is separate from ExternalID. The constructor sets only ExternalID, so this returns
     * null until setMemberId runs.
     */
    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getNationalID() {
        return NationalID;
    }

    public void setNationalID(String nationalID) {
        NationalID = nationalID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getMemberLevelId() {
        return MemberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        MemberLevelId = memberLevelId;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getExternalID() {
        return ExternalID;
    }

    public void setExternalID(String externalID) {
        ExternalID = externalID;
    }

    /**
     * MemberLevelName and MemberLevelId are set separately, and nothing keeps them in step.
     */
    public String getMemberLevelName() {
        return MemberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        MemberLevelName = memberLevelName;
    }

    /**
     * Returns the stored list itself, or null if none was set. A caller that changes it changes
     * this member's balances.
     */
    public List<BalanceLoyalty> getBalanceLoyalty() {
        return BalanceList;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to the list show
     * up here.
     */
    public void setBalanceLoyalty(List<BalanceLoyalty> balanceLoyalty) {
        BalanceList = balanceLoyalty;
    }
}
