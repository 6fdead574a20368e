/*
 * Gathers NMX schema constants in one holder that can't be instantiated: six namespace strings and
 * a set of NmxField values. All but one of those values reuse tokens from PredefinedTokens, often
 * under shorter or differently spelled names. Reading any NmxField field here runs this class's
 * static initialization. That initialization reads PredefinedTokens and calls NmxFieldFactory
 * once.
 */
package ca.syberia.field;

/**
 * Defines constant values for the NMX schema.
 *
 */
public class NmxSchema {

  /**
   * Each base namespace string ends with a slash. The types and terms strings add one more segment
   * and slash to the matching base, so a local name can be appended directly, as is done for the
   * meta sequence number type below.
   */
  public static final String NMX05 = "http://nmx.ca/05/";
  public static final String NMX06 = "http://nmx.ca/06/";
  public static final String NMX05TYPES = "http://nmx.ca/05/types/";
  public static final String NMX06TYPES = "http://nmx.ca/06/types/";
  public static final String NMX05TERMS = "http://nmx.ca/05/terms/";
  public static final String NMX06TERMS = "http://nmx.ca/06/terms/";

  /**
   * Private and empty, so no code outside the class can create an instance; every member is
   * static.
   */
  private NmxSchema(){
  }

  /**
   * Each alias copies the reference held by the named PredefinedTokens field when this class
   * initializes. Some names differ from their source, for example DC_ISPARTOF for DC_IS_PART_OF,
   * so search by the right-hand name when tracing a use.
   */
  public static final NmxField DC_DATE = PredefinedTokens.DC_DATE;
  public static final NmxField DC_ISPARTOF = PredefinedTokens.DC_IS_PART_OF;
  public static final NmxField DC_HASPART = PredefinedTokens.DC_HAS_PART;
  /**
   * The datatype constants keep the source names unchanged.
   */
  public static final NmxField DATATYPE_BOOLEAN = PredefinedTokens.DATATYPE_BOOLEAN;
  public static final NmxField DATATYPE_DECIMAL = PredefinedTokens.DATATYPE_DECIMAL;
  public static final NmxField DATATYPE_STRING = PredefinedTokens.DATATYPE_STRING;
  public static final NmxField DATATYPE_INTEGER = PredefinedTokens.DATATYPE_INTEGER;
  public static final NmxField DATATYPE_IPADDRESS = PredefinedTokens.DATATYPE_IPADDRESS;
  public static final NmxField DATATYPE_DATE = PredefinedTokens.DATATYPE_DATE;
  /**
   * The terms constants drop the NMX_ prefix. TERMS_TYPEINDEX is the exception that also renames:
   * it takes NMX_TERMS_INDEX.
   */
  public static final NmxField TERMS_MODEL = PredefinedTokens.NMX_TERMS_MODEL;
  public static final NmxField TERMS_TYPEINDEX = PredefinedTokens.NMX_TERMS_INDEX;
  public static final NmxField TERMS_DATATYPE = PredefinedTokens.NMX_TERMS_DATATYPE;
  public static final NmxField TERMS_MODIFIABLE = PredefinedTokens.NMX_TERMS_MODIFIABLE;
  public static final NmxField TERMS_ERROR = PredefinedTokens.NMX_TERMS_ERROR;
  public static final NmxField TERMS_INFO = PredefinedTokens.NMX_TERMS_INFO;
  public static final NmxField TERMS_WARNING = PredefinedTokens.NMX_TERMS_WARNING;
  /**
   * Group types: a general group plus closed and open variants.
   */
  public static final NmxField TYPE_GROUP = PredefinedTokens.NMX_TYPE_GROUP;


