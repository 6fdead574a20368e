package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;

/**
 * Used for units without a converter: it only formats and never changes units.
 */
public class DefaultUnitsConverter
        implements UnitsConverter
{
  /**
   *
   * @param value NmxNumber
   * @param inUnits NmxField
   * @param decimalPlaces int
   * @return String
   */
  public String getBestUnitsString(NmxNumber value, NmxField inUnits, int decimalPlaces)
  {
    return AbstractUnitsConverter.getValueWithDecimalPlaces(
            value.doubleValue(), inUnits, decimalPlaces);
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

  /**
   *
   * @return NmxField[]
   */
  public NmxField[] getUnits()
  {
    return new NmxField[0];
  }

  /**
   *
   * @param fromUnits NmxField
   * @param toUnits NmxField
   * @param value NmxNumber
   * @return double
   * @throws IncompatibleUnitsException
   */
  public double convert(NmxField fromUnits, NmxField toUnits, NmxNumber value)
          throws IncompatibleUnitsException
  {
    if(fromUnits.equals(toUnits))
    {
      return value.doubleValue();
    }

    throw new UnsupportedOperationException();
  }

}
