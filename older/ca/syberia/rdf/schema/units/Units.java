/*
 * Holds one converter per units group in a single eagerly built instance and sends each static
 * conversion or formatting call to the converter registered for the source units. Registration
 * fills a map from every unit field to its converter; lookups throw IncompatibleUnitsException for
 * null or unregistered units.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;

import java.util.HashMap;
import java.util.Map;

/**
 * A class for converting values between units.
 * Each units group registers a UnitsConverter object which
 * supplies all the conversion and formatting methods.
 *
 */
public class Units
{
  /**
   * Created when the class loads, so the static methods always find a fully built map.
   */
  private static final Units instance = new Units();

  /**
   * Keyed by unit field; if two converters list the same unit, the later registration replaces the
   * earlier, so constructor order decides.
   */
  private final Map m_converters = new HashMap();


  private Units()
  {
    // Each converter's units are registered while this constructor runs, so the map is filled
    // before any static call can use it.
    register(new VoltageUnitsConverter());
    register(new CurrentUnitsConverter());
    register(new TimeUnitsConverter());
    register(new LengthUnitsConverter());
    register(new PowerUnitsConverter());
    register(new AngleUnitsConverter());
    register(new BytesUnitsConverter ());
    register(new TemperatureUnitsConverter());
    register(new SignalLevelUnitsConverter());
    register(new FrequencyUnitsConverter());
    register(new AccelerationUnitsConverter());
  }


  private void register(UnitsConverter converter)
  {
    NmxField[] units = converter.getUnits();
    for (int i = 0; i < units.length; ++i)
    {
      // Null entries in a converter's unit array are skipped, keeping null out of the map's keys.
      if (units[i] != null)
        register(units[i], converter);
    }
  }


  protected void register(NmxField units, UnitsConverter converter)
  {
    m_converters.put(units, converter);
  }


  public static final String getBestUnitsString(NmxField units, NmxNumber number, int decimalPlaces)
    throws IncompatibleUnitsException
  {
    if (units != null)
    {
      UnitsConverter unitsConverter = (UnitsConverter)instance.m_converters.get(units);
      if (unitsConverter == null)
        throw new IncompatibleUnitsException("Unknown units: " + units + " for " + number);

      // The converter receives the original units so it can choose a better display unit within
      // its own group.
      return unitsConverter.getBestUnitsString(number, units, decimalPlaces);
    }

    throw new IncompatibleUnitsException("Cannot convert from unknown units: " + number);
  }

  public static double convert(NmxField fromUnits, NmxField toUnits, NmxNumber value)
    throws IncompatibleUnitsException
  {
    if (fromUnits != null)
    {
      UnitsConverter unitsConverter = (UnitsConverter)instance.m_converters.get(fromUnits);
      if (unitsConverter == null)
        throw new IncompatibleUnitsException("Unknown units: " + fromUnits + " for " + value);

      // Only fromUnits selects the converter; whether toUnits belongs to the same group is left to
      // that converter.
      return unitsConverter.convert(fromUnits, toUnits, value);
    }

    // Reached only when fromUnits is null.
    throw new IncompatibleUnitsException("Cannot convert from unknown units: " + value);
  }
}
