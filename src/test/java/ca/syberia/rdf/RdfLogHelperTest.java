/*
 * Checks that RdfLogHelper.getLogSeverity turns each log-severity token into the matching Log
 * level, and that a token outside that set yields Log.UNKNOWN instead of a guessed level.
 */
package ca.syberia.rdf;

import static org.junit.Assert.assertEquals;

import ca.syberia.field.PredefinedTokens;
import ca.syberia.util.Log;

import org.junit.Test;

public class RdfLogHelperTest {

    @Test
    public void mapsEachSeverityToken() {
        assertEquals(Log.DEBUG, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_LOG_SEVERITY_DEBUG));
        assertEquals(Log.VERBOSE, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_LOG_SEVERITY_VERBOSE));
        assertEquals(Log.INFO, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_LOG_SEVERITY_INFO));
        assertEquals(Log.WARNING, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_LOG_SEVERITY_WARNING));
        assertEquals(Log.ERROR, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_LOG_SEVERITY_ERROR));
        assertEquals(Log.FATAL, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_LOG_SEVERITY_FATAL));
        // A terms-severity token is not one of the log-severity tokens, so it must fall through to
        // UNKNOWN rather than map to ERROR.
        assertEquals(Log.UNKNOWN, RdfLogHelper.getLogSeverity(PredefinedTokens.NMX_TERMS_SEVERITY_ERROR));
    }
}
