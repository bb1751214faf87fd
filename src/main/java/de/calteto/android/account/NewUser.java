/*
 * Immutable holder for a new account's sign-up data. Email, password, login name and newsletter
 * opt-in are set once in the constructor and can be read through the public final fields or the
 * matching getters.
 */
package de.calteto.android.account;

public final class NewUser {
    public final static String TAG = NewUser.class.getName();
    public final String email;
    public final String password;
    public final String login;
    public final boolean newsletter;

    public NewUser(String email, String password, String login, boolean newsletter) {
        this.email = email;
        this.password = password;
        this.login = login;
        this.newsletter = newsletter;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getLogin() {
        return login;
    }

    public boolean getNewsletter() {
        return newsletter;
    }

    @Override
    public String toString() {
        // Builds a multi-line string with one labelled line per field, each line starting with a
        // newline.
        return "\nEmail: " + email + "\nPassword: " + password + "\nlogin: " + login + "\nNewsletter: "
                + newsletter;
    }
}
