/*
 * Supplies seven decimal factors, 1E-9 through 1E+9 with the base at index 3, for units a thousand
 * apart; subclasses pass one unit per factor by position and null for scales they lack.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;

abstract class AbstractPowerOfTenUnitsConverter
        extends AbstractUnitsConverter
{
  private static final double[] POWER_OF_TEN_FACTORS =
          {1E-9, 1E-6, 1E-3, 1, 1E+3, 1E+6, 1E+9};

  protected AbstractPowerOfTenUnitsConverter(NmxField nano,
                                       NmxField micro,
                                       NmxField milli,
                                       NmxField base,
                                       NmxField kilo,
                                       NmxField mega,
                                       NmxField giga)
  {
    super(POWER_OF_TEN_FACTORS,
          new NmxField[] {nano, micro, milli, base, kilo, mega, giga});
  }
}
