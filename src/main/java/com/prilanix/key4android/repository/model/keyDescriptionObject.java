package com.prilanix.key4android.repository.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The "keyDescription" object of a key. The validity dates stay the server's text; they come as
 * ISO "2020-01-14T18:32:24Z" (UTC) or as "/Date(1464818400000+0200)/", whose number is already
 * the UTC instant in milliseconds (the offset does not move it).
 */
public class keyDescriptionObject {

    /**
     * From "/Date(1464818400000+0200)/" the group is 1464818400000. find() lets the offset and
     * closing text trail unread, and the minus allows instants before 1970.
     */
    private static final Pattern MS_DATE = Pattern.compile("/Date\\((-?\\d+)");

    private String name;
    private String notes;
    private issuerObject issuer;
    private String validFrom;
    private String validTo;

    public long validFromDateLong() {
        return toMillis(validFrom);
    }

    public long validToDateLong() {
        return toMillis(validTo);
    }

    /**
     * Epoch milliseconds of either date form; 0 when the text is missing or not a date.
     */
    private static long toMillis(String date) {
        if (date == null) return 0;
        Matcher matcher = MS_DATE.matcher(date);
        if (matcher.find()) return Long.parseLong(matcher.group(1));
        // SimpleDateFormat is not thread-safe, so each call makes its own. Locale.US keeps the
        // digits parseable whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // 'Z' is only a literal here, so UTC must be set: "2020-01-14T18:32:24Z" gives
        // 1579026744000.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Fractional seconds such as "18:32:24.5Z" don't match the pattern and give 0.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public issuerObject getIssuer() {
        return issuer;
    }

    public void setIssuer(issuerObject issuer) {
        this.issuer = issuer;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }
}
