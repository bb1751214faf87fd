/*
 * Translates numeric server error codes into two forms: a string resource id for the message shown
 * to the user, and an English text for logs. Both lookup tables are static maps filled lazily,
 * each on the first call of its getter, by checking whether the map is still empty. Codes with no
 * entry fall back to the generic error resource or to a formatted text naming the code.
 * ErrorEvent.makeAccountError uses getMessageResource with the code from a ServerError.
 */
package de.calteto.android.error;

import de.calteto.android.player.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {

    /**
     * Maps a code to an English description, for log output only.
     */
    private static Map<Integer, String> loggableErrorMap = new HashMap<>();
    /**
     * Maps a code to the string resource id of the user-facing message.
     */
    private static Map<Integer, Integer> errorMap = new HashMap<>();

    public static int getMessageResource(int code) {
        // An empty map means it has not been filled yet; the fill runs only once, since it always
        // adds entries.
        if (errorMap.isEmpty()) {
            populateErrorMap();
        }
        Integer resourceCode = errorMap.get(code);
        if (resourceCode != null) {
            return resourceCode;
        }
        // Unmapped codes, for example 500, get the generic message.
        return R.string.rde_msg_error_generic;
    }

    /**
     * Independent of the user-message table, so a code can appear in one map only.
     */
    public static String getLoggableMessage(int code) {
        if (loggableErrorMap.isEmpty()) {
            populateLoggableErrorMap();
        }
        String msg = loggableErrorMap.get(code);
        // Example: 408 has a user message but no loggable text, so getLoggableMessage(408) returns
        // "No matching loggable message for code: 408".
        if (msg == null) {
            msg = String.format("No matching loggable message for code: %d", code);
        }
        return msg;
    }

    /**
     * Grouped by hundreds, as the texts describe: 1xx request and transport problems, 2xx
     * stations, 3xx accounts, login and social networks, 4xx articles, 6xx subdomains, 7xx search
     * and location, 8xx broadcasts, 999 server failure.
     */
    private static void populateLoggableErrorMap() {
        loggableErrorMap.put(101, "Missing parameter");
        loggableErrorMap.put(102, "Web service not found");
        loggableErrorMap.put(103, "Access denied");
        loggableErrorMap.put(104, "Invalid paging parameter");
        loggableErrorMap.put(105, "Post required");
        loggableErrorMap.put(106, "You have to call this service via HTTPS!");
        loggableErrorMap.put(107, "Upload too large");
        loggableErrorMap.put(108, "Wrong image format");
        loggableErrorMap.put(201, "Station not found");
        loggableErrorMap.put(301, "The account does not exist.");
        loggableErrorMap.put(302, "The e-mail to reset the password has been sent already within the last hour");
        loggableErrorMap.put(303, "The user is logged in via a socialnetwork-site.");
        loggableErrorMap.put(304, "The account exists already.");
        loggableErrorMap.put(305, "No login cookie found");
        loggableErrorMap.put(306, "Illegal login cookie");
        loggableErrorMap.put(307, "Login cookie is not secure");
        loggableErrorMap.put(308, "Illegal userid");
        loggableErrorMap.put(309, "Duplicate Bookmark");
        loggableErrorMap.put(310, "Bookmark not found");
        loggableErrorMap.put(311, "Wrong login or password");
        loggableErrorMap.put(312, "User that tries to register or login is logged in already.");
        loggableErrorMap.put(313, "This call is not allowed for anonymous accounts.");
        loggableErrorMap.put(321, "the login field is invalid");
        loggableErrorMap.put(322, "the email field is invalid");
        loggableErrorMap.put(323, "the picture field is invalid");
        loggableErrorMap.put(324, "No e-mail has been returned from the social network");
        loggableErrorMap.put(325, "Registration attempt with email address of activated account");
        loggableErrorMap.put(326, "Registration attempt with email address of unactivated account");
        loggableErrorMap.put(327, "The password must match [a-z0-9-_.]+ and be at least 5 characters long");
        loggableErrorMap.put(351, "Failed to communicate with the Socialnetwork");
        loggableErrorMap.put(352, "Access token is invalid");
        loggableErrorMap.put(353, "User who tries to login via radio.de is linked with a socialnetwork site");
        loggableErrorMap.put(354, "User who tries to login via socialnetwork site is not registered for the corresponding socialnetwork site");
        loggableErrorMap.put(401, "The article does not exist.");
        loggableErrorMap.put(601, "Web services are not available under this subdomain.");
        loggableErrorMap.put(701, "Search-Server: Communication error");
        loggableErrorMap.put(702, "Not able to localize client");
        loggableErrorMap.put(801, "Broadcast not found");
        loggableErrorMap.put(999, "Internal Server Error");
        // 1005 is the only code above 999, and both tables contain it.
        loggableErrorMap.put(1005, "Login attempt into inactive account. " +
                "User tries to login into an account that was not activated before. " +
                "User must click link in email first");
    }

    private static void populateErrorMap() {

        // Codes 101 to 106 and several login-cookie codes map to the same generic resource that
        // unmapped codes fall back to, so for them the entry does not change the result.
        errorMap.put(101, R.string.rde_msg_error_generic);
        errorMap.put(102, R.string.rde_msg_error_generic);
        errorMap.put(103, R.string.rde_msg_error_generic);
        errorMap.put(104, R.string.rde_msg_error_generic);
        errorMap.put(105, R.string.rde_msg_error_generic);
        errorMap.put(106, R.string.rde_msg_error_generic);
        // Image upload errors get their own messages.
        errorMap.put(107, R.string.rde_error_tooLargeImage);
        errorMap.put(108, R.string.rde_error_invalidImageFormat);
        errorMap.put(201, R.string.rde_msg_error_genericRetry);
        errorMap.put(301, R.string.rde_error_accountDoesNotExist);
        errorMap.put(302, R.string.rde_error_resetEmailHasBeenSent);
        errorMap.put(303, R.string.rde_error_userLoggedInViaSNS);
        errorMap.put(304, R.string.rde_error_accountAlreadyExists);
        errorMap.put(305, R.string.rde_msg_error_generic);
        errorMap.put(306, R.string.rde_msg_error_generic);
        errorMap.put(307, R.string.rde_msg_error_generic);
        errorMap.put(308, R.string.rde_msg_error_logIn);
        errorMap.put(309, R.string.rde_msg_error_genericRetry);
        errorMap.put(310, R.string.rde_msg_error_genericRetry);
        errorMap.put(311, R.string.rde_error_invalidCredentials);
        errorMap.put(312, R.string.rde_msg_error_logIn);
        errorMap.put(313, R.string.rde_msg_error_generic);
        errorMap.put(321, R.string.rde_error_invalidUsername);
        errorMap.put(322, R.string.rde_error_invalidEmail);
        errorMap.put(323, R.string.rde_msg_error_genericRetry);
        errorMap.put(324, R.string.rde_error_noEmailReturnedFromSNS);
        errorMap.put(325, R.string.rde_error_registrationWithActivatedAccountEmail);
        errorMap.put(326, R.string.rde_error_registrationWithUnactivatedAccountEmail);
        errorMap.put(327, R.string.rde_error_invalidPassword);
        // Communication and server failures (351, 601, 701, 702, 999) all show the server-down
        // message.
        errorMap.put(351, R.string.rde_msg_error_serverDown);
        errorMap.put(352, R.string.rde_msg_error_logIn);
        errorMap.put(353, R.string.rde_error_userLinkedWithSNS);
        errorMap.put(354, R.string.rde_error_userNotRegisteredForSNS);
        errorMap.put(401, R.string.rde_msg_error_genericRetry);
        // 408 appears only in this table, not in the loggable one.
        errorMap.put(408, R.string.rde_msg_warning_internetSlow);
        errorMap.put(601, R.string.rde_msg_error_serverDown);
        errorMap.put(701, R.string.rde_msg_error_serverDown);
        errorMap.put(702, R.string.rde_msg_error_serverDown);
        errorMap.put(801, R.string.rde_msg_error_genericRetry);
        errorMap.put(999, R.string.rde_msg_error_serverDown);
        errorMap.put(1005, R.string.rde_error_loginAttemptForInactiveAccount);
    }
}
