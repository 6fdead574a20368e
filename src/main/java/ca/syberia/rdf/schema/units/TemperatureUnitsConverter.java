package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.Token;

/**
 * Handles Celsius only; no other temperature scale is converted.
 */
public class TemperatureUnitsConverter
        implements UnitsConverter
{
  private static final Token CELSIUS = PredefinedTokens.NMX_UNIT_CELSIUS ;

  protected TemperatureUnitsConverter()
  {
  }

  /**
   *
   * @return NmxField[]
   */
  public NmxField[] getUnits()
  {
    return new NmxField[] {CELSIUS};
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
    if (!fromUnits.equals(CELSIUS))
    {
      throw new IncompatibleUnitsException(fromUnits.toString());
    }
    else if (!toUnits.equals(CELSIUS))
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
    return CELSIUS;
  }

  /**
   *
   * @param value NmxNumber
   * @param inUnits NmxField
   * @param decimalPlaces int
   * @return String
   */
  public String getBestUnitsString(NmxNumber value, NmxField inUnits, int decimalPlaces)
  {
    return AbstractUnitsConverter.getValueWithDecimalPlaces(value.doubleValue(),
            inUnits, decimalPlaces);
  }
}