  public static final NmxField TYPE_CLOSEDGROUP = PredefinedTokens.NMX_TYPE_CLOSEDGROUP;
  public static final NmxField TYPE_OPENGROUP = PredefinedTokens.NMX_TYPE_OPENGROUP;
  public static final NmxField TYPE_APOLLO = PredefinedTokens.NMX_TYPE_APOLLO;
  public static final NmxField TYPE_INSTRUMENT = PredefinedTokens.NMX_TYPE_INSTRUMENT;
  public static final NmxField TYPE_TAURUS = PredefinedTokens.NMX_TYPE_TAURUS;

  public static final NmxField TYPE_CONTROLLER = PredefinedTokens.NMX_TYPE_CONTROLLER;
  public static final NmxField TYPE_DIGITIZER = PredefinedTokens.NMX_TYPE_DIGITIZER;
  public static final NmxField TYPE_URL = PredefinedTokens.NMX_TYPE_URL;
  public static final NmxField TYPE_CARINA = PredefinedTokens.NMX_TYPE_CARINA;
  public static final NmxField TYPE_CYGNUS = PredefinedTokens.NMX_TYPE_CYGNUS;
  public static final NmxField TYPE_TRIDENT = PredefinedTokens.NMX_TYPE_TRIDENT;
  /**
   * TYPE_SEQUENCENUMBER maps to the abbreviated NMX_TYPE_SEQNUM, not a field spelled out in full.
   */
  public static final NmxField TYPE_SEQUENCENUMBER = PredefinedTokens.NMX_TYPE_SEQNUM;
  /**
   * The only field in this class not taken from PredefinedTokens. Its name is NMX05TYPES followed
   * by MetaSequenceNumber, passed with true to NmxFieldFactory.loadResource during static
   * initialization. An exception thrown by that call would surface as an
   * ExceptionInInitializerError on first use of the class.
   */
  public static final NmxField TYPE_METASEQUENCENUMBER = NmxFieldFactory.loadResource(NMX05TYPES + "MetaSequenceNumber",true);

  /**
   * Severity, scaling, units and label reference terms alias PredefinedTokens entries named with
   * the NMX_ prefix.
   */
  public static final NmxField TERMS_SEVERITY = PredefinedTokens.NMX_TERMS_SEVERITY;
  public static final NmxField TERMS_SEVERITY_ERROR = PredefinedTokens.NMX_TERMS_SEVERITY_ERROR;
  public static final NmxField TERMS_SEVERITY_WARNING = PredefinedTokens.NMX_TERMS_SEVERITY_WARNING;
  public static final NmxField TERMS_SEVERITY_OK = PredefinedTokens.NMX_TERMS_SEVERITY_OK;
  public static final NmxField TERMS_OFFSET = PredefinedTokens.NMX_TERMS_OFFSET;
  public static final NmxField TERMS_MULTIPLIER = PredefinedTokens.NMX_TERMS_MULTIPLIER;
  public static final NmxField TERMS_UNITS = PredefinedTokens.NMX_TERMS_UNITS;
  public static final NmxField TERMS_LABEL_REFERENCE = PredefinedTokens.NMX_TERMS_LABEL_REFERENCE;
  /**
   * Every UNIT_ constant from here to the end aliases the PredefinedTokens field of the same name
   * with NMX_ in front. A new unit should follow that pattern so the mapping stays predictable.
   */
  public static final NmxField UNIT_METRES = PredefinedTokens.NMX_UNIT_METRES;
  public static final NmxField UNIT_KILOMETRES = PredefinedTokens.NMX_UNIT_KILOMETRES;
  public static final NmxField UNIT_MILLIMETRES = PredefinedTokens.NMX_UNIT_MILLIMETRES;
  public static final NmxField UNIT_MICROMETRES = PredefinedTokens.NMX_UNIT_MICROMETRES;
  public static final NmxField UNIT_HERTZ = PredefinedTokens.NMX_UNIT_HERTZ;
  public static final NmxField UNIT_METRES_PER_SECOND = PredefinedTokens.NMX_UNIT_METRES_PER_SECOND;
  public static final NmxField UNIT_METRES_PER_SECOND_SQUARED = PredefinedTokens.NMX_UNIT_METRES_PER_SECOND_SQUARED;
  public static final NmxField UNIT_BYTES = PredefinedTokens.NMX_UNIT_BYTES;
  public static final NmxField UNIT_MEGABYTES = PredefinedTokens.NMX_UNIT_MEGABYTES;
  public static final NmxField UNIT_KILOBYTES = PredefinedTokens.NMX_UNIT_KILOBYTES;
  public static final NmxField UNIT_GIGABYTES = PredefinedTokens.NMX_UNIT_GIGABYTES;
  public static final NmxField UNIT_BITS_PER_SECOND = PredefinedTokens.NMX_UNIT_BITS_PER_SECOND;
  public static final NmxField UNIT_DAYS = PredefinedTokens.NMX_UNIT_DAYS;
  public static final NmxField UNIT_HOURS = PredefinedTokens.NMX_UNIT_HOURS;
  public static final NmxField UNIT_MINUTES = PredefinedTokens.NMX_UNIT_MINUTES;
  public static final NmxField UNIT_SECONDS = PredefinedTokens.NMX_UNIT_SECONDS;

