/*
 * Contract for one quantity's units: list them, convert between them or throw
 * IncompatibleUnitsException, and choose a display unit or formatted string.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;

public interface UnitsConverter
{
  public NmxField[] getUnits();

  public double convert(NmxField fromUnits, NmxField toUnits, NmxNumber value)
          throws IncompatibleUnitsException;

  public NmxField getBestUnits(NmxNumber value, NmxField inUnits);

  public String getBestUnitsString(NmxNumber value, NmxField inUnits, int decimalPlaces);
}
