/*
 * Translates numeric server error codes into either an Android string resource id for user-facing
 * text or an English sentence for logs, using two static HashMaps. Each lookup fills its own map
 * on first use when that map is empty. It then falls back to a default when the code has no entry:
 * the generic error string for resources, or a formatted line for log text. The two tables are
 * filled separately and their key sets differ, so a code can resolve in one and fall back in the
 * other.
 */
package de.calteto.player.error;

import de.calteto.android.player.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides a lookup table for the error codes send by the server to
 * a string resource or a log-able message
 */
public class ErrorCodes {

    /**
     * Keyed by server code and filled on the first getLoggableMessage call that finds it empty.
     * Because it is public and mutable, an entry added from elsewhere before that call keeps the
     * built-in table from ever loading.
     */
    public static Map<Integer, String> loggableErrorMap = new HashMap<Integer, String>();
    /**
     * Maps server code to an R.string id. It holds one key, 408, that the loggable map lacks, and
     * many codes here share the same generic or retry string.
     */
    public static Map<Integer, Integer> errorMap = new HashMap<Integer, Integer>();

    /**
     * Get a string resource of the given code
     *
     * @param code the error code that is send by the server
     * @return a string resource
     */
    public static int getMessageResource(int code) {
        // Emptiness is the only trigger, so population runs once in normal use; calling it again
        // only overwrites the same keys with the same ids.
        if (errorMap.isEmpty()) {
            // be lazy if it is possible
            populateErrorMap();
        }
        // The int argument is boxed to Integer for the lookup, and a missing key yields null
        // rather than an exception.
        Integer resCode = errorMap.get(code);
        // For example, 107 gives rde_error_tooLargeImage, while an unlisted code such as 500 finds
        // null and gets rde_msg_error_generic; testing for null first also keeps a null from being
        // unboxed into an int.
        return resCode != null ? resCode : R.string.rde_msg_error_generic;
    }


    /**
     * Get a log-able message of the given code
     *
     * @param code the error code that is send by the server
     * @return a log-able message
     */
    public static String getLoggableMessage(int code) {
        // Same lazy scheme as getMessageResource, checked against the separate loggable map.
        if (loggableErrorMap.isEmpty()) {
            populateLoggableErrorMap();
        }
        String message = loggableErrorMap.get(code);
        // Unknown codes still produce text: 408, which only the resource map knows, returns "No
        // matching loggable message for code: 408".
        return message != null ? message : String.format("No matching loggable message for code: %d",code);
    }


    /**
     * Public and unguarded, so it can be called directly; put replaces the value for an existing
     * key, so repeating the call leaves the map's size unchanged.
     */
    public static void populateLoggableErrorMap() {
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
        loggableErrorMap.put(302, "The e-mail to reset the password has been sent already within the"
                + " last hour");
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
        loggableErrorMap.put(327, "The password must match [a-z0-9-_.]+ and be at least 5 characters "
                + "long");
        loggableErrorMap.put(351, "Failed to communicate with the Socialnetwork");
        loggableErrorMap.put(352, "Access token is invalid");
        loggableErrorMap.put(353, "User who tries to login via webapp.example is linked with a socialnetwork "
                + "site");
        loggableErrorMap.put(354, "User who tries to login via socialnetwork site is not registered f"
                + "or the corresponding socialnetwork site");
        loggableErrorMap.put(401, "The article does not exist.");
        loggableErrorMap.put(601, "Web services are not available under this subdomain.");
        loggableErrorMap.put(701, "Search-Server: Communication error");
        loggableErrorMap.put(702, "Not able to localize client");
        loggableErrorMap.put(801, "Broadcast not found");
        loggableErrorMap.put(999, "Internal Server Error");
        loggableErrorMap.put(1005, "Login attempt into inactive account. User tries to login into an account that was not activated before. User must click link in email first");
    }

    /**
     * This method populates the error map
     */
    public static void populateErrorMap() {
        // parameter related error codes
        errorMap.put(101, R.string.rde_msg_error_generic);
        // Codes 101 to 106 all show the same generic message, so the user cannot tell these
        // request-level problems apart.
        errorMap.put(102, R.string.rde_msg_error_generic);
        errorMap.put(103, R.string.rde_msg_error_generic);
        errorMap.put(104, R.string.rde_msg_error_generic);
        errorMap.put(105, R.string.rde_msg_error_generic);
        errorMap.put(106, R.string.rde_msg_error_generic);

        // upload-image related error codes
        errorMap.put(107, R.string.rde_error_tooLargeImage);
        errorMap.put(108, R.string.rde_error_invalidImageFormat);

        // stations related error codes
        errorMap.put(201, R.string.rde_msg_error_genericRetry);

        // account related error codes
        errorMap.put(301, R.string.rde_error_accountDoesNotExist);
        errorMap.put(302, R.string.rde_error_resetEmailHasBeenSent);
        errorMap.put(303, R.string.rde_error_userLoggedInViaSNS);
        errorMap.put(304, R.string.rde_error_accountAlreadyExists);
        // 305 to 307, the login-cookie problems in the loggable table, show the generic message,
        // while 308 and 312 show the log-in message.
        errorMap.put(305, R.string.rde_msg_error_generic);
        errorMap.put(306, R.string.rde_msg_error_generic);
        errorMap.put(307, R.string.rde_msg_error_generic);
        errorMap.put(308, R.string.rde_msg_error_logIn);
        errorMap.put(309, R.string.rde_msg_error_genericRetry);
        errorMap.put(310, R.string.rde_msg_error_genericRetry);
        // 311 is the only code that maps to the invalid-credentials string.
        errorMap.put(311, R.string.rde_error_invalidCredentials);
        errorMap.put(312, R.string.rde_msg_error_logIn);
        errorMap.put(313, R.string.rde_msg_error_generic);

        // register related error codes
        errorMap.put(321, R.string.rde_error_invalidUsername);
        errorMap.put(322, R.string.rde_error_invalidEmail);
        errorMap.put(323, R.string.rde_msg_error_genericRetry);
        errorMap.put(324, R.string.rde_error_noEmailReturnedFromSNS);
        errorMap.put(325, R.string.rde_error_registrationWithActivatedAccountEmail);
        errorMap.put(326, R.string.rde_error_registrationWithUnactivatedAccountEmail);
        errorMap.put(327, R.string.rde_error_invalidPassword);

        // A failure to communicate with the social network is shown as server down, not as an
        // account problem.
        errorMap.put(351, R.string.rde_msg_error_serverDown);
        errorMap.put(352, R.string.rde_msg_error_logIn);
        errorMap.put(353, R.string.rde_error_userLinkedWithSNS);
        errorMap.put(354, R.string.rde_error_userNotRegisteredForSNS);

        // article related error codes
        errorMap.put(401, R.string.rde_msg_error_genericRetry);

        // application error codes
        errorMap.put(408, R.string.rde_msg_warning_internetSlow);

        // initialization error codes
        errorMap.put(601, R.string.rde_msg_error_serverDown);
        // 701 and 702, the search and client-location failures, are grouped with 601 and shown as
        // server down.
        errorMap.put(701, R.string.rde_msg_error_serverDown);
        errorMap.put(702, R.string.rde_msg_error_serverDown);

        // broadcast related error codes
        errorMap.put(801, R.string.rde_msg_error_genericRetry);
        // 999, the internal server error, shows the server-down text rather than the generic retry
        // text.
        errorMap.put(999, R.string.rde_msg_error_serverDown);
        errorMap.put(1005, R.string.rde_error_loginAttemptForInactiveAccount);
    }
}
