/*
 * Voltage converter on the decimal table with microvolts, millivolts and volts filled; every other
 * slot is null and cannot convert.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class VoltageUnitsConverter
        extends AbstractPowerOfTenUnitsConverter
{
  protected VoltageUnitsConverter()
  {
    super(null, // nano
          PredefinedTokens.NMX_UNIT_MICROVOLTS,
          PredefinedTokens.NMX_UNIT_MILLIVOLTS,
          PredefinedTokens.NMX_UNIT_VOLTS, // base
          null, // kilo
          null, // mega
          null); // giga
  }
}
