package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;

/**
 * Converts between m/s^2 and standard gravity, where 1 g is 9.80665 m/s^2.
 */
public class AccelerationUnitsConverter
        extends AbstractUnitsConverter
{
  /**
   * Standard gravity, in metres per second squared.
   */
  public static final double STANDARD_GRAVITY = 9.80665;

  protected AccelerationUnitsConverter()
  {
    super(new double[] {1, STANDARD_GRAVITY},
          new NmxField[]{PredefinedTokens.NMX_UNIT_METRES_PER_SECOND_SQUARED,
                         PredefinedTokens.NMX_UNIT_STANDARDGRAVITY});
  }

  /**
   *
   * @param value NmxNumber
   * @param inUnits NmxField
   * @return NmxField
   */
  public NmxField getBestUnits(NmxNumber value, NmxField inUnits)
  {
    return inUnits;

  }

}
