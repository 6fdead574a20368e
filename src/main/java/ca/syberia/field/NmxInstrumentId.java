package ca.syberia.field;

import ca.syberia.util.BigEndian;
import ca.syberia.util.StringHelper;

import java.util.Map;

import net.jcip.annotations.Immutable;

/**
 * The model and serial number of an instrument.
 * <p>
 * The instrument id is a 32 bit int holding the model number from bit 16 upwards
 * and the serial number in the low 16 bits.
 * A model field of 0xFF or a serial field of 0xFFFF is read back as -1.
 */
@Immutable public final class NmxInstrumentId
  extends InstrumentId
{

  /**
   * The first byte of every instrument id's encoding.
   */
  static final int FIRST_BYTE = -24;
  static final byte ALGORITHM_ID = 0x00;

  static final String SEPARATOR = "_";
  static final int MODEL_MASK = 0xFF0000;
  private static final int MODEL_SHIFT = 16;
  static final int SERIAL_MASK = 0xFFFF;

  /**
   * The index of each name is its model number, so names may only be appended; inserting or
   * reordering changes which model an existing id decodes to.
   */
  public static final String[] MODEL_NAMES = {
    "hrd",	 // 0
    "orion",	 // 1
    "rm3",	 // 2
    "rm4",	 // 3
    "lynx",	 // 4
    "cygnus",	 // 5
    "europa",	 // 6
    "carina",	 // 7
    "timeServer",	 // 8
    "trident",	 // 9
    "janus",	 // 10
    "taurus",	 // 11
    "apollo",	 // 12
    "trident305",	 // 13
    "carina105",	 // 14
    "cygnus205",	 // 15
    "invalid",	 // 16
    "apolloproject",	 // 17
    "apolloserver",	 // 18
    "antares",	 // 19
    "trillium120P",	 // 20
    "trillium240",	 // 21
    "trillium240OBS",	 // 22
    "trilliumcompact",	 // 23
    "titan",	 // 24
    "watchdog",	 // 25
    "generic",	 // 26
    "titanAG",	 // 27
    "trilliumCompactOBS",	 // 28
    "trilliumCompactAllTerrain",	 // 29
    "titanSMA",	 // 30
    "titanEA"	 // 31
  };

  public final static String MODEL_NAME_SHORT_UNKNOWN = "UNK";


  /**
   * Must stay index-aligned with MODEL_NAMES. Some short names repeat (TRI, CAR, CYG), so a
   * short-name lookup can give only one of the models sharing it.
   */
  protected final static String[] SHORT_MODEL_NAMES =  {
    "HRD","ORN","RM3","RM4","LNX","CYG","EUR", // 0
    "CAR","TIM","TRI","JAN","TAU","APO", // 7
    "TRI","CAR","CYG", // 13
    "INV","APJ","ASV", // 16
    "ANT","120","240", "OBS",
    "CMT","TTN","WDG",
    "GNC","TAG","TCO","TCA",
    "SMA","TEA"
    };

  private static final String MODEL_NAME_UNKNOWN = "unknown";
  private static final Map<String, Integer> MODEL_NAME_MAP = createMap(MODEL_NAMES);
  private static final Map<String, Integer> SHORT_MODEL_NAME_MAP = InstrumentId.createMap(SHORT_MODEL_NAMES);

  /**
   * Model and serial are transient; only the packed id is serialized, and readResolve rebuilds
   * them through the cache.
   */
  private final transient int m_model;
  private final transient int m_serial;
  private final int m_instrumentId;

  private NmxInstrumentId(NmxFieldHashKey key, int model, int serial){
    super(key);
    m_model = model;
    validateSerialNumber(serial);
    m_serial = serial;
    m_instrumentId = getInstrumentIdNoValidate(m_model, m_serial);
  }

  /**
   * Replaces a deserialized copy with the cached instance for the same packed id, restoring the
   * transient model and serial fields on the way.
   */
  private Object readResolve() {
    return get(m_instrumentId);
  }

  /**
   * Get an NmxInstrumentId from a model and serial number.
   *
   * @param model the instrument model nunber [0, MODEL_NAMES.length).
   * @param serial the instrument serial number [0, SERIAL_MAX].
   * @return the NmxInstrumentId for the given model and serial number.
   */
  public static NmxInstrumentId get(int model, int serial){
    // The key is built from the packed id before the constructor runs, so the cache lookup and the
    // new instance agree on one encoding; the constructor still validates the serial.
    NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(InstrumentId.getNumber(getInstrumentIdNoValidate(model, serial))));
    // The cache returns its existing instance for an equal key, so callers share one object per id
    // rather than the one just built.
    return NmxFieldCache.get(new NmxInstrumentId(key,model,serial));
  }

  /**
   * Get an NmxInstrumentId from a model string and serial number.
   *
   * @param model the full or short instrument model name.
   * @param serial the instrument serial number [0, SERIAL_MAX].
   * @return the NmxInstrumentId for the given model and serial number.
   */
  public static NmxInstrumentId get(String model, int serial){
    return get(getModel(model), serial);
  }

  /**
   * Get an NmxInstrumentId from a string with the format <MODEL_NAME>_<SERIAL_NUMBER>.
   *
   * @param id the instrument id.
   * @return the NmxInstrumentId for the given instrument id string.
   * @throws TokenFormatException if the id is not decodable.
   */
  static NmxInstrumentId get(String id){


    // Only the first separator splits the string, so "a_b_1" yields model "a" and serial text
    // "b_1", which fails to parse.
    int index = id.indexOf(SEPARATOR);

    if (index > -1){
      try{
        String model = id.substring(0,index);
        int serial = Integer.parseInt(id.substring(index + 1,id.length()));
        // Serial is checked before the model lookup, so a bad serial is reported even when the
        // model name is also unknown.
        validateSerialNumber(serial);
        return get(getModel(model),serial);
      }catch (NumberFormatException e){
        throw new TokenFormatException (id,e);
      }catch (StringIndexOutOfBoundsException e){
        throw new TokenFormatException (id,e);
      }catch (FieldException e){
        throw new TokenFormatException (id,e);
      }
    }


    // No separator at all is a format error rather than a null result.
    throw new TokenFormatException (id);
  }

  /**
   * Get an NmxInstrumentId from the binary representation of an instrument id.
   *
   * @param id the 32 bit int instrument id obtained from call to NmxInstrumentId.getInstrumentId(int model, int serial).
   * @return the NmxInstrumentId for the given binary representation.
   */
  public static NmxInstrumentId get(int id){
    NmxFieldHashKey key = new NmxFieldHashKey(makeEncoding(InstrumentId.getNumber(id)));
    // A hit skips splitting the id, so a cached instance is returned even when its fields came
    // from another entry path.
    NmxInstrumentId cached = NmxFieldCache.get(key);
    if(cached!=null){
      return cached;
    }
    return NmxFieldCache.get(new NmxInstrumentId(key,getModel(id),getSerial(id)));
  }

  public static int getInstrumentId(int model, int serial){
    validateSerialNumber(serial);
    return getInstrumentIdNoValidate(model, serial);
  }

  // Model from bit 16 upwards, serial in the low 16 bits.
  static int getInstrumentIdNoValidate(int model, int serial){
    // Serial is masked to 16 bits but the model is not, so a model above 0xFF spills into the high
    // byte. Model 9, serial 7029 gives 0x00091B75.
    return (model << MODEL_SHIFT) | (serial & SERIAL_MASK);
  }

  /**
   * Get an NmxInstrumentId from an encoding of an instrument id.
   *
   * @param encoding the encoding of the instrument id; the id is read as a big-endian int from its first four bytes.
   * @return the NmxInstrumentId for the given binary representation.
   */
  public static NmxInstrumentId getNative(byte[] encoding){
    // The whole array forms the key, so trailing bytes beyond the first four give a different
    // cache entry for the same id.
    NmxFieldHashKey key = new NmxFieldHashKey(encoding);
    NmxInstrumentId cached = NmxFieldCache.get(key);
    if(cached!=null){
      return cached;
    }
    // Only the first four bytes are read as a big-endian int; fewer than four is an error from the
    // reader.
    int id = BigEndian.readInt(encoding,0);
    return NmxFieldCache.get(new NmxInstrumentId(key,getModel(id),getSerial(id)));
  }

  // Encodes the number as a 4 byte field with algorithm id 0.
  static byte[] makeEncoding(long number){
    // Always four bytes with algorithm id 0, so keys from get(int) and get(model, serial) match
    // for the same packed id.
    return NmxField.NmxFieldEncoder.getNpIntBytes(number, true, true, ALGORITHM_ID, 4);
  }

  /**
   * Return the coder algorithm id. An algorithm id of zero indicates
   * bits 15 - 0 of a NmxInstrumentId are serial number, bits 23 - 16 model number.
   *
   * @return the algorithm id.
   */
  public byte getAlgorithmId(){
    return ALGORITHM_ID;
  }

  public int getInstrumentId(){
    return m_instrumentId;
  }

  /**
   * Get the serial number.
   * @return the instrument serial number.
   */
  public int getSerial(){
    return m_serial;
  }

  /**
   * Get the instrument model number.
   * @return the instrument model number.
   */
  public int getModel(){
    return m_model;
  }

  /**
   * Does the instrument model match the given model?
   * @return true if the instrument model matches the given model.
   */
  public boolean isModel(int model){
    return model==m_model;
  }

  protected String createString(){
    return getString(m_instrumentId);
  }

  /**
   * Return the instrument id as a number.
   *
   * @see #getNumber(int)
   * @return the number for this instrument id.
   */
  public long getNumber(){
    return getNumber(m_instrumentId);
  }

  /**
   * Return true if the coded instrument instance is a seed instrument.
   *
   * @return true if the coded instrument instance is a seed instrument.
   */
  public boolean isSeed(){
    return false;
  }

  /**
   * Return true if the coded instrument instance has a model and serial number.
   *
   * @return true if the coded instrument instance has a model and serial number.
   */
  public boolean isModelAndSerial(){
    return true;
  }

  /**
   * Get the abbreviated string representation of the instrument id which takes the form &lt;short model&gt;&#95;&lt;serial number padded to at least 4 digits&gt;.
   *
   * @return the short instrument id. Example: TRI_7029.
   */
  public String getShortString(){
    StringBuilder str = new StringBuilder();
    int serialNumber = m_serial;
    int modelNumber = m_model;
    str.append(getModelShortString(modelNumber));
    str.append(SEPARATOR);
    appendSerialNumber(str, serialNumber);
    return str.toString();
  }

  /**
   * Get the instrument type of the model designated by the instrument id.
   *
   * @return the instrument type, or null if the model is unknown.
   */
  public NmxField getInstrumentType(){
    int model = getModel();
    if (isKnownModel(model)) {

      // INSTRUMENT_TYPES is indexed by model number and must have at least as many entries as
      // MODEL_NAMES.
      return TokenConstants.INSTRUMENT_TYPES[model];
    }
    return null;

  }

  public String getLongString(){
    StringBuilder buffer = new StringBuilder();

    // Throws if the model string is empty; getModelString never returns an empty string.
    buffer.append(Character.toUpperCase(getModelString().charAt(0)));
    buffer.append(getModelString().substring(1));
    // Capitalises the letter after a known prefix, e.g. "apolloserver" becomes "ApolloServer" and
    // "trillium240" becomes "Trillium240".
    toUpperCaseAfter(buffer,"Apollo");
    toUpperCaseAfter(buffer,"Trillium");
    buffer.append(NmxField.SPACE);
    appendSerialNumber(buffer, getSerial());
    return buffer.toString();
  }

  private void toUpperCaseAfter(StringBuilder buffer,String string){
    // Only acts when the prefix starts the buffer and at least one character follows it.
    if(buffer.length()>string.length()&&buffer.indexOf(string)==0){
      buffer.setCharAt(string.length(),Character.toUpperCase(buffer.charAt(string.length())));
    }
  }

  /**
   * Is the model number recognized?
   *
   * @return true if the model number is recognized.
   */
  public static boolean isKnownModel(int model){
    // Negative models, including the -1 read back from an all-ones model field, are unknown.
    return model<MODEL_NAMES.length&&model>=0;
  }

  /**
   * Get the model associated with the given model name.
   *
   * @param model the model name.
   * @return the model associated with the given model name.
   */
  public static int getModel(String model){
    String key = model.toUpperCase();
    Integer i;
    // Exactly three characters selects the short-name table; any other length is looked up as a
    // full name, in upper case in both maps.
    if (model.length() == 3) {
      i = SHORT_MODEL_NAME_MAP.get(key);
    } else {
      i = MODEL_NAME_MAP.get(key);
    }
    if(i==null){
      // Accepts the form written by getModelString for unknown models, so "unknown42" parses back
      // to 42; plain "unknown" returns -1.
      if(model.toLowerCase().startsWith(MODEL_NAME_UNKNOWN)&&model.length()>MODEL_NAME_UNKNOWN.length()){
        try{
          return Integer.parseInt(model.substring(MODEL_NAME_UNKNOWN.length()));
        }
        catch(NumberFormatException e){
          return MODEL_UNKNOWN;
        }
      }
      return MODEL_UNKNOWN;
    }
    return i.intValue();
  }

  /**
   * Get the full model name for the given instrument model. If the model is unknown, "unknown" + the model number.
   * <p>
   * The string has the following syntax: &lt;known model&gt;|&lt;unknown model&gt;.
   *
   * @return the full model name.
   */
  public static String getModelString(int model){
    if(!isKnownModel(model)) {
      if(model<0){
        return MODEL_NAME_UNKNOWN;
      }
      return MODEL_NAME_UNKNOWN+model;
    }
    return MODEL_NAMES[model];
  }

  public static String getModelShortString(int model) {
    if(!isKnownModel(model)){
      // Unknown models print as "U" plus at least two digits, e.g. 7 as "U07"; -1 prints as "U-1".
      return "U"+StringHelper.padStartToLength(Integer.toString(model),2,'0');
    }
    return SHORT_MODEL_NAMES[model];
  }

  /**
   * Get the instrument model number from the instrument id.
   *
   * @param id the binary representation of the instrument id obtained from call to NmxInstrumentId.getInstrumentId(int model, int serial).
   * @return the model represented by the 32 bit int instrument id.
   */
  public static int getModel(int id){
    // An all-ones model byte means no model and reads as -1; bits above 23 are ignored.
    return (id & MODEL_MASK) == MODEL_MASK ? MODEL_UNKNOWN : (id & MODEL_MASK) >>> MODEL_SHIFT;
  }

  /**
   * Get the serial number from the instrument id.
   *
   * @param id the binary representation of the instrument id obtained from call to NmxInstrumentId.getInstrumentId(int model, int serial).
   * @return the serial number represented by the 32 bit int instrument id.
   */
  public static int getSerial(int id){
    // Serial 0xFFFF reads as -1, so serial 65535 cannot round-trip through the packed id.
    return (id & SERIAL_MASK) == SERIAL_MASK ? TokenConstants.UNKNOWN_INSTRUMENT_SERIAL : (id & SERIAL_MASK);
  }

  /**
   * Parse the given instrument id.
   *
   * @param id the instrument id; anything after the serial number characters following the separator is ignored.
   * @return an instrument id corresponding to the given instrument id string, or null if the string does not designate an instrument id.
   */
  public static InstrumentId parseId(String id){
    try{
      String string = id;
      int indexOf = string.indexOf(SEPARATOR);
      // Keeps at least three characters after the separator, then extends while serial characters
      // follow; anything later is cut off before parsing.
      int length = indexOf+4;
      // A string no longer than separator plus three characters is passed through whole.
      if(id.length()>length){
        while((id.length()>length)&&(isSerialNumberCharacter(string.charAt(length)))){
          ++length;
        }
        string = string.substring(0,length);
      }
      return get(string);
    }
    catch(TokenFormatException e){
      return null;
    }
  }


  public static boolean couldBe(String string) {
    // Throws on an empty string.
    char lastChar = string.charAt(string.length()-1);
    if(!NmxField.isNumeric(lastChar)){
      return false;
    }
    int indexOf=string.indexOf(SEPARATOR);
    if(indexOf <= 0 || indexOf >= string.length() - 1){ // separator must have text on both sides
      return false;
    }
    if(string.indexOf(NmxField.SLASH)>=0){ // must not contain a slash
      return false;
    }
    char c = string.charAt(indexOf+1);
    // More than three characters after the separator is accepted without checking them.
    if ((string.length() > indexOf+4) || isSerialNumberCharacter(c)) {
      return true;
    }
    return false;
  }

  public static String getShortString(int id){
    StringBuilder str = new StringBuilder();
    int serialNumber = getSerial(id);
    int modelNumber = getModel(id);
    str.append(getModelShortString(modelNumber));
    str.append(SEPARATOR);
    appendSerialNumber(str, serialNumber);
    return str.toString();
  }

  /**
   * Get the full model name for this instrument id.
   *
   * @return the full model name of this instrument id.
   */
  public String getModelString(){
    return getModelString(getModel());
  }

   public String getModelShortString() {
    return getModelShortString(getModel());
  }

  public static String getString(int id){
    StringBuilder str = new StringBuilder();
    int modelNumber = getModel(id);
    int serialNumber = getSerial(id);
    str.append(getModelString(modelNumber));
    str.append(SEPARATOR);
    appendSerialNumber(str, serialNumber);
    return str.toString();
  }

  private static void appendSerialNumber(StringBuilder str, int serialNumber) {
    if(serialNumber>=0){
      // Pads non-negative serials to four digits, e.g. 7 as "0007"; -1 is written unpadded.
      if (serialNumber<10) str.append("000");
      else if (serialNumber<100) str.append("00");
      else if (serialNumber<1000) str.append("0");
    }
    str.append(serialNumber);
  }

}
