package ca.syberia.util;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * The date formats of the library.
 */
public final class DateFormats {

    private static final Iso8601NanoFormat ISO8601_WITH_NANOS = new Iso8601NanoFormat();

    private DateFormats() {
    }

    public static Iso8601NanoFormat getISO8601WithNanos() {
        return ISO8601_WITH_NANOS;
    }

    /**
     * ISO 8601 date-times, held as nanoseconds since 1970-01-01T00:00:00Z. A time with no offset is
     * taken as UTC; times are written in UTC, with as many fraction digits as they need.
     */
    public static final class Iso8601NanoFormat {

        private static final long NANOS_PER_SECOND = 1000000000L;

        private Iso8601NanoFormat() {
        }

        public long parseToNanos(String iso8601) throws ParseException {
            Instant instant;
            try {
                // A time with an offset or Z is tried first. Only when that fails is the text read
                // as a local time in UTC.
                instant = OffsetDateTime.parse(iso8601).toInstant();
            } catch (DateTimeParseException e) {
                try {
                    instant = LocalDateTime.parse(iso8601).toInstant(ZoneOffset.UTC);
                } catch (DateTimeParseException e2) {
                    // The message and error index come from the second, local-time attempt.
                    throw new ParseException(e2.getMessage(), e2.getErrorIndex());
                }
            }
            // Exact math throws ArithmeticException beyond about 292 years either side of 1970,
            // instead of wrapping. Epoch second 1 with nano 5 gives 1000000005.
            return Math.addExact(Math.multiplyExact(instant.getEpochSecond(), NANOS_PER_SECOND), instant.getNano());
        }

        public String formatNanos(long nanosSinceEpoch) {
            // floorDiv and floorMod keep the nano part non-negative before 1970: -1 becomes second
            // -1, nano 999999999.
            Instant instant = Instant.ofEpochSecond(Math.floorDiv(nanosSinceEpoch, NANOS_PER_SECOND),
                    Math.floorMod(nanosSinceEpoch, NANOS_PER_SECOND));
            // ISO_INSTANT writes the fraction in groups of three digits, or none when it is zero.
            // So 1500000000 ends in ":01.500Z".
            return DateTimeFormatter.ISO_INSTANT.format(instant);
        }
    }
}
