package com.bellato.cinemarkapp.domain;

/**
 * The body of CinemarkApi's request of this name, filled by RecoverPasswordDialog.
 */
public class RecoverPassword {
    private String Email;

    public RecoverPassword(String email) {
        Email = email;
    }
}
