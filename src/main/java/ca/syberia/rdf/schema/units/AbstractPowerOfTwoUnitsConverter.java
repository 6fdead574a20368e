package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;

/**
 * Base for binary-prefixed converters: each of the six slots is 1024 times the one before, running
 * from base to peta.
 */
abstract class AbstractPowerOfTwoUnitsConverter
        extends AbstractUnitsConverter
{
  /**
   * 1024 rather than 1000; PETA is 2^50, which still fits in a long.
   */
  static final long KILO = 1024;
  static final long MEGA = KILO * KILO;
  static final long GIGA = KILO * MEGA;
  static final long TERA = KILO * GIGA;
  static final long PETA = KILO * TERA;

  private static final double[] POWER_OF_TWO_FACTORS =
          {
              1,
              KILO,
              MEGA,
              GIGA,
              TERA,
              PETA
          };

  protected AbstractPowerOfTwoUnitsConverter(NmxField base,
                                             NmxField kilo,
                                             NmxField mega,
                                             NmxField giga,
                                             NmxField tera,
                                             NmxField peta)
  {
    super(POWER_OF_TWO_FACTORS, new NmxField[] {base, kilo, mega, giga, tera, peta});
  }
  /**
   *
   * @param value NmxNumber
   * @param inUnits NmxField
   * @return NmxField
   */
  public NmxField getBestUnits(NmxNumber value, NmxField inUnits)
  {
    // Index starts at last (and largest) known units
    int index = getIndexOfLastKnownUnits(unitsLength() -1);

    double val;
    // Walks from the largest known unit down and returns the first one where the converted
    // magnitude lies in [1, 1024). For example, 3,000,000 bytes becomes about 2.86 MB.
    while (index >= 0)
    {
      if (getUnits(index) != null)
      {
        val = internalConvert(inUnits, getUnits(index), value);
        if ( (Math.abs(val) < KILO) && (Math.abs(val) >= 1) )
        {
          return getUnits(index);
        }
      }
       --index;
    }
    // If code drops out of while loop, return original units
    return inUnits;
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
    // If no unit fits, the original value is kept in inUnits.
    double val = value.doubleValue();
    NmxField newUnits = inUnits;

    // Index starts at last known unit (not the last in list)
    int index = getIndexOfLastKnownUnits(unitsLength() -1);

    while (index >= 0)
    {
      if (getUnits(index) != null)
      {
        val = internalConvert(inUnits, getUnits(index), value);
        if ( (Math.abs(val) < KILO) && (Math.abs(val) >= 1) )
        {
          newUnits = getUnits(index);
          break;
        }
      }
      --index;
    }
    if (index < 0)
    {
      val = value.doubleValue();
    }

    return getValueWithDecimalPlaces(val, newUnits, decimalPlaces);
  }

}
