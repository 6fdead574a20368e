/*
 * Angle converter on the decimal table with only the micro and base slots filled, so microdegrees
 * and degrees are the only convertible units.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class AngleUnitsConverter
        extends AbstractPowerOfTenUnitsConverter
{
  protected AngleUnitsConverter()
  {
    super(null, // nano
          PredefinedTokens.NMX_UNIT_MICRODEGREES,
          null, // milli
          PredefinedTokens.NMX_UNIT_DEGREES, // base
          null, // kilo
          null, // mega
          null); // giga
  }
}
