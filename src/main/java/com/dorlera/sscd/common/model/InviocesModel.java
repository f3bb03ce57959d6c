/*
 * Holds an invoice request as private fields with plain getters and setters. It implements Android
 * Parcelable, so the object can be passed between components inside a Parcel. writeToParcel writes
 * the twelve fields in one fixed order, and the protected constructor reads them back in the same
 * order through CREATOR.createFromParcel. A Parcel stores no field names, so the two sequences
 * must stay the same in order and type. Adding or reordering a field in one place but not the
 * other shifts every later read.
 */
package com.dorlera.sscd.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InviocesModel implements Parcelable {
    private int invoiceType;
    private int titleType;
    private String invoiceTitle;
    private String taxpayerNumber;
    private double invoiceMoney;
    private String recipient;
    private String recipientAddress;
    private String contact;
    private int invoiceStatus;
    private String applicantTime;
    private String orderId;
    private String userId;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public double getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setInvoiceMoney(double invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getApplicantTime() {
        return applicantTime;
    }

    public void setApplicantTime(String applicantTime) {
        this.applicantTime = applicantTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because no field is a file descriptor or any other special object the Parcel would
     * need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints with writeInt, the Strings with writeString and invoiceMoney with
     * writeDouble. writeString accepts null, so an unset String field comes back as null. The
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.invoiceType);
        dest.writeInt(this.titleType);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.taxpayerNumber);
        dest.writeDouble(this.invoiceMoney);
        dest.writeString(this.recipient);
        dest.writeString(this.recipientAddress);
        dest.writeString(this.contact);
        dest.writeInt(this.invoiceStatus);
        dest.writeString(this.applicantTime);
        dest.writeString(this.orderId);
        dest.writeString(this.userId);
    }

    /**
     * Builds an empty instance to be filled field by field, with numbers at 0 and Strings null.
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one
     * has to be written out.
     */
    public InviocesModel() {
    }

    /**
     * Rebuilds an instance by reading the Parcel in exactly the order writeToParcel wrote it. For
     * example, the third read is a String and becomes invoiceTitle because the third write was
     * invoiceTitle. A mismatch in order or type would load wrong values into the later fields.
     */
    protected InviocesModel(Parcel in) {
        this.invoiceType = in.readInt();
        this.titleType = in.readInt();
        this.invoiceTitle = in.readString();
        this.taxpayerNumber = in.readString();
        this.invoiceMoney = in.readDouble();
        this.recipient = in.readString();
        this.recipientAddress = in.readString();
        this.contact = in.readString();
        this.invoiceStatus = in.readInt();
        this.applicantTime = in.readString();
        this.orderId = in.readString();
        this.userId = in.readString();
    }

    /**
     * CREATOR is the public static field that the Parcelable contract looks up by name to rebuild
     * this type. createFromParcel hands the Parcel to the protected constructor, and newArray
     * allocates an array of the requested size whose entries are null.
     */
    public static final Parcelable.Creator<InviocesModel> CREATOR = new Parcelable.Creator<InviocesModel>() {
        @Override
        public InviocesModel createFromParcel(Parcel source) {
            return new InviocesModel(source);
        }

        @Override
        public InviocesModel[] newArray(int size) {
            return new InviocesModel[size];
        }
    };
}
