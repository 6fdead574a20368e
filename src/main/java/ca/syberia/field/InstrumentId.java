package ca.syberia.field;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes the Information about a Syberia Instrument. Puts all the information
 * in one place
 * 
 */
public abstract class InstrumentId extends AlgorithmToken implements Serializable
{

  public static final int HRD = 0;
  public static final int ORION = 1;
  public static final int RM3 = 2;
  public static final int RM4 = 3;
  public static final int LYNX = 4;
  public static final int CYGNUS = 5;
  public static final int EUROPA = 6;
  public static final int CARINA = 7;
  public static final int TIMESERVER = 8;
  public static final int TRIDENT = 9;
  public static final int JANUS = 10;
  public static final int TAURUS = 11;
  public static final int APOLLO = 12;
  public static final int TRIDENT305 = 13;
  public static final int CARINA105 = 14;
  public static final int CYGNUS205 = 15;
  public static final int RESERVED = 16;
  public static final int APOLLOPROJECT = 17;
  public static final int APOLLOSERVER = 18;
  public static final int ANTARES = 19;
  public static final int TRILLIUM_120P = 20;
  public static final int TRILLIUM_240 = 21;
  public static final int TRILLIUM_240OBS = 22;
  public static final int TRILLIUM_COMPACT = 23;
  public static final int TITAN = 24;
  public static final int WATCHDOG = 25;
  public static final int GENERIC = 26;
  public static final int TITANAG = 27;
  public static final int TRILLIUMCOMPACT_OBS = 28;
  public static final int TRILLIUMCOMPACT_ALLTERRAIN = 29;
  public static final int TITANSMA = 30;
  public static final int TITANEA = 31;
  
  // The list of digitizer IDs that are digitizing instruments
  public static final int[] DIGITIZER_MODELS = new int[] {
	  HRD, ORION, LYNX, CYGNUS, EUROPA,
	  TRIDENT, JANUS, TAURUS, TRIDENT305,
	  GENERIC, TITANAG, TITANSMA, TITANEA};

  // The model number when the model is unknown
  public static final int MODEL_UNKNOWN = -1;

  // The models that are trigger sources
  private static final int[] TRIGGER_MODELS = new int[] {
	  TAURUS, TRIDENT305, TITANAG, TITANSMA, TITANEA, MODEL_UNKNOWN};

  /**
   * Create a map from each upper case model name to its
   * index in the given list of models.
   * 
   * @param models
   *          the list of valid model names
   * @return the map from upper case model name to index
   */
  static Map<String, Integer> createMap(String[] models)
  {
    Map<String, Integer> map = new HashMap<String, Integer>();
    for (int i = 0; i < models.length; i++)
    {
      // Keys are upper case, so lookups must upper-case the name; a repeated name keeps the later
      // index.
      map.put(models[i].toUpperCase(), i);
    }
    return map;
  }

  /**
   * Constructor used by the subclasses
   * 
   * @param Key
   *          the cache key of this InstrumentId
   */
  InstrumentId(NmxFieldHashKey Key)
  {
    super(Key);
  }

  public boolean isComplete()
  {
    return true;
  }

  public boolean isInstrumentId()
  {
    return true;
  }

  static long getNumber(int instrumentId)
  {
    // Keeps the low 24 bits, so a negative id such as -1 maps to 0xFFFFFF.
    return 0x00FFFFFF & instrumentId;
  }

  /**
   * @return the get the system id (instrument model) field for this
   *         InstrumentId
   */
  public abstract int getInstrumentId();

  /**
   * @return the serial number of this system. -1 means that the serial
   *         number is unknown
   */
  public abstract int getSerial();

  /**
   * @return the model number of this system. -1 means that the model number
   *         is unknown
   */
  public abstract int getModel();

  /**
   * @return true if the given model matches this InstrumentId
   */
  public abstract boolean isModel(int id);

  /**
   * @return true if both the model and the serial number are known
   */
  public boolean isKnown()
  {
    // Both parts must be known; a known model with serial -1 is not known.
    return getModel() != MODEL_UNKNOWN && getSerial() != TokenConstants.UNKNOWN_INSTRUMENT_SERIAL;
  }

  /**
   * @return the model string of this
   */
  public abstract String getModelString();

  /**
   * @return the short model string of this
   */
  public abstract String getModelShortString();

  /**
   * Check whether the InstrumentId matches one of {@link #DIGITIZER_MODELS}.
   * 
   * @param instrumentId
   *          the InstrumentId to check
   * @return true if it is a digitizer
   */
  public static boolean isDigitizer(InstrumentId instrumentId)
  {
    // Matching goes through isModel, so each subclass decides what a match means.
    for (int digitizerModel : InstrumentId.DIGITIZER_MODELS)
    {
      if (instrumentId.isModel(digitizerModel))
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Takes in the InstrumentId and check if this is a trigger source.
   * 
   * @param instrumentId
   *          the InstrumentId to check
   * @return true if it is a trigger source
   */
  public static boolean isTriggerSource(InstrumentId instrumentId)
  {
	  // MODEL_UNKNOWN is in this list, so an id whose model matches -1 counts as a trigger source.
	  for (int triggerSource : InstrumentId.TRIGGER_MODELS)
	  {
		  if (instrumentId.isModel(triggerSource))
		  {
			  return true;
		  }
	  }
	  return false;
  }

  /**
   * @param ch
   *          to check for
   * @return true if ch is numeric or a '-'
   */
  protected static boolean isSerialNumberCharacter(char ch)
  {
    return NmxField.isNumeric(ch) || ch == '-';
  }

  /**
   * Check the serial number is -1 or fits within 0xFFFF
   * 
   * @param serial
   *          the serial to validate
   * @throws FieldException
   *           if it is too big or too small
   */
  static void validateSerialNumber(int serial)
  {
    // Any bit above the low 16 fails, so negatives other than -1 are rejected as well as values
    // over 0xFFFF.
    if ((serial != TokenConstants.UNKNOWN_INSTRUMENT_SERIAL) && ((serial | 0xFFFF) != 0xFFFF))
    {
      throw new FieldException("InstrumentId serial number of " + serial + " exceeds maximum of " + 0xFFFF);
    }
  }

  /**
   * @return the instrument type of this InstrumentId
   */
  public abstract NmxField getInstrumentType();
  
  public abstract String getLongString();
  public abstract String getShortString();
  
  /**
   * Does this instrument ID represents a SEED Instrument
   * 
   * @return true if it does
   */
  abstract public boolean isSeed();
  
  public abstract boolean isModelAndSerial();


}
