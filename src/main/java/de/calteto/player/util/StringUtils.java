package de.calteto.player.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public final class StringUtils {

    public static final String TAG = StringUtils.class.getSimpleName();

    /**
     * Prevent instantiation.
     */
    public StringUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static final String STRING_EMPTY = "";
    public static final String STRING_NULL = "null";
    public static final String ALARM_TIME_FORMAT = "HH:mm";
    public static final String PODCAST_DISPLAY_DATE_FORMAT = "dd MMM yyyy";

    /**
     * @param bundle the bundle to minify
     * @param keys   specific keys
     * @return Streamlined bundle data as string representation
     */
    public static String minifyBundle(Bundle bundle, String... keys) {
        //nullCheck
        if (bundle == null) {
            return STRING_NULL;
        }

        //empty
        if (bundle.isEmpty()) {
            return "Bundle[]";
        }

        //use all keys if no specific keys were given
        if (keys == null || keys.length == 0) {
            keys = bundle.keySet().toArray(new String[bundle.keySet().size()]);
        }

        StringBuilder builder = new StringBuilder("Bundle[");

        for (String key : keys) {
            if (bundle.containsKey(key)) {
                String[] packageParts = key.split("\\.");
                // Use only the last part
                String shortKey = packageParts[packageParts.length - 1];
                builder.append(shortKey).append(':').append(String.valueOf(bundle.get(key))).append(',');
            }
        }

        // Remove last comma
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setLength(builder.length() - 1);
        }
        builder.append(']');

        return builder.toString();
    }

    public static String formatRemainingTime(long position) {
        final long min = position / 60;
        final long sec = position - 60 * min;
        final StringBuilder str = new StringBuilder();
        if (min < 10) {
            str.append("0");
        }
        str.append(min);
        str.append(":");
        if (sec < 10) {
            str.append("0");
        }
        str.append(sec);
        return str.toString();
    }

    /**
     * Format the podcast date for the view.
     *
     * @return The date string to be used to display the podcast date in the view.<br/>
     * Empty string if the date is empty or cannot be parsed.
     */
    public static String formatPodcastDate(String publishedDate) {
        String formattedDate = STRING_EMPTY;
        if (!TextUtils.isEmpty(publishedDate)) {
            try {
                SimpleDateFormat apiDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                final Date dateAsParsed = apiDateFormat.parse(publishedDate);
                SimpleDateFormat displayedDateFormat = new SimpleDateFormat(PODCAST_DISPLAY_DATE_FORMAT);
                formattedDate = displayedDateFormat.format(dateAsParsed);

            } catch (ParseException e) {
                Timber.tag(TAG).w("Unparseable podcast episode date: %s", publishedDate);
            }
        }

        return formattedDate;
    }

    /**
     * Takes a numeric representation of the time provided and returns it formatted as {@link #ALARM_TIME_FORMAT}.
     *
     * @param hour   24 hour (military) formatted value
     * @param minute minutes into the hour
     * @return A formatted short display name of the time provided.
     */
    public static String toTimeOfDayString(final int hour, final int minute) {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ALARM_TIME_FORMAT);
        final Date date = new Date(c.getTimeInMillis());
        return simpleDateFormat.format(date);
    }

    public static <T> String join(final String separator, final T[] segments) {
        return join(separator, Arrays.asList(segments));
    }

    /**
     * @param separator separators
     * @param segments  objects to be jointed
     * @param <T>       Any object, appended by its string representation
     * @return joint string
     */
    public static <T> String join(final String separator, final Iterable<T> segments) {
        final StringBuilder sb = new StringBuilder();
        for (T segment : segments) {
            sb.append(segment).append(separator);
        }
        if (sb.length() == 0) {
            return STRING_EMPTY;
        }

        return sb.toString().substring(0, sb.length() - separator.length());
    }

    /**
     * Converts the first character of string to upper case
     *
     * @param input Text to be transformed
     * @return Transformed input.
     */
    public static String convertFirstCharToUpperCase(final String input) {
        return Character.toUpperCase(input.charAt(0)) + input.substring(1);
    }

    public static String inputStreamToString(final InputStream inputStream) {
        final StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));) {

            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }

        } catch (IOException e) {
            Timber.tag(TAG).e(e, "Exception during stream input");
        }
        Timber.tag(TAG).d("inputStreamToString:\n%s", sb.toString());
        return sb.toString();
    }

    public static String join(final List<String> list, final String separator) {
        final StringBuilder sb = new StringBuilder();
        for (final String element : list) {
            sb.append(element).append(separator);
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - separator.length());
        }

        return sb.toString();
    }
}
