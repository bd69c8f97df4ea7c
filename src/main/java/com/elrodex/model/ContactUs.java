package com.elrodex.model;

/**
 * One contact row built from the string arrays. The contact number stays null for rows that have
 * none, and such rows cannot be called.
 */
public class ContactUs {
    private String title;
    private String details;
    private String contactNo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
