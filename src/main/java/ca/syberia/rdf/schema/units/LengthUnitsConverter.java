/*
 * Length converter on the decimal table with micrometres, millimetres, metres and kilometres
 * filled; the nano, mega and giga slots stay null.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class LengthUnitsConverter
        extends AbstractPowerOfTenUnitsConverter
{
  protected LengthUnitsConverter()
  {
    super(null, // nano
          PredefinedTokens.NMX_UNIT_MICROMETRES,
          PredefinedTokens.NMX_UNIT_MILLIMETRES,
          PredefinedTokens.NMX_UNIT_METRES, // base
          PredefinedTokens.NMX_UNIT_KILOMETRES,
          null, // mega
          null); // giga
  }
}
