/*
 * Time converter with its own factor table in seconds: decimal steps from nanoseconds to seconds,
 * then 60, 3600 and 86400 for minutes, hours and days. All seven slots are filled, so 2 days to
 * hours gives 86400 / 3600 × 2 = 48.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.PredefinedTokens;

public class TimeUnitsConverter
        extends AbstractUnitsConverter
{
  private static final double[] TIME_FACTORS =
          {1E-9, 1E-6, 1E-3, 1, 60, 3600, 86400};


  protected TimeUnitsConverter()
  {
    super(TIME_FACTORS,
          new NmxField[] {PredefinedTokens.NMX_UNIT_NANOSECONDS,
                          PredefinedTokens.NMX_UNIT_MICROSECONDS,
                          PredefinedTokens.NMX_UNIT_MILLISECONDS,
                          PredefinedTokens.NMX_UNIT_SECONDS,
                          PredefinedTokens.NMX_UNIT_MINUTES,
                          PredefinedTokens.NMX_UNIT_HOURS,
                          PredefinedTokens.NMX_UNIT_DAYS});
  }
}
