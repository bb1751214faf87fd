/*
 * Defines the survey service contract and the kinds of measurement point it reports. Each kind
 * renders itself into a brace-delimited key/value string that holds its event name and code
 * together with the context values passed in.
 */
package de.peltezo.owa.lib.service;

public interface OWAService {

    void checkUserInvitation();

    void sendMeasurePoint(MeasurePointType type, String timestamp, String role, String sampleId, String an);

    void clear();

    public static enum MeasurePointType {
        INVITATION, SHOW, DOES_NOT_PARTICIPATE, PARTICIPATE;

        /**
         * Builds the measurement point from the timestamp, device id, library version, site, role,
         * sample id and an value.
         *
         * @return The formatted measurement string.
         */
        @SuppressWarnings("StringConcatenationInsideStringBufferAppend")
        public String toString(String datetime, String did, String lv, String site, String role, String sid, String an) {

            StringBuilder stringBuilder = new StringBuilder();
            // INVITATION keeps these defaults, so it is reported as Deliver with code 1; every
            // other kind overwrites both values in the switch below.
            String cpName = "Deliver";
            String cpCode = "1";

            switch (this) {

                case INVITATION:
                    break;
                case SHOW:
                    cpName = "Show";
                    cpCode = "3";
                    break;
                case DOES_NOT_PARTICIPATE:
                    cpName = "Close";
                    cpCode = "4";
                    break;
                case PARTICIPATE:
                    cpName = "Participate";
                    cpCode = "5";
                    break;
            }

            // Values are concatenated as given, so a null argument shows up as the text null; for
            // example SHOW with timestamp T produces a string starting {Show : 3, ts : T, and
            // ending with an : followed by the an value.
            stringBuilder.append("{" + cpName + " : " + cpCode + ", " +
                            "ts : " + datetime + ", " +
                            "id : " + did + ", " +
                            "lib : " + lv + ", " +
                            "site : " + site + ", " +
                            "role : " + role + ", " +
                            "sample_id : " + sid + ", " +
                            "an : " + an + "}");

            return stringBuilder.toString();
        }
    }
}
