package com.elrodex.volley.reqmodel;

/**
 * Body for changing the login e-mail and password. The values are stored as given; the dialog
 * checks them before sending.
 */
public class SaveLoginRequest {
    private String Email;
    private String Password;
    private String ConfirmPassword;

    public SaveLoginRequest(String Email, String Password, String ConfirmPassword) {
        this.Email = Email;
        this.Password = Password;
        this.ConfirmPassword = ConfirmPassword;
    }
}
