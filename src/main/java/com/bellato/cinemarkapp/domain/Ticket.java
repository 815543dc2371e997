/*
 * Holds one ticket type offered for a session: its codes, descriptions, loyalty flags, price and
 * surcharge in cents, and how many the user has picked. Values arrive through setters or the
 * public fields, and a new instance starts with zero selected. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, and CREATOR uses that constructor to rebuild
 * tickets passed between Android components. Quantity, maxQuantity, maxQuantityTemp and
 * binesForCards are not written to the parcel, so after a round trip they come back as 0 or null.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class Ticket implements Parcelable {
    /**
     * Count the user has chosen of this ticket type; it is public, so callers can change it
     * without the setter, and clearSelection sets it back to 0.
     */
    public int QuantitySelected;
    public String Description;
    /**
     * Whole cents; getTicketPrice and getTicketPriceWithDecimal derive the displayed amount from
     * it by dividing by 100.
     */
    public int PriceInCents;
    public int SurchargeAmount;
    private String CinemaId;
    private String DescriptionAlt;
    private String ThirdPartyMembershipName;
    private String TicketTypeCode;
    private String AreaCategoryCode;
    private String PriceGroupCode;
    private String HOPK;
    private String ProductCodeForVoucher;
    private String HeadOfficeGroupingCode;
    private boolean isChild;
    private String mChair;
    private String LongDescription;
    private String LongDescriptionAlt;
    private int QuantityAvailablePerOrder;
    private int LoyaltyQuantityAvailable;
    private int TotalTicketFeeAmountInCents;
    private int LoyaltyRecognitionId;
    private int DisplaySequence;
    private int Qty;
    private boolean IsPackageTicket;
    private PackageContent PackageContent;
    private int Quantity;
    /**
     * Starts true on a new ticket and is the first value written to and read from a parcel.
     */
    private boolean showList = true;
    /**
     * Returns the same field as isMaxQuantityTemp.
     */
    public int getMaxQuantityTemp() {
        return maxQuantityTemp;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }
    /**
     * Set only through setMaxQuantity; it is left out of the parcel, so it reads 0 on a ticket
     * rebuilt from one.
     */
    private int maxQuantity;
    private int maxQuantityTemp;
    public int isMaxQuantityTemp() {
        return maxQuantityTemp;
    }

    public void setMaxQuantityTemp(int maxQuantityTemp) {
        this.maxQuantityTemp = maxQuantityTemp;
    }

    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }


    /**
     * The getter hands out this same list object, so changes made through it affect this ticket;
     * it is not parcelled.
     */
    private ArrayList<String> binesForCards;

    public ArrayList<String> getBinesForCards() {
        return binesForCards;
    }

    public void setBinesForCards(ArrayList<String> binesForCards) {
        this.binesForCards = binesForCards;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    /**
     * Resets only QuantitySelected; Quantity, Qty and the max quantities keep their values.
     */
    public void clearSelection() {
        QuantitySelected = 0;
    }

    private ArrayList<String> SalesChannels;
    private boolean IsAvailableForLoyaltyMembersOnly;
    private boolean IsAvailableAsLoyaltyRecognitionOnly;
    private boolean IsRedemptionTicket;



    /**
     * Fields not set here keep Java defaults (0, false, null), except showList, which its
     * initializer sets to true.
     */
    public Ticket() {
        QuantitySelected = 0;
    }





    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }
    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public boolean isAvailableForLoyaltyMembersOnly() {
        return IsAvailableForLoyaltyMembersOnly;
    }

    public void setAvailableForLoyaltyMembersOnly(boolean availableForLoyaltyMembersOnly) {
        IsAvailableForLoyaltyMembersOnly = availableForLoyaltyMembersOnly;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescriptionAlt() {
        return DescriptionAlt;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        DescriptionAlt = descriptionAlt;
    }

    public int getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        DisplaySequence = displaySequence;
    }

    public String getHOPK() {
        return HOPK;
    }

    public void setHOPK(String HOPK) {
        this.HOPK = HOPK;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getHeadOfficeGroupingCode() {
        return HeadOfficeGroupingCode;
    }

    public void setHeadOfficeGroupingCode(String headOfficeGroupingCode) {
        HeadOfficeGroupingCode = headOfficeGroupingCode;
    }

    public boolean isAvailableAsLoyaltyRecognitionOnly() {
        return IsAvailableAsLoyaltyRecognitionOnly;
    }

    public void setAvailableAsLoyaltyRecognitionOnly(boolean availableAsLoyaltyRecognitionOnly) {
        IsAvailableAsLoyaltyRecognitionOnly = availableAsLoyaltyRecognitionOnly;
    }

    public boolean isPackageTicket() {
        return IsPackageTicket;
    }

    public void setPackageTicket(boolean packageTicket) {
        IsPackageTicket = packageTicket;
    }

    public String getLongDescriptionAlt() {
        return LongDescriptionAlt;
    }

    public void setLongDescriptionAlt(String longDescriptionAlt) {
        LongDescriptionAlt = longDescriptionAlt;
    }

    public int getLoyaltyQuantityAvailable() {
        return LoyaltyQuantityAvailable;
    }

    public void setLoyaltyQuantityAvailable(int loyaltyQuantityAvailable) {
        LoyaltyQuantityAvailable = loyaltyQuantityAvailable;
    }

    public int getLoyaltyRecognitionId() {
        return LoyaltyRecognitionId;
    }

    public void setLoyaltyRecognitionId(int loyaltyRecognitionId) {
        LoyaltyRecognitionId = loyaltyRecognitionId;
    }

    public String getPriceGroupCode() {
        return PriceGroupCode;
    }

    public void setPriceGroupCode(String priceGroupCode) {
        PriceGroupCode = priceGroupCode;
    }

    /**
     * Converts cents to units as a double, for example 1250 becomes 12.5.
     */
    public double getTicketPrice(){
        return PriceInCents/100d;
    }

    /**
     * Divides cents by 100 as a double, then rounds to two places with HALF_UP before formatting,
     * so 1250 gives "12.50" and 700 gives "7.00".
     */
    public String getTicketPriceWithDecimal(){
        return new BigDecimal(PriceInCents/100d).setScale(2, RoundingMode.HALF_UP).toString();
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getProductCodeForVoucher() {
        return ProductCodeForVoucher;
    }

    public void setProductCodeForVoucher(String productCodeForVoucher) {
        ProductCodeForVoucher = productCodeForVoucher;
    }

    public int getQuantityAvailablePerOrder() {
        return QuantityAvailablePerOrder;
    }

    public void setQuantityAvailablePerOrder(int quantityAvailablePerOrder) {
        QuantityAvailablePerOrder = quantityAvailablePerOrder;
    }

    public PackageContent getPackageContent() {
        return PackageContent;
    }

    public void setPackageContent(PackageContent packageContent) {
        PackageContent = packageContent;
    }

    public ArrayList<String> getSalesChannels() {
        return SalesChannels;
    }

    public void setSalesChannels(ArrayList<String> salesChannels) {
        SalesChannels = salesChannels;
    }

    public int getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(int surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }

    public String getThirdPartyMembershipName() {
        return ThirdPartyMembershipName;
    }

    public void setThirdPartyMembershipName(String thirdPartyMembershipName) {
        ThirdPartyMembershipName = thirdPartyMembershipName;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public int getTotalTicketFeeAmountInCents() {
        return TotalTicketFeeAmountInCents;
    }

    public void setTotalTicketFeeAmountInCents(int totalTicketFeeAmountInCents) {
        TotalTicketFeeAmountInCents = totalTicketFeeAmountInCents;
    }

    public int getQuantitySelected() {
        return QuantitySelected;
    }

    public void setQuantitySelected(int quantitySelected) {
        QuantitySelected = quantitySelected;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }
    public String getmChair() {
        return mChair;
    }

    public void setmChair(String mChair) {
        this.mChair = mChair;
    }

    public boolean isRedemptionTicket() {
        return IsRedemptionTicket;
    }

    public void setRedemptionTicket(boolean redemptionTicket) {
        IsRedemptionTicket = redemptionTicket;
    }
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Must read in the same order and with the same types as writeToParcel writes; inserting,
     * removing or reordering a field on only one side shifts every later value. Booleans come back
     * as true for any nonzero byte.
     */
    protected Ticket(Parcel in) {
        showList = in.readByte() != 0;
        AreaCategoryCode = in.readString();
        CinemaId = in.readString();
        IsAvailableForLoyaltyMembersOnly = in.readByte() != 0;
        Description = in.readString();
        DescriptionAlt = in.readString();
        DisplaySequence = in.readInt();
        HOPK = in.readString();
        LongDescription = in.readString();
        HeadOfficeGroupingCode = in.readString();
        IsAvailableAsLoyaltyRecognitionOnly = in.readByte() != 0;
        IsPackageTicket = in.readByte() != 0;
        LongDescriptionAlt = in.readString();
        LoyaltyQuantityAvailable = in.readInt();
        LoyaltyRecognitionId = in.readInt();
        PriceGroupCode = in.readString();
        PriceInCents = in.readInt();
        Qty = in.readInt();
        ProductCodeForVoucher = in.readString();
        QuantityAvailablePerOrder = in.readInt();
        // Uses PackageContent's class loader to rebuild the nested object; a null written by
        // writeParcelable reads back as null.
        PackageContent = in.readParcelable(com.bellato.cinemarkapp.domain.PackageContent.class.getClassLoader());
        // Pairs with writeStringList; a null list written there is read back as null.
        SalesChannels = in.createStringArrayList();
        SurchargeAmount = in.readInt();
        ThirdPartyMembershipName = in.readString();
        TicketTypeCode = in.readString();
        TotalTicketFeeAmountInCents = in.readInt();
        QuantitySelected = in.readInt();
        isChild = in.readByte() != 0;
        mChair = in.readString();
        IsRedemptionTicket = in.readByte()!=0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false, which the constructor
        // turns back into a boolean.
        dest.writeByte((byte) (showList ? 1 : 0));
        dest.writeString(AreaCategoryCode);
        dest.writeString(CinemaId);
        dest.writeByte((byte) (IsAvailableForLoyaltyMembersOnly ? 1 : 0));
        dest.writeString(Description);
        dest.writeString(DescriptionAlt);
        dest.writeInt(DisplaySequence);
        dest.writeString(HOPK);
        dest.writeString(LongDescription);
        dest.writeString(HeadOfficeGroupingCode);
        dest.writeByte((byte) (IsAvailableAsLoyaltyRecognitionOnly ? 1 : 0));
        dest.writeByte((byte) (IsPackageTicket ? 1 : 0));
        dest.writeString(LongDescriptionAlt);
        dest.writeInt(LoyaltyQuantityAvailable);
        dest.writeInt(LoyaltyRecognitionId);
        dest.writeString(PriceGroupCode);
        dest.writeInt(PriceInCents);
        dest.writeInt(Qty);
        dest.writeString(ProductCodeForVoucher);
        dest.writeInt(QuantityAvailablePerOrder);
        // Writes the nested package content with the same flags, so it is flattened into this
        // parcel rather than referenced.
        dest.writeParcelable(PackageContent, flags);
        dest.writeStringList(SalesChannels);
        dest.writeInt(SurchargeAmount);
        dest.writeString(ThirdPartyMembershipName);
        dest.writeString(TicketTypeCode);
        dest.writeInt(TotalTicketFeeAmountInCents);
        dest.writeInt(QuantitySelected);
        dest.writeByte((byte) (isChild ? 1 : 0));
        dest.writeString(mChair);
        dest.writeByte((byte) (IsRedemptionTicket ? 1 : 0));
    }

    /**
     * Android finds this field by its name when unparcelling, which is why it is marked as unused
     * without causing a warning.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new Ticket[size];
        }
    };
}