  /**
   * Time units continue down to nanoseconds. Electrical units follow in volts, amps and watts,
   * each with milli and micro forms.
   */
  public static final NmxField UNIT_MILLISECONDS = PredefinedTokens.NMX_UNIT_MILLISECONDS;
  public static final NmxField UNIT_MICROSECONDS = PredefinedTokens.NMX_UNIT_MICROSECONDS;
  public static final NmxField UNIT_NANOSECONDS = PredefinedTokens.NMX_UNIT_NANOSECONDS;
  public static final NmxField UNIT_VOLTS = PredefinedTokens.NMX_UNIT_VOLTS;
  public static final NmxField UNIT_MILLIVOLTS = PredefinedTokens.NMX_UNIT_MILLIVOLTS;
  public static final NmxField UNIT_MICROVOLTS = PredefinedTokens.NMX_UNIT_MICROVOLTS;
  public static final NmxField UNIT_VOLTS_PER_METRE_PER_SECOND = PredefinedTokens.NMX_UNIT_VOLTS_PER_METRE_PER_SECOND;
  public static final NmxField UNIT_VOLTS_PER_METRE_PER_SECOND_SQUARED = PredefinedTokens.NMX_UNIT_VOLTS_PER_METRE_PER_SECOND_SQUARED;
  public static final NmxField UNIT_AMPS = PredefinedTokens.NMX_UNIT_AMPS;
  public static final NmxField UNIT_MILLIAMPS = PredefinedTokens.NMX_UNIT_MILLIAMPS;
  public static final NmxField UNIT_MICROAMPS = PredefinedTokens.NMX_UNIT_MICROAMPS;
  /**
   * The antenna measurement unit and the decibel, temperature, angle and percentage units close
   * the list.
   */
  public static final NmxField UNIT_ANTENNA_MEASUREMENT_UNIT = PredefinedTokens.NMX_UNIT_ANTENNA_MEASUREMENT_UNIT;
  public static final NmxField UNIT_DECIBELS = PredefinedTokens.NMX_UNIT_DECIBELS;
  public static final NmxField UNIT_CELSIUS = PredefinedTokens.NMX_UNIT_CELSIUS;
  public static final NmxField UNIT_DEGREES = PredefinedTokens.NMX_UNIT_DEGREES;
  public static final NmxField UNIT_MICRODEGREES = PredefinedTokens.NMX_UNIT_MICRODEGREES;
  public static final NmxField UNIT_PERCENTAGE = PredefinedTokens.NMX_UNIT_PERCENTAGE;
  public static final NmxField UNIT_WATTS = PredefinedTokens.NMX_UNIT_WATTS;
  public static final NmxField UNIT_MILLIWATTS = PredefinedTokens.NMX_UNIT_MILLIWATTS;
  public static final NmxField UNIT_MICROWATTS = PredefinedTokens.NMX_UNIT_MICROWATTS;
}
