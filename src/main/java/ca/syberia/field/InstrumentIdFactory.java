package ca.syberia.field;

import ca.syberia.util.Log;

/**
 * Utility to parse a String as a NmxInstrumentId or a SeedInstrumentId,
 * depending on its format.
 * 
 */
public class InstrumentIdFactory
{

  private InstrumentIdFactory()
  {
  }

  /**
   * We match an input string to a reasonable instrumentId value
   * for the string we are parsing.
   * 
   * @param inputString
   *          - the string we parse to determine the InstrumentId we have
   * @return the InstrumentId that is best described by the inputString we are
   *         parsing. This will be one of the NmxInstrumentId or SeedInstrumentId.
   *         We first check the NmxInstrumentId then the SeedInstrumentId.
   *         Returns null if the string matches neither or cannot be parsed.
   */
  public static InstrumentId load(String inputString)
  {

    try
    {
      // Nmx format is tested first, so a string that fits both is parsed as an NmxInstrumentId.
      if (NmxInstrumentId.couldBe(inputString))
        return NmxInstrumentId.get(inputString);
      else if (SeedInstrumentId.couldBe(inputString))
        return SeedInstrumentId.get(inputString);
      else
        return null; // don't know what to do
    }
    catch (FieldException fe)
    {
      // Parse failures are not rethrown; callers see only null, and the cause is logged only at
      // debug level.
      if (Log.isDebug())
      {
        Log.debug(InstrumentIdFactory.class, 1, "Unknown instrumentId format: " + inputString, fe);
      }
      return null;
    }
  }

}
