/*
 * Frequency converter on the decimal table from hertz upward, factors 1, 1E3, 1E6 and 1E9; the
 * slots below the base stay null.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class FrequencyUnitsConverter
        extends AbstractPowerOfTenUnitsConverter
{
  protected FrequencyUnitsConverter()
  {
    super(null, // nano
          null, // micro
          null, // milli
          PredefinedTokens.NMX_UNIT_HERTZ, // base
          PredefinedTokens.NMX_UNIT_KILOHERTZ,
          PredefinedTokens.NMX_UNIT_MEGAHERTZ,
          PredefinedTokens.NMX_UNIT_GIGAHERTZ);
  }
}
