/*
 * Power converter on the decimal table with microwatts, milliwatts and watts filled; every other
 * slot is null and cannot convert.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class PowerUnitsConverter
        extends AbstractPowerOfTenUnitsConverter
{
  protected PowerUnitsConverter()
  {
    super(null, // nano
          PredefinedTokens.NMX_UNIT_MICROWATTS,
          PredefinedTokens.NMX_UNIT_MILLIWATTS,
          PredefinedTokens.NMX_UNIT_WATTS, // base
          null, // kilo
          null, // mega
          null); // giga
  }
}
