/*
 * Converts a severity token field into a Log level constant, for example NMX_LOG_SEVERITY_WARNING
 * to Log.WARNING.
 */
package ca.syberia.rdf;

import ca.syberia.field.NmxField;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.util.Log;

public class RdfLogHelper
{
    private RdfLogHelper()
    {
    }
    
    /**
     * Tests tokens in a fixed order with equals on the argument, so a null severity throws
     * NullPointerException; a field matching none of the six gives Log.UNKNOWN.
     */
    public static int getLogSeverity(NmxField severity)
    {
        if(severity.equals(PredefinedTokens.NMX_LOG_SEVERITY_ERROR))
        {
            return Log.ERROR;
        }
        if(severity.equals(PredefinedTokens.NMX_LOG_SEVERITY_WARNING))
        {
            return Log.WARNING;
        }
        if(severity.equals(PredefinedTokens.NMX_LOG_SEVERITY_FATAL))
        {
            return Log.FATAL;
        }
        if(severity.equals(PredefinedTokens.NMX_LOG_SEVERITY_VERBOSE))
        {
            return Log.VERBOSE;
        }
        if(severity.equals(PredefinedTokens.NMX_LOG_SEVERITY_INFO))
        {
            return Log.INFO;
        }
        if(severity.equals(PredefinedTokens.NMX_LOG_SEVERITY_DEBUG))
        {
            return Log.DEBUG;
        }

        return Log.UNKNOWN;
    }
}
