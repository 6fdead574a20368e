package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.Token;

/**
 * Handles a single unit only, so any conversion is the identity and any other unit is rejected.
 */
public class SignalLevelUnitsConverter
        implements UnitsConverter
{
  private static final Token AMU = PredefinedTokens.NMX_UNIT_ANTENNA_MEASUREMENT_UNIT;

  protected SignalLevelUnitsConverter()
  {
  }

  /**
   *
   * @return NmxField[]
   */
  public NmxField[] getUnits()
  {
    return new NmxField[] {AMU};
  }

  /**
   *
   * @param fromUnits NmxField
   * @param toUnits NmxField
   * @param value NmxNumber
   * @return double
   * @throws IncompatibleUnitsException
   */
  public double convert(NmxField fromUnits, NmxField toUnits, NmxNumber value) throws
          IncompatibleUnitsException
  {
    if (!fromUnits.equals(AMU))
    {
      throw new IncompatibleUnitsException(fromUnits.toString());
    }
    else if (!toUnits.equals(AMU))
    {
      throw new IncompatibleUnitsException(toUnits.toString());
    }
    else
    {
      return value.doubleValue();
    }
  }

  /**
   *
   * @param value NmxNumber
   * @param inUnits NmxField
   * @return NmxField
   */
  public NmxField getBestUnits(NmxNumber value, NmxField inUnits)
  {
    return AMU;
  }

  /**
   *
   * @param value NmxNumber
   * @param inUnits NmxField
   * @param decimalPlaces int
   * @return String
   */
  public String getBestUnitsString(NmxNumber value, NmxField inUnits,
                                   int decimalPlaces)
  {
    return AbstractUnitsConverter.getValueWithDecimalPlaces(value.doubleValue(),
            inUnits, decimalPlaces);
  }
}
