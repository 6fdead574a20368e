/*
 * Current converter on the decimal table with microamps, milliamps and amps filled; every other
 * slot is null and cannot convert.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class CurrentUnitsConverter
        extends AbstractPowerOfTenUnitsConverter
{
  protected CurrentUnitsConverter()
  {
    super(null, // nano
          PredefinedTokens.NMX_UNIT_MICROAMPS,
          PredefinedTokens.NMX_UNIT_MILLIAMPS,
          PredefinedTokens.NMX_UNIT_AMPS, // base
          null, // kilo
          null, // mega
          null); // giga
  }
}
