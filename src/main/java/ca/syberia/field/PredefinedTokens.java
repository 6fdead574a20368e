/*
 * Defines a fixed set of Token constants and the namespace strings from which many of their texts
 * are built. Each Token constant comes from LookupToken.pre, which is given a number, a text and a
 * boolean flag; the text is an absolute URI, a short relative key such as band/... or modem/..., a
 * media type or a display label. Java runs these static initializers top to bottom. So the shared
 * s_predefinedTokens list, declared first, exists before any constant is created, and a Token
 * built from another Token must stay below it. Same-package code appends to that list through
 * addPredefinedToken, and the class is never instantiated.
 */
package ca.syberia.field;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of predefined lookup tokens: namespace constants, a shared list that collects the tokens, and
 * the token constants that are created through LookupToken.pre.
 */
public class PredefinedTokens
{
  /**
   * Predefined tokens, collected through addPredefinedToken.
   */
  static volatile List<LookupToken> s_predefinedTokens = new ArrayList<>(3000);

  // prefixes for building up compileTimeTokens
  private static final String UNITS = "units/";
  /**
   * TYPES and its siblings UNITS and TERMS are private suffixes joined to the NMXnn roots below.
   * Every operand in those joins is a literal or another constant, so each result, such as
   * NMX07TYPES, is itself a compile-time constant. It can therefore build further constants like
   * PROJECT_STATUS_TYPES with no runtime work.
   */
  private static final String TYPES = "types/";
  private static final String TERMS = "terms/";

  /**
   * Common namespaces.
   */
  public static final String NMX04            = "http://nmx.ca/04/";
  public static final String NMX05            = "http://nmx.ca/05/";
  public static final String NMX06            = "http://nmx.ca/06/";
  /**
   * NMX07 feeds NMX07TERMS, NMX07TYPES and PAYLOAD_SYSTEM_INFO_STATUS; this class defines no
   * NMX07UNITS.
   */
  public static final String NMX07            = "http://nmx.ca/07/";
  /**
   * NMX08 prefixes PAYLOAD_SOH_ACQUISITION_TOTALS and the other version-08 URIs built by
   * concatenation. Many later version-08 URIs are written out as full literals instead, which
   * gives the same text.
   */
  public static final String NMX08            = "http://nmx.ca/08/";
  public static final String NMX09            = "http://nmx.ca/09/";
  /**
   * NMX10 gets terms and types variants below but no units variant.
   */
  public static final String NMX10            = "http://nmx.ca/10/";
  public static final String NMX11            = "http://nmx.ca/11/";
  public static final String NMX05TERMS       = NMX05+TERMS;
  public static final String NMX06TERMS       = NMX06+TERMS;
  public static final String NMX07TERMS       = NMX07+TERMS;
  public static final String NMX08TERMS       = NMX08+TERMS;
  public static final String NMX09TERMS       = NMX09+TERMS;
  public static final String NMX10TERMS       = NMX10+TERMS;
  public static final String NMX11TERMS       = NMX11+TERMS;
  public static final String NMX05TYPES       = NMX05+TYPES;
  public static final String NMX06TYPES       = NMX06+TYPES;
  /**
   * NMX07TYPES is the base of PROJECT_STATUS_TYPES, declared a few lines below.
   */
  public static final String NMX07TYPES       = NMX07+TYPES;
  public static final String NMX08TYPES       = NMX08+TYPES;
  /**
   * NMX_TYPE_WATCHDOG uses this prefix. It is the only instrument-model type in its block built on
   * version 09 rather than NMX05TYPES.
   */
  public static final String NMX09TYPES       = NMX09+TYPES;
  public static final String NMX10TYPES       = NMX10+TYPES;
  public static final String NMX11TYPES       = NMX11+TYPES;
  public static final String NMX05UNITS       = NMX05+UNITS;
  /**
   * NMX06UNITS is the prefix of every NMX_UNIT_* constant in the length-through-power blocks
   * further down.
   */
  public static final String NMX06UNITS       = NMX06+UNITS;
  public static final String NMX08UNITS       = NMX08+UNITS;
  public static final String NMX11UNITS       = NMX11+UNITS;


  /**
   * DC is the bare Dublin Core root. DC_TERMS and DC_11_ELEMENTS below repeat it as literals
   * rather than appending to it, so changing DC alone does not change them.
   */
  public static final String DC          = "http://purl.org/dc/";
  /**
   * Equal to DC + "terms/". DC_HAS_PART and DC_IS_PART_OF write their full URIs as literals, so
   * they would not follow a change to this field.
   */
  public static final String DC_TERMS    = "http://purl.org/dc/terms/";
  public static final String DC_11_ELEMENTS = "http://purl.org/dc/elements/1.1/";
  public static final String XSD         = "http://www.w3.org/2001/XMLSchema#";
  /**
   * Also ends with '#'. RDF_SEQUENCE is RDF + "Seq", while RDF_SEQ_INDEX_PREFIX takes this value
   * with its final character removed.
   */
  public static final String RDF         = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
  /**
   * The RDF Schema root, again ending in '#'. RDF_LABEL, RDF_COMMENT, RDF_SUBCLASSOF and
   * RDF_SUBPROPERTYOF append their local names to it.
   */
  public static final String RDFS        = "http://www.w3.org/2000/01/rdf-schema#";

  public static final String PROJECT_STATUS_TYPES = NMX07TYPES + "Project/Status/";


  /**
   * This is the only constructor and it is private. That also keeps other top-level classes from
   * extending PredefinedTokens, since a subclass constructor must be able to call a superclass
   * constructor.
   */
  private PredefinedTokens() {}

  /**
   * Adds a token to the list of predefined tokens.
   */
  static void addPredefinedToken(LookupToken token)
  {
    // Appends without checks. ArrayList.add accepts null and repeated elements, so passing one
    // token twice stores it twice, and the list grows past its initial capacity of 3000 when
    // needed. The volatile modifier covers reads and writes of the list reference, not the list's
    // internal state, and this method adds no locking of its own.
    s_predefinedTokens.add(token);
  }

  /**
   * First Token constant. Static fields are initialized in textual order, and s_predefinedTokens
   * is declared above every constant. So the list already holds its ArrayList when this and each
   * later LookupToken.pre call runs.
   */
  public static final Token MEDIA_TYPE_BRDF = LookupToken.pre(1, "application/dns.ca.nmx.brdf", true);
  /**
   * From 1 up to 59 the numbers rise in steps of 2 and are all odd; no constant in this class uses
   * the even numbers in that range.
   */
  public static final Token MEDIA_TYPE_STEIM1 = LookupToken.pre(3, "application/dns.ca.nmx.steim1", true);


  /*
   * Compile time sample rate token used by NP signals.
   */
  public static final Token NP_SAMPLE_RATE = LookupToken.pre(5, "http://nmx.ca/04/NP/sampleRate", true);

  /**
   * Compile time number of samples token used by NP signals.
   */
  public static final Token NP_NUM_SAMPLES = LookupToken.pre(7, "http://nmx.ca/04/NP/numSamples", true);

  /*
   *********************************************************************************************************************
   *                                                                                                               *
   * PREDEFINED STRINGS                                                                                            *
   *                                                                                                               *
   *********************************************************************************************************************
   * Used as sources and equipment names in the token stream for signals. These use a shorter set of keys than    *
   * full URIs.                                                                                                    *
   *                                                                                                               *
   * The compile-time tokens defined here must be unique across the entire system.                                 *
   *                                                                                                               *
   *********************************************************************************************************************
   */

  public static final Token BAND_TIME_SERIES_1 = LookupToken.pre(9, "band/timeSeries1", false);
  /**
   * BAND_TIME_SERIES_1 to _3 take 9, 11 and 13. Series 4 to 6 come later at 49 to 53, and 101 to
   * 103 at 55 to 59, so a band key's number does not follow its series index.
   */
  public static final Token BAND_TIME_SERIES_2 = LookupToken.pre(11, "band/timeSeries2", false);
  public static final Token BAND_TIME_SERIES_3 = LookupToken.pre(13, "band/timeSeries3", false);
  /**
   * This is a full http URI and passes true, unlike the band/ keys around it, which pass false.
   * Throughout the class the third argument is true for every absolute http URI and false for the
   * band/, digitizer/, seed/, modem/ and other relative resource keys.
   */
  public static final Token PAYLOAD_TIME_SERIES = LookupToken.pre(15, "http://nmx.ca/04/payload/timeSeries", true);

  /**
   * Same text as NMX05TERMS + "channelName", written out as a literal.
   */
  public static final Token NMX_TERMS_CHANNEL_NAME = LookupToken.pre(17, "http://nmx.ca/05/terms/channelName", true);

  // Digitizers
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_1 = LookupToken.pre(19, "digitizer/timeSeries1", false);
  /**
   * The digitizer/ keys reuse the band/ series indexes, here 1 to 3 at 19 to 23, but each key has
   * its own number. The digitizer/ keys for series 4 to 6 and 101 to 103 appear much later, at 209
   * to 219.
   */
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_2 = LookupToken.pre(21, "digitizer/timeSeries2", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_3 = LookupToken.pre(23, "digitizer/timeSeries3", false);

  // Instrumentation - SOH
  public static final Token BAND_SOH_ARM = LookupToken.pre(25, "band/soh/arm", false);
  /**
   * The SOH band keys occupy 25, 27 and 29. Their meta variants are assigned later: arm at 71,
   * controller at 79 and dsp at 81.
   */
  public static final Token BAND_SOH_CONTROLLER = LookupToken.pre(27, "band/soh/controller", false);
  public static final Token BAND_SOH_DSP = LookupToken.pre(29, "band/soh/dsp", false);

  // Instrumentation - Log
  public static final Token BAND_LOG_APOLLO = LookupToken.pre(31, "band/log/apollo", false);
  /**
   * The log keys take 31 to 35. Each has a meta variant in the 64 to 119 block: apollo at 73, arm
   * at 75 and dsp at 77.
   */
  public static final Token BAND_LOG_ARM = LookupToken.pre(33, "band/log/arm", false);
  public static final Token BAND_LOG_DSP = LookupToken.pre(35, "band/log/dsp", false);
  /**
   * band/config at 37 pairs with band/config/meta at 83.
   */
  public static final Token BAND_CONFIG = LookupToken.pre(37, "band/config", false);

  // Payload - Station
  public static final Token PAYLOAD_SOH_ADCS = LookupToken.pre(39, "http://nmx.ca/04/payload/soh/adcs", true); // A/D
  public static final Token PAYLOAD_SOH_GPS = LookupToken.pre(41, "http://nmx.ca/04/payload/soh/gps", true); // GPS
  public static final Token PAYLOAD_SOH_POWER = LookupToken.pre(43, "http://nmx.ca/04/payload/soh/power", true); // Power/DC Supply
  public static final Token PAYLOAD_SOH_TIMING = LookupToken.pre(45, "http://nmx.ca/04/payload/soh/timing", true); // Timing
  public static final Token PAYLOAD_SOH_STORAGE = LookupToken.pre(47, "http://nmx.ca/04/payload/soh/storage", true); // Removable storage

  // Digitizer Time Series
  public static final Token BAND_TIME_SERIES_4 = LookupToken.pre(49, "band/timeSeries4", false);
  /**
   * band/timeSeries4 to 6 take 49, 51 and 53. Their meta keys come at 114, 116 and 118, and their
   * digitizer keys at 209, 211 and 213.
   */
  public static final Token BAND_TIME_SERIES_5 = LookupToken.pre(51, "band/timeSeries5", false);
  public static final Token BAND_TIME_SERIES_6 = LookupToken.pre(53, "band/timeSeries6", false);

  // Filter Output Time Series
  public static final Token BAND_TIME_SERIES_101 = LookupToken.pre(55, "band/timeSeries101", false);
  /**
   * Filter-output series 101 to 103 take 55 to 59. Series 104 to 106 are added at 162, 164 and
   * 166, interleaved with type URIs, and the digitizer keys for 101 to 103 sit at 215 to 219.
   */
  public static final Token BAND_TIME_SERIES_102 = LookupToken.pre(57, "band/timeSeries102", false);
  public static final Token BAND_TIME_SERIES_103 = LookupToken.pre(59, "band/timeSeries103", false);


  // Trigger token
  public static final Token BAND_TRIGGER = LookupToken.pre(64, "band/trigger", false);

  // Meta data for instrument streams
  public static final Token BAND_TIME_SERIES_1_META = LookupToken.pre(65, "band/timeSeries1/meta", false); // MetaData
  /**
   * From 64 up to 119 the numbers are consecutive rather than odd-only, and band/.../meta keys
   * alternate with payload and media-type URIs. For example, 65 is band/timeSeries1/meta, 66 is
   * band/trigger/meta, 67 is band/timeSeries2/meta and 68 is a payload URI. No constant in this
   * class uses 60 to 63.
   */
  public static final Token BAND_TRIGGER_META = LookupToken.pre(66, "band/trigger/meta", false); // MetaData
  public static final Token BAND_TIME_SERIES_2_META = LookupToken.pre(67, "band/timeSeries2/meta", false); // MetaData
  public static final Token PAYLOAD_SYSTEM_INFO_STATUS = LookupToken.pre(68, NMX07 + "payload/systemInfo/status", true);
  public static final Token BAND_TIME_SERIES_3_META = LookupToken.pre(69, "band/timeSeries3/meta", false); // MetaData
  public static final Token PAYLOAD_INSTRUMENT_LOCATION = LookupToken.pre(70, NMX06 + "payload/location", true); // Instrument Location
  public static final Token BAND_SOH_ARM_META = LookupToken.pre(71, "band/soh/arm/meta", false); // MetaData
  public static final Token PAYLOAD_TRIGGER = LookupToken.pre(72, NMX05 + "payload/triggerEntry", true);
  public static final Token BAND_LOG_APOLLO_META = LookupToken.pre(73, "band/log/apollo/meta", false); // MetaData
  /**
   * PAYLOAD_SOH_PACKETSTREAM takes 74. The band key whose name is closest, BAND_SOH_PACKETSTREAMS,
   * comes much later at 142, with its meta key at 144.
   */
  public static final Token PAYLOAD_SOH_PACKETSTREAM = LookupToken.pre(74, NMX06 + "payload/soh/packetStream", true); // SOH Packet Stream
  public static final Token BAND_LOG_ARM_META = LookupToken.pre(75, "band/log/arm/meta", false); // MetaData
  /**
   * The instrument SOH payload URI is at 76. The band key band/soh/instrument comes later at 94,
   * and its meta key at 96.
   */
  public static final Token PAYLOAD_SOH_INSTRUMENT = LookupToken.pre(76, NMX06 + "payload/soh/instrument", true); // Instrument SOH
  public static final Token BAND_LOG_DSP_META = LookupToken.pre(77, "band/log/dsp/meta", false); // MetaData
  public static final Token PAYLOAD_SOH_STORAGE_ON_DEMAND = LookupToken.pre(78, NMX06 + "payload/soh/controller/storage/onDemand", true); // Removable storage - on demand
  public static final Token BAND_SOH_CONTROLLER_META = LookupToken.pre(79, "band/soh/controller/meta", false); // MetaData
  public static final Token PAYLOAD_INSTRU_POWER_ON_DEMAND = LookupToken.pre(80, NMX06 + "payload/soh/instrument/power/onDemand", true); // Instrument power SOH on demand
  public static final Token BAND_SOH_DSP_META = LookupToken.pre(81, "band/soh/dsp/meta", false); // MetaData
  public static final Token PAYLOAD_SOH_TINU_ON_DEMAND = LookupToken.pre(82, NMX06 + "payload/controller/timeNumPacket/onDemand", true); // TINU for on demand
  public static final Token BAND_CONFIG_META = LookupToken.pre(83, "band/config/meta", false); // MetaData
  /**
   * A media type numbered 84, whereas MEDIA_TYPE_BRDF, whose text lacks the "-block" suffix, has
   * number 1.
   */
  public static final Token MEDIA_TYPE_BRDF_BLOCK = LookupToken.pre(84, "application/dns.ca.nmx.brdf-block", true);
  public static final Token PAYLOAD_LOG = LookupToken.pre(85, NMX04 + "payload/logEntry", true);
  /**
   * band/alert/meta takes 86, earlier than band/alert itself, which is numbered 95.
   */
  public static final Token BAND_ALERT_META = LookupToken.pre(86, "band/alert/meta", false); // MetaData
  public static final Token PAYLOAD_CONFIG = LookupToken.pre(87, NMX04 + "payload/configDocument", true);
  public static final Token PAYLOAD_ALERT = LookupToken.pre(88, NMX05 + "payload/alerts", true);

  /**
   * NMX04 + "payload/metadataDocument". The numbering runs on to 89 directly after PAYLOAD_ALERT's
   * 88, across the blank line.
   */
  public static final Token PAYLOAD_META = LookupToken.pre(89, NMX04 + "payload/metadataDocument", true);
  public static final Token MEDIA_TYPE_NP = LookupToken.pre(90, "application/dns.ca.nmx.np", false);
  public static final Token PAYLOAD_SYSTEM = LookupToken.pre(91, NMX04 + "payload/system", true);
  public static final Token PAYLOAD_SOH_ETHERNET = LookupToken.pre(92, NMX06 + "payload/controller/ethernet", true); // Ethernet status
  /**
   * NMX04 + "payload/gpsSatellite", numbered 93, the last of the 89 to 93 run before the
   * band/soh/instrument pair.
   */
  public static final Token PAYLOAD_GPS_SATELLITE = LookupToken.pre(93, NMX04 + "payload/gpsSatellite", true);

  /**
   * band/soh/instrument takes 94 and is named like the instrument SOH payload at 76; its meta key
   * follows at 96.
   */
  public static final Token BAND_SOH_INSTRUMENT = LookupToken.pre(94, "band/soh/instrument", false); // Instrument SOH
  /**
   * band/alert takes 95; its meta key was assigned earlier at 86.
   */
  public static final Token BAND_ALERT = LookupToken.pre(95, "band/alert", false);

  public static final Token BAND_SOH_INSTRUMENT_META = LookupToken.pre(96, "band/soh/instrument/meta", false); // MetaData
  /**
   * The media type "application/dns.ca.nmx.tokens" takes 97, alternating with the band keys at 96,
   * 98 and 100.
   */
  public static final Token MEDIA_TYPE_TOKENS = LookupToken.pre(97, "application/dns.ca.nmx.tokens", true);
  /**
   * band/naqsInfo at 98 pairs with band/naqsInfo/meta at 100.
   */
  public static final Token BAND_NAQSINFO = LookupToken.pre(98, "band/naqsInfo", false);
  public static final Token MEDIA_TYPE_NMXP = LookupToken.pre(99, "application/dns.ca.nmx.nmxp", true);
  public static final Token BAND_NAQSINFO_META = LookupToken.pre(100, "band/naqsInfo/meta", false); // MetaData
  /**
   * The generic "application/octet-stream" media type, numbered 101, sits among the
   * "application/dns.ca.nmx.*" ones.
   */
  public static final Token MEDIA_TYPE_OCTET_STREAM = LookupToken.pre(101, "application/octet-stream", true);

  /**
   * band/soh/acquisition at 102 and its meta key at 104 bracket the RDF/XML media type at 103.
   */
  public static final Token BAND_SOH_ACQUISITION = LookupToken.pre(102, "band/soh/acquisition", false);
  public static final Token MEDIA_TYPE_RDF_XML = LookupToken.pre(103, "application/rdf+xml", true);

  public static final Token BAND_SOH_ACQUISITION_META = LookupToken.pre(104, "band/soh/acquisition/meta", false); // MetaData
  /**
   * application/turtle at 105 keeps the alternating pattern, after the acquisition meta key at
   * 104.
   */
  public static final Token MEDIA_TYPE_TURTLE = LookupToken.pre(105, "application/turtle", true);

  /**
   * From 106 to 118, media-type, payload and band-meta constants alternate with RDF vocabulary
   * terms. Each RDF_* in this run writes the rdf namespace out as a literal, identical to RDF plus
   * the local name.
   */
  public static final Token MEDIA_TYPE_RETRANSMIT_REQUEST = LookupToken.pre(106, "application/dns.ca.nmx.retx", true);
  /**
   * Equivalent to RDF + "value".
   */
  public static final Token RDF_VALUE = LookupToken.pre(107, "http://www.w3.org/1999/02/22-rdf-syntax-ns#value", true);
  /**
   * The NMX04 root with "payload/retx". Its number 108 follows the retransmit media type at 106
   * and RDF_VALUE at 107.
   */
  public static final Token PAYLOAD_RETRANSMIT_REQUEST = LookupToken.pre(108, "http://nmx.ca/04/payload/retx", true); // Application payload of a re-transmit request message
  /**
   * RDF_SUBJECT, RDF_PREDICATE, RDF_OBJECT, RDF_STATEMENT and RDF_BAG take the odd numbers 109 to
   * 117. The acquisition payloads and band meta keys take the even numbers 110 to 118.
   */
  public static final Token RDF_SUBJECT = LookupToken.pre(109, "http://www.w3.org/1999/02/22-rdf-syntax-ns#subject", true);
  public static final Token PAYLOAD_SOH_ACQUISITION_TOTALS = LookupToken.pre(110, NMX08 + "payload/soh/acquisition/totals", true); // Acquisition Totals message
  public static final Token RDF_PREDICATE = LookupToken.pre(111, "http://www.w3.org/1999/02/22-rdf-syntax-ns#predicate", true);
  /**
   * Same root and path as the totals payload at 110, but ending in "timeSeries".
   */
  public static final Token PAYLOAD_SOH_ACQUISITION_TIME_SERIES = LookupToken.pre(112, NMX08 + "payload/soh/acquisition/timeSeries", true); // Acquisition Periodic Time Series message
  public static final Token RDF_OBJECT = LookupToken.pre(113, "http://www.w3.org/1999/02/22-rdf-syntax-ns#object", true);
  /**
   * The meta key for band/timeSeries4, whose own key is at 49. Meta keys 5 and 6 follow at 116 and
   * 118, completing the meta keys for series 1 to 6 (1 to 3 are at 65, 67 and 69).
   */
  public static final Token BAND_TIME_SERIES_4_META = LookupToken.pre(114, "band/timeSeries4/meta", false); // MetaData
  public static final Token RDF_STATEMENT = LookupToken.pre(115, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement", true);
  public static final Token BAND_TIME_SERIES_5_META = LookupToken.pre(116, "band/timeSeries5/meta", false); // MetaData
  /**
   * RDF_BAG, number 117, is written out in full like the other rdf terms in this run.
   */
  public static final Token RDF_BAG = LookupToken.pre(117, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag", true);
  public static final Token BAND_TIME_SERIES_6_META = LookupToken.pre(118, "band/timeSeries6/meta", false); // MetaData
  public static final Token RDF_SEQ_INDEX_PREFIX = LookupToken.pre(119, RDF.substring(0, RDF.length() - 1), true);

  public static final Token RDF_LABEL = LookupToken.pre(121, RDFS + "label", true);

  /**
   * band/soh/modem/config takes 122. The numbering runs 121, 122, 123 and resumes at 125, so no
   * constant here uses 124.
   */
  public static final Token BAND_SOH_MODEM_CONFIG = LookupToken.pre(122, "band/soh/modem/config", false);
  /**
   * rdf:type written as a full literal, equal to RDF + "type".
   */
  public static final Token RDF_TYPE = LookupToken.pre(123, "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", true);

  public static final Token DC_DATE = LookupToken.pre(125, DC_11_ELEMENTS + "date", true);
  /**
   * A version-09 literal URI numbered 126, between two Dublin Core terms. From 125 to 130 the TDMA
   * payload URIs take the even numbers and the Dublin Core terms the odd ones.
   */
  public static final Token PAYLOAD_SOH_TDMA_CONFIG = LookupToken.pre(126, "http://nmx.ca/09/payload/soh/tdma/config", true); // SOH TDMA Config
  /**
   * Full literal equal to DC_TERMS + "hasPart".
   */
  public static final Token DC_HAS_PART = LookupToken.pre(127, "http://purl.org/dc/terms/hasPart", true);
  /**
   * The receive and transmit slot payloads use the version-08 root, while the TDMA config payload
   * at 126 uses version 09.
   */
  public static final Token PAYLOAD_SOH_TDMA_RX_SLOT = LookupToken.pre(128, "http://nmx.ca/08/payload/soh/tdma/rxSlot", true); // SOH Receiver Slot
  /**
   * Full literal equal to DC_TERMS + "isPartOf".
   */
  public static final Token DC_IS_PART_OF = LookupToken.pre(129, "http://purl.org/dc/terms/isPartOf", true);
  public static final Token PAYLOAD_SOH_TDMA_TX_SLOT = LookupToken.pre(130, "http://nmx.ca/08/payload/soh/tdma/txSlot", true); // SOH Transmitter Slot

  @Deprecated
  public static final Token NMX_TERMS_HASGROUP = LookupToken.pre(131, NMX05TERMS + "hasGroup", true);
  /**
   * NMX08 + "payload/commitState/status". From 131 to 144 the NMX05TERMS terms take the odd
   * numbers, while this payload and the band/soh keys take the even ones.
   */
  public static final Token PAYLOAD_CONFIG_COMMITSTATE = LookupToken.pre(132, NMX08 + "payload/commitState/status", true);
  public static final Token NMX_TERMS_UNITS = LookupToken.pre(133, NMX05TERMS + "units", true);
  /**
   * band/soh/trident/meta is numbered 134, below its base key band/soh/trident at 136.
   */
  public static final Token BAND_SOH_TRIDENT_META = LookupToken.pre(134, "band/soh/trident/meta", false); // MetaData
  public static final Token NMX_TERMS_BAND = LookupToken.pre(135, NMX05TERMS + "band", true);
  public static final Token BAND_SOH_TRIDENT = LookupToken.pre(136, "band/soh/trident", false);
  public static final Token NMX_TERMS_PAYLOAD = LookupToken.pre(137, NMX05TERMS + "payload", true);
  /**
   * band/soh/store takes 138, with its meta key at 140.
   */
  public static final Token BAND_SOH_STORE = LookupToken.pre(138, "band/soh/store", false);
  public static final Token NMX_TERMS_INDEX = LookupToken.pre(139, NMX05TERMS + "index", true);
  public static final Token BAND_SOH_STORE_META = LookupToken.pre(140, "band/soh/store/meta", false); // MetaData
  public static final Token NMX_TERMS_MULTIPLIER = LookupToken.pre(141, NMX05TERMS + "multiplier", true);
  /**
   * band/soh/packetStreams, in the plural, takes 142 with its meta key at 144. The similarly named
   * payload URI PAYLOAD_SOH_PACKETSTREAM is at 74.
   */
  public static final Token BAND_SOH_PACKETSTREAMS = LookupToken.pre(142, "band/soh/packetStreams", false); // SOH Packet Stream
  public static final Token NMX_TERMS_OFFSET = LookupToken.pre(143, NMX05TERMS + "offset", true);
  public static final Token BAND_SOH_PACKETSTREAMS_META = LookupToken.pre(144, "band/soh/packetStreams/meta", false); // MetaData

  /**
   * NMX05TYPES + "Voltage". From 145 to 173 the NMX_TYPE_* class URIs take the odd numbers, and
   * payloads, media types and band keys take the even ones.
   */
  public static final Token NMX_TYPE_VOLTAGE = LookupToken.pre(145, NMX05TYPES + "Voltage", true);
  public static final Token PAYLOAD_SOH_SENSOR = LookupToken.pre(146, NMX09 + "payload/soh/sensor", true); // SOH Sensor
  public static final Token NMX_TYPE_CURRENT = LookupToken.pre(147, NMX05TYPES + "Current", true);
  public static final Token PAYLOAD_SOH_REFERENCE10MHZ = LookupToken.pre(148, NMX09 + "payload/soh/reference10Mhz", true); // SOH 10 MHz Reference
  public static final Token NMX_TYPE_TEMPERATURE = LookupToken.pre(149, NMX05TYPES + "Temperature", true);
  public static final Token PAYLOAD_SOH_COMMISSIONINGMODE = LookupToken.pre(150, NMX09 + "payload/soh/commissioningMode", true); // SOH Commissioning Mode
  public static final Token NMX_TYPE_TAURUS = LookupToken.pre(151, NMX05TYPES + "Taurus", true);
  /**
   * The steim2 media types take 152 and 154. The plain steim1 type is number 3, and its
   * generic-sample-decoding variant is 156.
   */
  public static final Token MEDIA_TYPE_STEIM2 = LookupToken.pre(152, "application/dns.ca.nmx.steim2", true);
  public static final Token NMX_TYPE_POWERSUPPLY = LookupToken.pre(153, NMX05TYPES + "PowerSupply", true);
  public static final Token MEDIA_TYPE_STEIM2_GENERIC_SAMPLE_DECODING = LookupToken.pre(154, "application/dns.ca.nmx.steim2-genericsampledecoding", true);
  public static final Token NMX_TYPE_SERIAL = LookupToken.pre(155, NMX05TYPES + "Serial", true);
  public static final Token MEDIA_TYPE_STEIM1_GENERIC_SAMPLE_DECODING = LookupToken.pre(156, "application/dns.ca.nmx.steim1-genericsampledecoding", true);
  /**
   * NMX05TYPES + "NmxBus". The port type at 159 is a separate name, "NmxBusPort", not a subpath of
   * this one.
   */
  public static final Token NMX_TYPE_NMXBUS = LookupToken.pre(157, NMX05TYPES + "NmxBus", true);
  public static final Token BAND_EVENTS = LookupToken.pre(158, "band/events", false); // Events
  public static final Token NMX_TYPE_NMXBUS_PORT = LookupToken.pre(159, NMX05TYPES + "NmxBusPort", true);
  public static final Token BAND_EVENTS_META = LookupToken.pre(160, "band/events/meta", false); // MetaData
  public static final Token NMX_TYPE_DIGITIZER = LookupToken.pre(161, NMX05TYPES + "Digitizer", true);
  /**
   * band/timeSeries104 to 106 take 162, 164 and 166, extending the filter-output keys 101 to 103
   * at 55 to 59.
   */
  public static final Token BAND_TIME_SERIES_104 = LookupToken.pre(162, "band/timeSeries104", false);
  public static final Token NMX_TYPE_APPLICATION = LookupToken.pre(163, NMX05TYPES + "Application", true);
  public static final Token BAND_TIME_SERIES_105 = LookupToken.pre(164, "band/timeSeries105", false);
  public static final Token NMX_TYPE_PROCESSOR = LookupToken.pre(165, NMX05TYPES + "Processor", true);
  public static final Token BAND_TIME_SERIES_106 = LookupToken.pre(166, "band/timeSeries106", false);
  public static final Token NMX_TYPE_LOG = LookupToken.pre(167, NMX05TYPES + "Log", true);
  /**
   * band/soh/environment takes 168. band/soh/meta at 170 is the meta key with no subsystem
   * segment.
   */
  public static final Token BAND_SOH_ENVIRONMENT = LookupToken.pre(168, "band/soh/environment", false);
  public static final Token NMX_TYPE_LOG_ENTRY = LookupToken.pre(169, NMX05TYPES + "Log/Entry", true);
  public static final Token BAND_SOH_META = LookupToken.pre(170, "band/soh/meta", false); // MetaData
  public static final Token NMX_TYPE_LOG_CLASSNAME = LookupToken.pre(171, NMX05TYPES + "Log/ClassName", true);
  public static final Token PAYLOAD_MEDIA = LookupToken.pre(172, NMX11 + "payload/media", true);
  public static final Token NMX_TYPE_LOG_MESSAGE = LookupToken.pre(173, NMX05TYPES + "Log/Message", true);
  /**
   * After 173 the numbers go back to odd-only steps of 2 (175, 177, ...) and keep that pattern up
   * to 299.
   */
  public static final Token NMX_TYPE_LOG_NUMBER = LookupToken.pre(175, NMX05TYPES + "Log/Number", true);
  public static final Token NMX_TYPE_LOG_THREAD = LookupToken.pre(177, NMX05TYPES + "Log/Thread", true);
  public static final Token NMX_TYPE_LOG_SEVERITY = LookupToken.pre(179, NMX05TYPES + "Log/Severity", true);
  public static final Token NMX_TYPE_TIMING = LookupToken.pre(181, NMX05TYPES + "Timing", true);
  public static final Token NMX_TYPE_PHASELOCK = LookupToken.pre(183, NMX05TYPES + "PhaseLock", true);
  public static final Token NMX_TYPE_TIME_UNCERTAINTY = LookupToken.pre(185, NMX05TYPES + "TimeUncertainty", true);
  public static final Token NMX_TYPE_TIME_ERROR = LookupToken.pre(187, NMX05TYPES + "TimeError", true);
  public static final Token NMX_TYPE_DACCOUNT = LookupToken.pre(189, NMX05TYPES + "DacCount", true);
  /**
   * NMX05TYPES + "Gps". The three GPS quality types below append "Pdop", "Tdop" and
   * "NumberOfSatellites" directly to NMX05TYPES, not to "Gps/".
   */
  public static final Token NMX_TYPE_GPS = LookupToken.pre(191, NMX05TYPES + "Gps", true);

  public static final Token NMX_TYPE_GPS_PDOP = LookupToken.pre(193, NMX05TYPES + "Pdop", true);
  public static final Token NMX_TYPE_GPS_TDOP = LookupToken.pre(195, NMX05TYPES + "Tdop", true);
  public static final Token NMX_TYPE_GPS_NUMBER_OF_SATELLITES = LookupToken.pre(197, NMX05TYPES + "NumberOfSatellites", true);

  // RDF and RDF Schema terms
  public static final Token RDF_COMMENT = LookupToken.pre(199, RDFS + "comment", true);
  public static final Token RDF_SEQUENCE = LookupToken.pre(201, RDF + "Seq", true);
  /**
   * RDFS + "subClassOf". RDF_COMMENT above and RDF_SUBPROPERTYOF below are also built on RDFS,
   * even though their names begin with RDF_.
   */
  public static final Token RDF_SUBCLASSOF = LookupToken.pre(203, RDFS + "subClassOf", true);
  public static final Token RDF_SUBPROPERTYOF = LookupToken.pre(205, RDFS + "subPropertyOf", true);

  // Raw (indexed) band
  public static final Token BAND_RAW = LookupToken.pre(207, "band/raw", false);

  // Digitizers - time series 4-6 and filter output time series 101-103
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_4 = LookupToken.pre(209, "digitizer/timeSeries4", false);
  /**
   * Digitizer keys 4 to 6 at 209 to 213 correspond by name to band/timeSeries4 to 6 at 49 to 53.
   * Likewise, the digitizer keys for 101 to 103 at 215 to 219 correspond to band/timeSeries101 to
   * 103 at 55 to 59.
   */
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_5 = LookupToken.pre(211, "digitizer/timeSeries5", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_6 = LookupToken.pre(213, "digitizer/timeSeries6", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_101 = LookupToken.pre(215, "digitizer/timeSeries101", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_102 = LookupToken.pre(217, "digitizer/timeSeries102", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_103 = LookupToken.pre(219, "digitizer/timeSeries103", false);

  // SEED time series
  public static final Token RESOURCE_SEED_TIME_SERIES = LookupToken.pre(221, "seed/timeSeries", false);

  // Terms - model, instrument id, on demand and severity
  public static final Token NMX_TERMS_MODEL = LookupToken.pre(223, NMX05TERMS + "model", true);
  /**
   * NMX05TERMS + "instrumentId". The short resource key "instrumentId" at 2355 passes false and is
   * a different constant.
   */
  public static final Token NMX_TERMS_INSTRUMENT_ID = LookupToken.pre(225, NMX05TERMS + "instrumentId", true);
  public static final Token NMX_TERMS_IS_ON_DEMAND = LookupToken.pre(227, NMX06TERMS + "isOnDemand", true);
  public static final Token NMX_TERMS_SEVERITY = LookupToken.pre(229, NMX05TERMS + "severity", true);
  public static final Token NMX_TERMS_SEVERITY_OK = LookupToken.pre(231, NMX05TERMS + "severity/ok", true);
  public static final Token NMX_TERMS_SEVERITY_WARNING = LookupToken.pre(233, NMX05TERMS + "severity/warning", true);
  public static final Token NMX_TERMS_SEVERITY_ERROR = LookupToken.pre(235, NMX05TERMS + "severity/error", true);

  // Types - instruments, groups, controller and sequence number
  public static final Token NMX_TYPE_INSTRUMENT = LookupToken.pre(237, NMX05TYPES + "Instrument", true);
  /**
   * Group, OpenGroup and ClosedGroup are three sibling type names under NMX05TYPES, not nested
   * paths.
   */
  public static final Token NMX_TYPE_GROUP = LookupToken.pre(239, NMX05TYPES + "Group", true);
  public static final Token NMX_TYPE_OPENGROUP = LookupToken.pre(241, NMX05TYPES + "OpenGroup", true);
  public static final Token NMX_TYPE_CLOSEDGROUP = LookupToken.pre(243, NMX05TYPES + "ClosedGroup", true);
  public static final Token NMX_TYPE_CONTROLLER = LookupToken.pre(245, NMX05TYPES + "Controller", true);
  /**
   * NMX05TYPES + "SequenceNumber"; the field name shortens it to SEQNUM.
   */
  public static final Token NMX_TYPE_SEQNUM = LookupToken.pre(247, NMX05TYPES + "SequenceNumber", true);

  // Types - instrument models, in the model order of TokenConstants.INSTRUMENT_TYPES
  public static final Token NMX_TYPE_HRD = LookupToken.pre(249, NMX05TYPES + "Hrd", true);
  /**
   * The model types run from 249 to 299 in steps of 2, one for each of the 26 models, in
   * declaration order. Every odd slot in that range is taken, so a new model here needs a number
   * outside it.
   */
  public static final Token NMX_TYPE_ORION = LookupToken.pre(251, NMX05TYPES + "Orion", true);
  public static final Token NMX_TYPE_RM3 = LookupToken.pre(253, NMX05TYPES + "Rm3", true);
  public static final Token NMX_TYPE_RM4 = LookupToken.pre(255, NMX05TYPES + "Rm4", true);
  public static final Token NMX_TYPE_LYNX = LookupToken.pre(257, NMX05TYPES + "Lynx", true);
  public static final Token NMX_TYPE_CYGNUS = LookupToken.pre(259, NMX05TYPES + "Cygnus", true);
  public static final Token NMX_TYPE_EUROPA = LookupToken.pre(261, NMX05TYPES + "Europa", true);
  public static final Token NMX_TYPE_CARINA = LookupToken.pre(263, NMX05TYPES + "Carina", true);
  public static final Token NMX_TYPE_TIMESERVER = LookupToken.pre(265, NMX05TYPES + "TimeServer", true);
  public static final Token NMX_TYPE_TRIDENT = LookupToken.pre(267, NMX05TYPES + "Trident", true);
  public static final Token NMX_TYPE_JANUS = LookupToken.pre(269, NMX05TYPES + "Janus", true);
  public static final Token NMX_TYPE_APOLLOPROJECT = LookupToken.pre(271, NMX05TYPES + "ApolloProject", true);
  public static final Token NMX_TYPE_APOLLOSERVER = LookupToken.pre(273, NMX05TYPES + "ApolloServer", true);
  public static final Token NMX_TYPE_ANTARES = LookupToken.pre(275, NMX05TYPES + "Antares", true);
  public static final Token NMX_TYPE_TRILLIUM120P = LookupToken.pre(277, NMX05TYPES + "Trillium120P", true);
  public static final Token NMX_TYPE_TRILLIUM240 = LookupToken.pre(279, NMX05TYPES + "Trillium240", true);
  public static final Token NMX_TYPE_TRILLIUM240OBS = LookupToken.pre(281, NMX05TYPES + "Trillium240Obs", true);
  public static final Token NMX_TYPE_TRILLIUMCOMPACT = LookupToken.pre(283, NMX05TYPES + "TrilliumCompact", true);
  public static final Token NMX_TYPE_TITAN = LookupToken.pre(285, NMX05TYPES + "Titan", true);
  public static final Token NMX_TYPE_WATCHDOG = LookupToken.pre(287, NMX09TYPES + "Watchdog", true);
  public static final Token NMX_TYPE_GENERICINSTRUMEMT = LookupToken.pre(289, NMX05TYPES + "GenericInstrument", true);
  public static final Token NMX_TYPE_TITANAG = LookupToken.pre(291, NMX05TYPES + "TitanAg", true);
  public static final Token NMX_TYPE_TRILLIUMCOMPACT_OBS = LookupToken.pre(293, NMX05TYPES + "TrilliumCompactObs", true);
  public static final Token NMX_TYPE_TRILLIUMCOMPACT_ALLTERRAIN = LookupToken.pre(295, NMX05TYPES + "TrilliumCompactAllTerrain", true);
  public static final Token NMX_TYPE_TITANSMA = LookupToken.pre(297, NMX05TYPES + "TitanSma", true);
  /**
   * 299 is the last number before the jump to 505; no constant in this class uses 300 to 504.
   */
  public static final Token NMX_TYPE_TITANEA = LookupToken.pre(299, NMX05TYPES + "TitanEa", true);

	// SOH Tokens
	public final static Token NMX_SOH_GPS_ACQ_SEARCH =
			LookupToken.pre(505, "http://nmx.ca/04/soh/gps/acquisition/search", true);
	/**
	 * From 505 to 531, each of the fourteen literal SOH state URIs has a LABEL_SOH_* constant with
	 * the same name suffix, numbered exactly 274 higher. For example, 505 pairs with
	 * LABEL_SOH_GPS_ACQ_SEARCH at 779, and 531 with LABEL_SOH_DOOR_CLOSED at 805.
	 */
	public final static Token NMX_SOH_GPS_ACQ_UNKNOWN =
			LookupToken.pre(507, "http://nmx.ca/04/soh/gps/acquisition/unknown", true);
	/**
	 * The ten phase-lock states at 509 to 527 are listed in the same order as the
	 * LABEL_SOH_TIMING_PHASE_* labels at 783 to 801.
	 */
	public final static Token NMX_SOH_TIMING_PHASE_INIT =
			LookupToken.pre(509, "http://nmx.ca/04/soh/timing/phaseLock/initialization", true);
	public final static Token NMX_SOH_TIMING_PHASE_NO_TIME =
			LookupToken.pre(511, "http://nmx.ca/04/soh/timing/phaseLock/noTime", true);
	public final static Token NMX_SOH_TIMING_PHASE_RAW_TIME =
			LookupToken.pre(513, "http://nmx.ca/04/soh/timing/phaseLock/rawTime", true);
	public final static Token NMX_SOH_TIMING_PHASE_APPROX_TIME =
			LookupToken.pre(515, "http://nmx.ca/04/soh/timing/phaseLock/approximateTime", true);
	public final static Token NMX_SOH_TIMING_PHASE_MEASURING_FREQ =
			LookupToken.pre(517, "http://nmx.ca/04/soh/timing/phaseLock/measuringFrequency", true);
	public final static Token NMX_SOH_TIMING_PHASE_NO_LOCK =
			LookupToken.pre(519, "http://nmx.ca/04/soh/timing/phaseLock/noLock", true);
	public final static Token NMX_SOH_TIMING_PHASE_COARSE_LOCK =
			LookupToken.pre(521, "http://nmx.ca/04/soh/timing/phaseLock/coarseLock", true);
	public final static Token NMX_SOH_TIMING_PHASE_FINE_LOCK =
			LookupToken.pre(523, "http://nmx.ca/04/soh/timing/phaseLock/fineLock", true);
	public final static Token NMX_SOH_TIMING_PHASE_SUPER_FINE_LOCK =
			LookupToken.pre(525, "http://nmx.ca/04/soh/timing/phaseLock/superfineLock", true);
	public final static Token NMX_SOH_TIMING_PHASE_FREE_RUNNING =
			LookupToken.pre(527, "http://nmx.ca/04/soh/timing/phaseLock/freeRunning", true);
	/**
	 * The door states take 529 and 531; LABEL_SOH_DOOR_OPEN and LABEL_SOH_DOOR_CLOSED are at 803
	 * and 805.
	 */
	public final static Token NMX_SOH_DOOR_OPEN =
			LookupToken.pre(529, "http://nmx.ca/04/soh/door/open", true);
	public final static Token NMX_SOH_DOOR_CLOSED =
			LookupToken.pre(531, "http://nmx.ca/04/soh/door/closed", true);
	
	// DATA tokens
	public final static Token NMX_DATA_START_SEQ_NO =
			LookupToken.pre(533, "http://nmx.ca/04/data/startSeqNo", true);
	public final static Token NMX_DATA_END_SEQ_NO =
			LookupToken.pre(535, "http://nmx.ca/04/data/endSeqNo", true);
	public final static Token NMX_DATA_START_TIME =
			LookupToken.pre(537, "http://nmx.ca/04/data/startTime", true);
	public final static Token NMX_DATA_END_TIME =
			LookupToken.pre(539, "http://nmx.ca/04/data/endTime", true);

	public final static Token NMX_NP_RETX_FLAG =
			LookupToken.pre(541, "http://nmx.ca/04/NP/retxFlag", true);

	// ALERT tokens
	public final static Token RESOURCE_APOLLO_ALERT_POWERUP_MODE =
			LookupToken.pre(543, "controller/apollo/alert/powerup/mode", false);
	/**
	 * The power-up block pairs one relative resource key at 543, which passes false, with three
	 * version-05 mode URIs at 545 to 549, which pass true. The power-down block below repeats that
	 * shape at 551 to 561.
	 */
	public final static Token NMX_ALERT_POWERUP_MODE_COMMUNICATIONS =
			LookupToken.pre(545, "http://nmx.ca/05/alert/powerup/mode/communications", true);
	public final static Token NMX_ALERT_POWERUP_MODE_INTERACTIVE =
			LookupToken.pre(547, "http://nmx.ca/05/alert/powerup/mode/interactive", true);
	public final static Token NMX_ALERT_POWERUP_MODE_BUFFERED =
			LookupToken.pre(549, "http://nmx.ca/05/alert/powerup/mode/buffered", true);

	/**
	 * The power-down reason key is at 551, followed by five reason URIs. Three more reasons on the
	 * version-08 root are added near the end at 0xaab to 0xaaf (2731 to 2735).
	 */
	public final static Token RESOURCE_APOLLO_ALERT_POWERDOWN_REASON =
			LookupToken.pre(551, "controller/apollo/alert/powerdown/reason", false);
	public final static Token NMX_ALERT_POWERDOWN_REASON_UI_SHUTDOWN =
			LookupToken.pre(553, "http://nmx.ca/05/alert/powerdown/reason/uiShutdown", true);
	public final static Token NMX_ALERT_POWERDOWN_REASON_FORCED =
			LookupToken.pre(555, "http://nmx.ca/05/alert/powerdown/reason/forcedShutdown", true);
	public final static Token NMX_ALERT_POWERDOWN_REASON_BUFFER_COMPLETE =
			LookupToken.pre(557, "http://nmx.ca/05/alert/powerdown/reason/bufferProcessComplete", true);
	public final static Token NMX_ALERT_POWERDOWN_REASON_ERROR_ON_STARTUP =
			LookupToken.pre(559, "http://nmx.ca/05/alert/powerdown/reason/errorStartingUp", true);
	public final static Token NMX_ALERT_POWERDOWN_REASON_RESTART =
			LookupToken.pre(561, "http://nmx.ca/05/alert/powerdown/reason/systemRestart", true);

	public final static Token NMX_TERMS_ALERT_TYPE =
			LookupToken.pre(563, "http://nmx.ca/05/terms/alert/type", true);
	public final static Token NMX_ALERT_TYPE_ERROR =
			LookupToken.pre(565, "http://nmx.ca/04/alert/type/error", true);
	public final static Token NMX_ALERT_TYPE_DATA_GAP =
			LookupToken.pre(567, "http://nmx.ca/04/alert/type/dataGap", true);
	public final static Token NMX_ALERT_TYPE_POWERUP =
			LookupToken.pre(569, "http://nmx.ca/04/alert/type/powerUp", true);
	public final static Token NMX_ALERT_TYPE_POWER_DOWN =
			LookupToken.pre(571, "http://nmx.ca/04/alert/type/powerDown", true);

	/**
	 * A literal equal to NMX05TYPES + "Band".
	 */
	public final static Token NMX_TYPE_BAND =
                LookupToken.pre(573, "http://nmx.ca/05/types/Band", true);


	/**
	 * A display label at 575. The plain text "Time Series" passes true like the other labels, and
	 * the URI NMX_TYPE_TIME_SERIES follows at 577.
	 */
	public static final Token LABEL_TIME_SERIES=LookupToken.pre(575, "Time Series", true);
	/**
	 * A literal equal to NMX06TYPES + "TimeSeries".
	 */
	public static final Token NMX_TYPE_TIME_SERIES= LookupToken.pre(577, "http://nmx.ca/06/types/TimeSeries", true);
	/**
	 * A literal equal to NMX06TERMS + "labelReference".
	 */
	public final static Token NMX_TERMS_LABEL_REFERENCE = LookupToken.pre(579, "http://nmx.ca/06/terms/labelReference", true);
	
	// observable labels
	public final static Token LABEL_POWERSUPPLY =
                LookupToken.pre(581, "Power Supply", true);
	/**
	 * Display labels run from 581 to 805 in steps of 2, grouped by subsystem: power, serial, NMX
	 * bus, digitizer, timing, GPS, external SOH, sensor, controller, media bay, log severity, then
	 * the SOH state labels.
	 */
	public final static Token LABEL_POWERSUPPLY_VOLTAGE =
                LookupToken.pre(583, "Supply Voltage", true);
	public final static Token LABEL_SERIAL =
                LookupToken.pre(585, "Serial Port", true);
	public final static Token LABEL_SERIAL_CURRENT =
                LookupToken.pre(587, "Serial Port Current", true);
	public final static Token LABEL_NMXBUS =
                LookupToken.pre(589, "NMX Bus", true);
	public final static Token LABEL_NMXBUS_CURRENT =
                LookupToken.pre(591, "NMX Bus Current", true);
	public final static Token LABEL_NMXBUS_PORT = 
                LookupToken.pre(593, "NMX Bus Port", true);
	/**
	 * The field is named ..._PORT_VOLTAGE, but the text passed is "NMX Bus Voltage".
	 */
	public final static Token LABEL_NMXBUS_PORT_VOLTAGE = 
                LookupToken.pre(595, "NMX Bus Voltage", true);
	public final static Token LABEL_DIGITIZER =
                LookupToken.pre(597, "Digitizer", true);
	public final static Token LABEL_DIGITIZER_CURRENT =
        		LookupToken.pre(599, "Digitizer Current", true);
	/**
	 * The text is just "Temperature", with no "Digitizer" prefix, unlike its neighbours
	 * "Digitizer" and "Digitizer Current".
	 */
	public final static Token LABEL_DIGITIZER_TEMPERATURE =
                LookupToken.pre(601, "Temperature", true);
	/**
	 * The ARM log labels at 603 to 617 and the DSP log labels at 619 to 633 follow the same order:
	 * component, log, entry, then classname, message, number, thread and severity. Each DSP label
	 * is the matching ARM label's number plus 16.
	 */
	public final static Token LABEL_DIGITIZER_ARM =
                LookupToken.pre(603, "ARM", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG =
                LookupToken.pre(605, "ARM Log", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG_ENTRY =
                LookupToken.pre(607, "ARM Log Entry", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG_ENTRY_CLASSNAME =
                LookupToken.pre(609, "ARM Classname", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG_ENTRY_MESSAGE =
                LookupToken.pre(611, "ARM Log Message", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG_ENTRY_NUMBER =
                LookupToken.pre(613, "ARM Log Number", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG_ENTRY_THREAD =
                LookupToken.pre(615, "ARM Thread", true);
	public final static Token LABEL_DIGITIZER_ARM_LOG_ENTRY_SEVERITY =
                LookupToken.pre(617, "ARM Severity", true);
	public final static Token LABEL_DIGITIZER_DSP =
                LookupToken.pre(619, "DSP", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG =
                LookupToken.pre(621, "DSP Log", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG_ENTRY =
  		  LookupToken.pre(623, "DSP Log Entry", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG_ENTRY_CLASSNAME =
  		  LookupToken.pre(625, "DSP Classname", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG_ENTRY_MESSAGE =
  		  LookupToken.pre(627, "DSP Log Message", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG_ENTRY_NUMBER =
  		  LookupToken.pre(629, "DSP Log Number", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG_ENTRY_THREAD =
  		  LookupToken.pre(631, "DSP Thread", true);
	public final static Token LABEL_DIGITIZER_DSP_LOG_ENTRY_SEVERITY =
  		  LookupToken.pre(633, "DSP Severity", true);
	/**
	 * The timing labels at 635 to 643 match, in order, the types NMX_TYPE_TIMING, PHASELOCK,
	 * TIME_UNCERTAINTY, TIME_ERROR and DACCOUNT at 181 to 189, each 454 higher.
	 */
	public final static Token LABEL_TIMING =
                LookupToken.pre(635, "Timing", true);
	public final static Token LABEL_TIMING_PHASELOCK =
                LookupToken.pre(637, "Timing Phase Lock", true);
	public final static Token LABEL_TIMING_UNCERTAINTY =
                LookupToken.pre(639, "Timing Uncertainty", true);
	public final static Token LABEL_TIMING_ERROR =
                LookupToken.pre(641, "Timing Error", true);
	public final static Token LABEL_TIMING_DACCOUNT =
                LookupToken.pre(643, "DAC Count", true);
	/**
	 * The GPS labels span 645 to 671. TDOP's label at 647 comes before PDOP's at 649, the reverse
	 * of the type order, where Pdop is 193 and Tdop 195.
	 */
	public final static Token LABEL_GPS =
                LookupToken.pre(645, "GPS", true);
	public final static Token LABEL_GPS_TDOP =
                LookupToken.pre(647, "GPS TDOP", true);
	public final static Token LABEL_GPS_PDOP =
                LookupToken.pre(649, "GPS PDOP", true);
	public final static Token LABEL_GPS_NUMSATELLITES =
                LookupToken.pre(651, "GPS Satellites Used", true);
	public final static Token LABEL_GPS_STATUS =
                LookupToken.pre(653, "GPS Receiver Status", true);
	public final static Token LABEL_GPS_LAST_UPDATE_TIME =
                LookupToken.pre(655, "GPS Last Update Time", true);
	public final static Token LABEL_GPS_SATELLITE =
                LookupToken.pre(657, "GPS Satellite", true);
	/**
	 * The satellite detail labels at 661 to 671 each add "GPS Satellite" in front of a field name;
	 * 671 ends the GPS group.
	 */
	public final static Token LABEL_GPS_SATELLITE_DETAILS =
                LookupToken.pre(659, "GPS Satellite Details", true);
	public final static Token LABEL_GPS_SATELLITE_DETAILS_PRN =
                LookupToken.pre(661, "GPS Satellite PRN", true);
	public final static Token LABEL_GPS_SATELLITE_DETAILS_ACQFLAG =
                LookupToken.pre(663, "GPS Satellite Acquisition Flag", true);
	public final static Token LABEL_GPS_SATELLITE_DETAILS_SIGNAL_LEVEL =
                LookupToken.pre(665, "GPS Satellite Signal Level", true);
	public final static Token LABEL_GPS_SATELLITE_DETAILS_ELEVATION =
                LookupToken.pre(667, "GPS Satellite Elevation", true);
	public final static Token LABEL_GPS_SATELLITE_DETAILS_AZIMUTH =
                LookupToken.pre(669, "GPS Satellite Azimuth", true);
	public final static Token LABEL_GPS_SATELLITE_DETAILS_LAST_UPDATE_TIME =
                LookupToken.pre(671, "GPS Satellite Last Update Time", true);
	/**
	 * The external SOH and sensor labels at 673 to 683 each pair a group label with one
	 * measurement label.
	 */
	public final static Token LABEL_EXTERNAL_SOH =
                LookupToken.pre(673, "External SOH", true);
	public final static Token LABEL_EXTERNAL_SOH_VOLTAGE =
                LookupToken.pre(675, "External SOH Voltage", true);
	public final static Token LABEL_SENSOR =
                LookupToken.pre(677, "Sensor", true);
	public final static Token LABEL_SENSOR_CURRENT =
                LookupToken.pre(679, "Sensor Current", true);
	public final static Token LABEL_SENSOR_SOH =
                LookupToken.pre(681, "Sensor SOH", true);
	public final static Token LABEL_SENSOR_SOH_VOLTAGE =
                LookupToken.pre(683, "Sensor SOH Voltage", true);
	/**
	 * The controller labels start at 685. The PPC memory labels at 691 to 695 read "Apollo ...",
	 * not "PPC ...", so the displayed text and the field name differ.
	 */
	public final static Token LABEL_CONTROLLER =
                LookupToken.pre(685, "Controller", true);
	public final static Token LABEL_CONTROLLER_CURRENT =
                LookupToken.pre(687, "Controller Current", true);
	public final static Token LABEL_CONTROLLER_PPC =
                LookupToken.pre(689, "PPC", true);
	public final static Token LABEL_CONTROLLER_PPC_MEMORY =
                LookupToken.pre(691, "Apollo Memory", true);
	public final static Token LABEL_CONTROLLER_PPC_MEMORY_TOTAL =
                LookupToken.pre(693, "Apollo Total Memory", true);
	public final static Token LABEL_CONTROLLER_PPC_MEMORY_FREE =
                LookupToken.pre(695, "Apollo Free Memory", true);
	public final static Token LABEL_CONTROLLER_APOLLO =
                LookupToken.pre(697, "Apollo", true);
	public final static Token LABEL_CONTROLLER_APOLLO_LOG =
                LookupToken.pre(699, "Apollo Log", true);
	public final static Token LABEL_CONTROLLER_APOLLO_LOG_ENTRY =
                LookupToken.pre(701, "Apollo Log Entry", true);
	/**
	 * The Apollo log entry labels at 703 to 711 have no "Apollo" prefix, e.g. "Classname" and
	 * "Severity". The ARM and DSP labels for the same fields carry their component name.
	 */
	public final static Token LABEL_CONTROLLER_APOLLO_LOG_ENTRY_CLASSNAME =
                LookupToken.pre(703, "Classname", true);
	public final static Token LABEL_CONTROLLER_APOLLO_LOG_ENTRY_MESSAGE =
                LookupToken.pre(705, "Log Message", true);
	public final static Token LABEL_CONTROLLER_APOLLO_LOG_ENTRY_NUMBER =
                LookupToken.pre(707, "Log Number", true);
	public final static Token LABEL_CONTROLLER_APOLLO_LOG_ENTRY_THREAD =
                LookupToken.pre(709, "Thread", true);
	public final static Token LABEL_CONTROLLER_APOLLO_LOG_ENTRY_SEVERITY =
                LookupToken.pre(711, "Severity", true);
	public final static Token LABEL_CONTROLLER_PACKETSTREAM =
                LookupToken.pre(713, "Packet Stream", true);
	/**
	 * The packet stream name label is the bare text "Name".
	 */
	public final static Token LABEL_CONTROLLER_PACKETSTREAM_NAME =
                LookupToken.pre(715, "Name", true);
	public final static Token LABEL_CONTROLLER_PACKETSTREAM_OLDESTSEQNO =
                LookupToken.pre(717, "Packet Stream Oldest Sequence Number", true);
	public final static Token LABEL_CONTROLLER_PACKETSTREAM_OLDESTSEQNO_DETAILS =
                LookupToken.pre(719, "Oldest Sequence Number Details", true);
	public final static Token LABEL_CONTROLLER_PACKETSTREAM_OLDESTSEQNO_DETAILS_TIME =
                LookupToken.pre(721, "Oldest Sequence Number Time", true);
	public final static Token LABEL_CONTROLLER_PACKETSTREAM_OLDESTSEQNO_DETAILS_SEQNUM =
                LookupToken.pre(723, "Oldest Sequence Number", true);
	public final static Token LABEL_CONTROLLER_STORE =
                LookupToken.pre(725, "Store", true);
	/**
	 * The store labels span 725 to 735. "Total Space Used" at 727 is at the store level, while
	 * "Space Used" at 733 sits among the store division labels.
	 */
	public final static Token LABEL_CONTROLLER_STORE_SPACE_USED =
                LookupToken.pre(727, "Total Space Used", true);
	public final static Token LABEL_CONTROLLER_STORE_SIZE =
                LookupToken.pre(729, "Store Size", true);
	public final static Token LABEL_CONTROLLER_STORE_DIVISION =
                LookupToken.pre(731, "Store Division", true);
	public final static Token LABEL_CONTROLLER_STORE_DIVISION_SPACE_USED =
                LookupToken.pre(733, "Space Used", true);
	public final static Token LABEL_CONTROLLER_STORE_DIVISION_NAME =
                LookupToken.pre(735, "Division Name", true);
	public final static Token LABEL_MEDIABAY =
                LookupToken.pre(737, "Media Bay", true);
	public final static Token LABEL_MEDIABAY_DOOR =
                LookupToken.pre(739, "Media Bay Door", true);
	public final static Token LABEL_MEDIABAY_DOOR_STATE =
                LookupToken.pre(741, "Media Bay Door State", true);
	/**
	 * The log severity labels at 743 to 753 run Debug, Verbose, Info, Warning, Error, Fatal, the
	 * same order as the NMX_LOG_SEVERITY_* URIs at 831 to 841, each 88 higher.
	 */
	public final static Token LABEL_LOG_SEVERITY_DEBUG =
                LookupToken.pre(743, "Debug", true);
	public final static Token LABEL_LOG_SEVERITY_VERBOSE =
                LookupToken.pre(745, "Verbose", true);
	public final static Token LABEL_LOG_SEVERITY_INFO =
                LookupToken.pre(747, "Info", true);
	public final static Token LABEL_LOG_SEVERITY_WARNING =
                LookupToken.pre(749, "Warning", true);
	public final static Token LABEL_LOG_SEVERITY_ERROR =
                LookupToken.pre(751, "Error", true);
	public final static Token LABEL_LOG_SEVERITY_FATAL =
                LookupToken.pre(753, "Fatal", true);
    /**
     * The GPS receiver status labels run from 755 to 773 and include the satellite counts from
     * none to three, written as words.
     */
    public final static Token LABEL_SOH_GPS_STATUS_DOING_FIXES =
                LookupToken.pre(755, "Doing Fixes", true);
    public final static Token LABEL_SOH_GPS_STATUS_NO_GPS_TIME =
                LookupToken.pre(757, "No GPS Time", true);
    public final static Token LABEL_SOH_GPS_STATUS_NEED_INIT =
                LookupToken.pre(759, "Need to Initialize", true);
    public final static Token LABEL_SOH_GPS_STATUS_PDOP_TOO_HIGH =
                LookupToken.pre(761, "PDOP Too High", true);
    public final static Token LABEL_SOH_GPS_STATUS_NO_SATELLITE =
                LookupToken.pre(763, "No Satellites", true);
    public final static Token LABEL_SOH_GPS_STATUS_ONE_SATELLITE =
                LookupToken.pre(765, "One Satellite", true);
    public final static Token LABEL_SOH_GPS_STATUS_TWO_SATELLITES =
                LookupToken.pre(767, "Two Satellites", true);
    public final static Token LABEL_SOH_GPS_STATUS_THREE_SATELLITES =
                LookupToken.pre(769, "Three Satellites", true);
    public final static Token LABEL_SOH_GPS_STATUS_SATELLITE_UNUSABLE =
                LookupToken.pre(771, "Satellites Unusable", true);
    public final static Token LABEL_SOH_GPS_STATUS_OFF =
                LookupToken.pre(773, "Off", true);
    /**
     * The acquisition labels take 775 to 781. Only the last two, Search and Unknown, have
     * NMX_SOH_GPS_ACQ_* URIs in this class, at 505 and 507.
     */
    public final static Token LABEL_SOH_GPS_ACQ_NEVER_ACQUIRED =
                LookupToken.pre(775, "Not Acquired", true);
    public final static Token LABEL_SOH_GPS_ACQ_ACQUIRED =
                LookupToken.pre(777, "Acquired", true);
    public final static Token LABEL_SOH_GPS_ACQ_SEARCH =
                LookupToken.pre(779, "Search", true);
    public final static Token LABEL_SOH_GPS_ACQ_UNKNOWN =
                LookupToken.pre(781, "Unknown", true);
    /**
     * The phase-lock labels start here. Each is 274 above the NMX_SOH_TIMING_PHASE_* URI with the
     * same suffix, so 783 pairs with 509.
     */
    public final static Token LABEL_SOH_TIMING_PHASE_INIT =
                LookupToken.pre(783, "Initialization", true);
    public final static Token LABEL_SOH_TIMING_PHASE_NO_TIME =
                LookupToken.pre(785, "No Time", true);
    public final static Token LABEL_SOH_TIMING_PHASE_RAW_TIME =
                LookupToken.pre(787, "Raw Time", true);
    public final static Token LABEL_SOH_TIMING_PHASE_APPROX_TIME =
                LookupToken.pre(789, "Approximate Time", true);
    public final static Token LABEL_SOH_TIMING_PHASE_MEASURING_FREQ =
                LookupToken.pre(791, "Measuring Frequency", true);
    public final static Token LABEL_SOH_TIMING_PHASE_NO_LOCK =
                LookupToken.pre(793, "No Lock", true);
    public final static Token LABEL_SOH_TIMING_PHASE_COARSE_LOCK =
                LookupToken.pre(795, "Coarse Lock", true);
    public final static Token LABEL_SOH_TIMING_PHASE_FINE_LOCK =
                LookupToken.pre(797, "Fine Lock", true);
    public final static Token LABEL_SOH_TIMING_PHASE_SUPER_FINE_LOCK =
                LookupToken.pre(799, "Super Fine Lock", true);
    public final static Token LABEL_SOH_TIMING_PHASE_FREE_RUNNING =
                LookupToken.pre(801, "Free Running", true);
    /**
     * The door labels at 803 and 805 close the label run that began at 581.
     */
    public final static Token LABEL_SOH_DOOR_OPEN =
                LookupToken.pre(803, "Door Open", true);
    public final static Token LABEL_SOH_DOOR_CLOSED =
                LookupToken.pre(805, "Door Closed", true);
    
    // resource keys
    public final static Token RESOURCE_DIGITIZER_ARM_KEY_PRESSED =
			LookupToken.pre(807, "digitizer/arm/keyPressed", false);
    /**
     * The resource keys from 807 to 813 pass false like the other relative keys, including
     * "runningMode" and "serialnumber", which contain no slash.
     */
    public final static Token RESOURCE_RUNNING_MODE =
			LookupToken.pre(809, "runningMode", false);
    public final static Token RESOURCE_ARM_OLDEST_PACKET_TIME =
			LookupToken.pre(811, "arm/oldestPacketTime", false);
    public final static Token RESOURCE_SERIAL_NUMBER =
			LookupToken.pre(813, "serialnumber", false);
    
    
    // Running mode tokens
  		@Deprecated
  		public final static Token NMX_STATUS_RUNNING_MODE_COMMUNICATION =
  			LookupToken.pre(815,"http://nmx.ca/04/status/runningmode/communications", true);
  		
  		@Deprecated
  		public final static Token NMX_STATUS_RUNNING_MODE_BUFFERED =
  			LookupToken.pre(817,"http://nmx.ca/04/status/runningmode/buffered", true);

  		// Configuration change alerts.
    		public final static Token NMX_ALERT_TYPE_CONFIG =
    			LookupToken.pre(819,"http://nmx.ca/05/alert/type/config", true);
    		/**
    		 * The config-state term and its three values at 823 to 827 use the version-05 root,
    		 * after the config alert type at 819.
    		 */
    		public final static Token NMX_TERMS_CONFIG_STATE =
    			LookupToken.pre(821,"http://nmx.ca/05/terms/config/state", true);
    		public final static Token NMX_CONFIG_STATE_COMMIT =
    			LookupToken.pre(823,"http://nmx.ca/05/config/state/commit", true);
    		public final static Token NMX_CONFIG_STATE_APPLY =
    			LookupToken.pre(825,"http://nmx.ca/05/config/state/apply", true);
    		/**
    		 * The last config state, at 827. OBSOLETE_BAND_TRIGGER at 829 follows; it holds the
    		 * band/trigger path behind an "obsolete/" prefix as its own key, while BAND_TRIGGER
    		 * keeps 64.
    		 */
    		public final static Token NMX_CONFIG_STATE_STORE_OPENED =
    			LookupToken.pre(827,"http://nmx.ca/05/config/state/storeOpened", true);


		// Obsolete tokens.
    		@Deprecated
    		public final static Token OBSOLETE_BAND_TRIGGER = LookupToken.pre(829,"obsolete/band/trigger", false);
	
	

  // Log severities
  public static final Token NMX_LOG_SEVERITY_DEBUG = LookupToken.pre(831, NMX05 + "log/severity/debug", true);
  /**
   * NMX05 + "log/severity/verbose". The six severities run from 831 to 841.
   */
  public static final Token NMX_LOG_SEVERITY_VERBOSE = LookupToken.pre(833, NMX05 + "log/severity/verbose", true);
  public static final Token NMX_LOG_SEVERITY_INFO = LookupToken.pre(835, NMX05 + "log/severity/info", true);
  public static final Token NMX_LOG_SEVERITY_WARNING = LookupToken.pre(837, NMX05 + "log/severity/warning", true);
  public static final Token NMX_LOG_SEVERITY_ERROR = LookupToken.pre(839, NMX05 + "log/severity/error", true);
  /**
   * Number 841 is followed by no other constant in this class until 1129.
   */
  public static final Token NMX_LOG_SEVERITY_FATAL = LookupToken.pre(841, NMX05 + "log/severity/fatal", true);

  // XSD minimum and date datatypes
  public static final Token XSD_MINIMUM = LookupToken.pre(1129, XSD + "minInclusive", true);
  public static final Token DATATYPE_DATE = LookupToken.pre(1131, XSD + "date", true);
  /**
   * XSD + "dateTime". The XSD datatype constants at 1135 to 1145 use literals equal to XSD plus
   * their local names.
   */
  public static final Token DATATYPE_DATE_TIME = LookupToken.pre(1133, XSD + "dateTime", true);

    /** The URI of the XSD maximum value */
    public static final Token XSD_MAXIMUM = LookupToken.pre(1135, "http://www.w3.org/2001/XMLSchema#maxInclusive", true);
    /** The URI of the XSD boolean datatype */
    public static final Token DATATYPE_BOOLEAN = LookupToken.pre(1137, "http://www.w3.org/2001/XMLSchema#boolean", true);
    /** The URI of the XSD decimal datatype */
    public static final Token DATATYPE_DECIMAL = LookupToken.pre(1139, "http://www.w3.org/2001/XMLSchema#decimal", true);
    /** The URI of the XSD string datatype */
    public static final Token DATATYPE_STRING = LookupToken.pre(1141, "http://www.w3.org/2001/XMLSchema#string", true);
    /** The URI of the XSD integer datatype */
    public static final Token DATATYPE_INTEGER = LookupToken.pre(1143, "http://www.w3.org/2001/XMLSchema#integer", true);
    /** The URI of the XSD anyURI datatype */
    public static final Token DATATYPE_ANYURI = LookupToken.pre(1145, "http://www.w3.org/2001/XMLSchema#anyURI", true);
    /** The URI of the IP address datatype */
    public static final Token DATATYPE_IPADDRESS = LookupToken.pre(1147, "http://nmx.ca/06/dataType/ipAddress", true);
    /** The URI of the datatype of a property */
    public static final Token NMX_TERMS_DATATYPE = LookupToken.pre(1149, "http://nmx.ca/05/terms/datatype", true);
    /** The URI of the modifiable property of a property */
    public static final Token NMX_TERMS_MODIFIABLE = LookupToken.pre(1151, "http://nmx.ca/05/terms/mod", true);
    /** The URI of the error term */
    public static final Token NMX_TERMS_ERROR = LookupToken.pre(1153, "http://nmx.ca/05/terms/error", true);
    /** The URI of the info term */
    public static final Token NMX_TERMS_INFO = LookupToken.pre(1155, "http://nmx.ca/05/terms/info", true);
    /** The URI of the warning term */
    public static final Token NMX_TERMS_WARNING = LookupToken.pre(1157, "http://nmx.ca/05/terms/warning", true);
    /** The URI to identify an Apollo item */
    public static final Token NMX_TYPE_APOLLO = LookupToken.pre(1159, "http://nmx.ca/05/types/Apollo", true);
    /** The URI to identify a valid value for a view only */
    public static final Token NMX_TYPE_VIEW_VALIDVALUES = LookupToken.pre(1161, "http://nmx.ca/06/types/View/ValidValues", true);
    /** The single URI part name to identify a table */
    public static final Token SUFFIX_TABLE = LookupToken.pre(1163, "table", false);
    /** The single URI part name to identify a default view */
    public static final Token SUFFIX_DEFAULTVIEW = LookupToken.pre(1165, "defaultView", false);
    /** The single URI part name to identify a validator */
    public static final Token SUFFIX_VALIDATOR = LookupToken.pre(1167, "validator", false);
    /** The single URI part name to identify a sequence */
    public static final Token SUFFIX_SEQUENCE = LookupToken.pre(1169, "seq", false);
    /** The URI to identify a data conversion description */
    public static final Token NMX_TYPE_DATA_CONVERSION_DESCRIPTION = LookupToken.pre(1171, "http://nmx.ca/06/types/DataConversion/Description", true);
    /** The URI to identify an input for a data conversion description */
    public static final Token NMX_TYPE_DATA_CONVERSION_INPUT = LookupToken.pre(1173, "http://nmx.ca/06/types/DataConversion/Input", true);
    /** The URI to identify an output for a data conversion description */
    public static final Token NMX_TYPE_DATA_CONVERSION_OUTPUT = LookupToken.pre(1175, "http://nmx.ca/06/types/DataConversion/Output", true);
    /** The URI to identify a data format */
    public static final Token NMX_TERMS_FORMAT = LookupToken.pre(1177, "http://nmx.ca/06/terms/format", true);
    /** The URI to identify a file name */
    public static final Token NMX_TERMS_FILENAME = LookupToken.pre(1179, "http://nmx.ca/06/terms/filename", true);
    /** The URI to identify a location */
    public static final Token NMX_TERMS_LOCATION = LookupToken.pre(1181, "http://nmx.ca/06/terms/location", true);
    /** The URI to identify a seed data record length */
    public static final Token NMX_TERMS_SEED_DATA_RECORD_LENGTH = LookupToken.pre(1183, "http://nmx.ca/06/terms/seed/dataRecord/length", true);
    /** The URI to identify the mini-seed data format */
    public static final Token NMX_DATA_FORMAT_MINISEED = LookupToken.pre(1185, "http://nmx.ca/06/dataFormat/miniSeed", true);
    /** The URI to identify the segy data format */
    public static final Token NMX_DATA_FORMAT_SEGY = LookupToken.pre(1187, "http://nmx.ca/06/dataFormat/segy", true);
    /** The URI to identify the seisan data format */
    public static final Token NMX_DATA_FORMAT_SEISAN = LookupToken.pre(1189, "http://nmx.ca/06/dataFormat/seisan", true);

    /** The URI part name to identify a dataConversionDescription */
    public static final Token RESOURCE_DATA_CONVERSION_DESCRIPTION = LookupToken.pre(1191, "dataConversionDescription", false);
    /** The URI part name to identify a dataConversionDescription/input */
    public static final Token RESOURCE_DATA_CONVERSION_DESCRIPTION_INPUT = LookupToken.pre(1193, RESOURCE_DATA_CONVERSION_DESCRIPTION + "/input", false);
    /** The URI part name to identify a dataConversionDescription/output */
    public static final Token RESOURCE_DATA_CONVERSION_DESCRIPTION_OUTPUT = LookupToken.pre(1195, RESOURCE_DATA_CONVERSION_DESCRIPTION + "/output", false);
    /** The URI to identify a percentage unit */
    public static final Token NMX_UNIT_PERCENTAGE = LookupToken.pre(1197, "http://nmx.ca/06/units/percentage", true);
    /** The URI to identify an IP address validator mask */
    public static final Token NMX_TYPE_VALIDATOR_IPADDRESS_MASK = LookupToken.pre(1199, "http://nmx.ca/06/types/Validator/IpAddress/Mask", true);
    /** The URI to identify an active choice */
    public static final Token NMX_TYPE_ACTIVECHOICE = LookupToken.pre(1201, "http://nmx.ca/05/types/ActiveChoice", true);
    /** The URI to identify a template */
    public static final Token NMX_TERMS_TEMPLATE = LookupToken.pre(1203, "http://nmx.ca/06/terms/template", true);
    /** The URI to identify a validator view */
    public static final Token NMX_TERMS_VALIDATORVIEW = LookupToken.pre(1205, "http://nmx.ca/06/terms/validatorView", true);
    /** The URI part name to identify a timeRange */
    public static final Token RESOURCE_TIME_RANGE = LookupToken.pre(1207, "timeRange", false);
    /** The URI to identify a flag that indicates if a start is inclusive or not */
    public static final Token NMX_TERMS_START_INCLUSIVE = LookupToken.pre(1209, "http://nmx.ca/06/terms/inclusiveStart", true);
    /** The URI to identify a flag that indicates if an end is inclusive or not */
    public static final Token NMX_TERMS_END_INCLUSIVE = LookupToken.pre(1211, "http://nmx.ca/06/terms/inclusiveEnd", true);
    /** The URI to identify an URL */
    public static final Token NMX_TYPE_URL = LookupToken.pre(1213, "http://nmx.ca/06/types/Url", true);
    /** The URI to identify a String validator */
    public static final Token NMX_TYPE_VALIDATOR_STRING = LookupToken.pre(1215, "http://nmx.ca/06/types/Validator/String", true);
    /** The URI to identify data availability */
    public static final Token NMX_TYPE_DATA_AVAILABILITY = LookupToken.pre(1217, "http://nmx.ca/06/types/DataAvailabllity", true);
    /** The URI to identify a flag that indicates if data is all available */
    public static final Token NMX_TERMS_IS_ALL_AVAILABLE = LookupToken.pre(1219, "http://nmx.ca/06/terms/isAllAvailable", true);

    // digitizer section
    /** The URI part name to identify a digitizer/sampleRate */
    public static final Token RESOURCE_DIGITIZER_SAMPLERATE = LookupToken.pre(1221, "digitizer/sampleRate", false);
    /** The URI part name to identify a digitizer/outputChannels */
    public static final Token RESOURCE_DIGITIZER_OUTPUTCHANNELS = LookupToken.pre(1223, "digitizer/outputChannels", false);
    /** The URI part name to identify a digitizer/dcRemovalEnable */
    public static final Token RESOURCE_DIGITIZER_DCREMOVALENABLE = LookupToken.pre(1225, "digitizer/dcRemovalEnable", false);
    /** The URI part name to identify a digitizer/dcRemovalCutoff */
    public static final Token RESOURCE_DIGITIZER_DCREMOVALCUTOFF = LookupToken.pre(1227, "digitizer/dcRemovalCutoff", false);
    /** The URI part name to identify a digitizer/framesPerPacket */
    public static final Token RESOURCE_DIGITIZER_FRAMESPERPACKET = LookupToken.pre(1229, "digitizer/framesPerPacket", false);
    /** The URI part name to identify a digitizer/frontEnd/inputRange */
    public static final Token RESOURCE_DIGITIZER_FRONTEND_INPUTRANGE = LookupToken.pre(1231, "digitizer/frontEnd/inputRange", false);
    /** The URI part name to identify a digitizer/frontEnd/inputImpedance */
    public static final Token RESOURCE_DIGITIZER_FRONTEND_INPUTIMPEDANCE = LookupToken.pre(1233, "digitizer/frontEnd/inputImpedance", false);
    /** The URI part name to identify a digitizer/frontEnd/ditherEnable */
    public static final Token RESOURCE_DIGITIZER_FRONTEND_DITHERENABLE = LookupToken.pre(1235, "digitizer/frontEnd/ditherEnable", false);
    /** The URI part name to identify a digitizer/frontEnd/softwareGain */
    public static final Token RESOURCE_DIGITIZER_FRONTEND_SOFTWAREGAIN = LookupToken.pre(1237, "digitizer/frontEnd/softwareGain", false);
    /** The URI part name to identify a digitizer/frontEnd/hardClipEnable */
    public static final Token RESOURCE_DIGITIZER_FRONTEND_HARDCLIPENABLE = LookupToken.pre(1239, "digitizer/frontEnd/hardClipEnable", false);
    /** The URI part name to identify a digitizer/frontEnd/inputMode */
    public static final Token RESOURCE_DIGITIZER_FRONTEND_INPUTMODE = LookupToken.pre(1241, "digitizer/frontEnd/inputMode", false);
    /** The URI part name to identify a digitizer/trigger/enableChannel */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_ENABLECHANNEL = LookupToken.pre(1243, "digitizer/trigger/enableChannel", false);
    /** The URI part name to identify a digitizer/trigger/filter */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_FILTER = LookupToken.pre(1245, "digitizer/trigger/filter", false);
    /** The URI part name to identify a digitizer/trigger/detectors */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTORS = LookupToken.pre(1247, "digitizer/trigger/detectors", false);
    /** The URI part name to identify a digitizer/trigger/detector */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR = LookupToken.pre(1249, "digitizer/trigger/detector", false);
    /** The URI part name to identify a digitizer/trigger/filter/highPassOrder */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_FILTER_HIGHPASSORDER = LookupToken.pre(1251, "digitizer/trigger/filter/highPassOrder", false);
    /** The URI part name to identify a digitizer/trigger/filter/lowPassOrder */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_FILTER_LOWPASSORDER = LookupToken.pre(1253, "digitizer/trigger/filter/lowPassOrder", false);
    /** The URI part name to identify a digitizer/trigger/filter/highPassFrequency */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_FILTER_HIGHPASSFREQUENCY = LookupToken.pre(1255, "digitizer/trigger/filter/highPassFrequency", false);
    /** The URI part name to identify a digitizer/trigger/filter/lowPassFrequency */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_FILTER_LOWPASSFREQUENCY = LookupToken.pre(1257, "digitizer/trigger/filter/lowPassFrequency", false);
    /** The URI part name to identify a digitizer/trigger/detector/staTimeConstant */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR_STATIMECONSTANT = LookupToken.pre(1259, "digitizer/trigger/detector/staTimeConstant", false);
    /** The URI part name to identify a digitizer/trigger/detector/ltaTimeConstant */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR_LTATIMECONSTANT = LookupToken.pre(1261, "digitizer/trigger/detector/ltaTimeConstant", false);
    /** The URI part name to identify a digitizer/trigger/detector/onRatio */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR_ONRATIO = LookupToken.pre(1263, "digitizer/trigger/detector/onRatio", false);
    /** The URI part name to identify a digitizer/trigger/detector/offRatio */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR_OFFRATIO = LookupToken.pre(1265, "digitizer/trigger/detector/offRatio", false);
    /** The URI part name to identify a digitizer/trigger/detector/maximumDuration */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR_MAXIMUMDURATION = LookupToken.pre(1267, "digitizer/trigger/detector/maximumDuration", false);
    /** The URI part name to identify a digitizer/trigger/detector/latchLta */
    public static final Token RESOURCE_DIGITIZER_TRIGGER_DETECTOR_LATCHLTA = LookupToken.pre(1269, "digitizer/trigger/detector/latchLta", false);
    /** The URI to identify a sample rate */
    public static final Token NMX_TYPE_SAMPLERATE = LookupToken.pre(1271, "http://nmx.ca/05/types/SampleRate", true);
    /** The URI to identify output channels */
    public static final Token NMX_TYPE_OUTPUTCHANNELS = LookupToken.pre(1273, "http://nmx.ca/05/types/OutputChannels", true);
    /** The URI to identify a DC removal enable flag */
    public static final Token NMX_TYPE_DCREMOVALENABLE = LookupToken.pre(1275, "http://nmx.ca/05/types/DcRemovalEnable", true);
    /** The URI to identify a DC removal cutoff */
    public static final Token NMX_TYPE_DCREMOVALCUTOFF = LookupToken.pre(1277, "http://nmx.ca/05/types/DcRemovalCutoff", true);
    /** The URI to identify a number of frames per packet */
    public static final Token NMX_TYPE_FRAMESPERPACKET = LookupToken.pre(1279, "http://nmx.ca/05/types/FramesPerPacket", true);
    /** The URI to identify an input range */
    public static final Token NMX_TYPE_DIGITIZER_FRONTEND_INPUTRANGE = LookupToken.pre(1281, "http://nmx.ca/05/types/Digitizer/FrontEnd/InputRange", true);
    /** The URI to identify an input impedance */
    public static final Token NMX_TYPE_DIGITIZER_FRONTEND_INPUTIMPEDANCE = LookupToken.pre(1283, "http://nmx.ca/05/types/Digitizer/FrontEnd/InputImpedance", true);
    /** The URI to identify a dither enable flag */
    public static final Token NMX_TYPE_DIGITIZER_FRONTEND_DITHERENABLE = LookupToken.pre(1285, "http://nmx.ca/05/types/Digitizer/FrontEnd/DitherEnable", true);
    /** The URI to identify a software gain */
    public static final Token NMX_TYPE_SOFTWAREGAIN = LookupToken.pre(1287, "http://nmx.ca/05/types/SoftwareGain", true);
    /** The URI to identify a hard clip enable flag */
    public static final Token NMX_TYPE_DIGITIZER_FRONTEND_HARDCLIPENABLE = LookupToken.pre(1289, "http://nmx.ca/05/types/Digitizer/FrontEnd/HardClipEnable", true);
    /** The URI to identify an input mode */
    public static final Token NMX_TYPE_DIGITIZER_FRONTEND_INPUTMODE = LookupToken.pre(1291, "http://nmx.ca/05/types/Digitizer/FrontEnd/InputMode", true);
    /** The URI to identify an enable channel */
    public static final Token NMX_TYPE_ENABLECHANNEL = LookupToken.pre(1293, "http://nmx.ca/05/types/EnableChannel", true);
    /** The URI to identify a filter */
    public static final Token NMX_TYPE_FILTER = LookupToken.pre(1295, "http://nmx.ca/05/types/Filter", true);
    /** The URI to identify a high pass order */
    public static final Token NMX_TYPE_FILTER_HIGHPASSORDER = LookupToken.pre(1297, "http://nmx.ca/05/types/Filter/HighPassOrder", true);
    /** The URI to identify a low pass order */
    public static final Token NMX_TYPE_FILTER_LOWPASSORDER = LookupToken.pre(1299, "http://nmx.ca/05/types/Filter/LowPassOrder", true);
    /** The URI to identify a high pass frequency */
    public static final Token NMX_TYPE_FILTER_HIGHPASSFREQUENCY = LookupToken.pre(1301, "http://nmx.ca/05/types/Filter/HighPassFrequency", true);
    /** The URI to identify a low pass frequency */
    public static final Token NMX_TYPE_FILTER_LOWPASSFREQUENCY = LookupToken.pre(1303, "http://nmx.ca/05/types/Filter/LowPassFrequency", true);
    /** The URI to identify a detector */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR = LookupToken.pre(1305, "http://nmx.ca/05/types/Trigger/Detector", true);
    /** The URI to identify a trigger detector's short term average time constant */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR_STATIMECONTANT = LookupToken.pre(1307, "http://nmx.ca/05/types/Trigger/Detector/StaTimeConstant", true);
    /** The URI to identify a trigger detector's long term average time constant */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR_LTATIMECONTANT = LookupToken.pre(1309, "http://nmx.ca/05/types/Trigger/Detector/LtaTimeConstant", true);
    /** The URI to identify a trigger detector's on ratio */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR_ONRATIO = LookupToken.pre(1311, "http://nmx.ca/05/types/Trigger/Detector/OnRatio", true);
    /** The URI to identify a trigger detector's off ratio */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR_OFFRATIO = LookupToken.pre(1313, "http://nmx.ca/05/types/Trigger/Detector/OffRatio", true);
    /** The URI to identify a trigger detector's maximum duration */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR_MAXIMUMDURATION = LookupToken.pre(1315, "http://nmx.ca/05/types/MaximumDuration", true);
    /** The URI to identify a trigger detector's latch long term average setting */
    public static final Token NMX_TYPE_TRIGGER_DETECTOR_LATCHLTA = LookupToken.pre(1317, "http://nmx.ca/05/types/Trigger/Detector/LatchLta", true);

    /** The URI to identify a minimum number of entries */
    public static final Token NMX_TERMS_MINENTRIES = LookupToken.pre(1319, "http://nmx.ca/06/terms/minEntries", true);
    /** The URI to identify a value item in a view only */
    public static final Token NMX_TYPE_VIEW_VALUEITEM = LookupToken.pre(1321, "http://nmx.ca/06/types/View/ValueItem", true);

    /** The URI to identify the composite view template owner */
    public static final Token NMX_TYPE_VIEW_COMPOSITE_TEMPLATE_OWNER = LookupToken.pre(1323, "http://nmx.ca/06/types/View/Composite/TemplateOwner", true);
    /** The URI to identify a template owner */
    public static final Token NMX_TYPE_TEMPLATEOWNER = LookupToken.pre(1325, "http://nmx.ca/06/types/TemplateOwner", true);

    /** The URI to identify a permission for configuring Nmx settings */
    public static final Token NMX_PERMISSION_CONFIGURE_NMXSETTINGS = LookupToken.pre(1327, "http://nmx.ca/05/permission/configureNmxSettings", true);
    /** The URI to identify a permission for configuring security settings */
    public static final Token NMX_PERMISSION_CONFIGURE_SECURITY = LookupToken.pre(1329, "http://nmx.ca/05/permission/configureSecurity", true);
    /** The URI to identify a permission for configuring system settings */
    public static final Token NMX_PERMISSION_CONFIGURE_SYSTEM = LookupToken.pre(1331, "http://nmx.ca/05/permission/configureSystem", true);

    /** The URI to identify an arm */
    public static final Token NMX_TYPE_ARM = LookupToken.pre(1333, "http://nmx.ca/05/types/Arm", true);
    /** The URI to identify a calibration amplitude */
    public static final Token NMX_TYPE_CALIBRATION_AMPLITUDE = LookupToken.pre(1335, "http://nmx.ca/05/types/Calibration/Amplitude", true);
    /** The URI to identify a calibration attenuation */
    public static final Token NMX_TYPE_CALIBRATION_ATTENUATION = LookupToken.pre(1337, "http://nmx.ca/05/types/Calibration/Attenuation", true);
    /** The URI to identify a calibration duration */
    public static final Token NMX_TYPE_CALIBRATION_DURATION = LookupToken.pre(1339, "http://nmx.ca/05/types/Calibration/Duration", true);
    /** The URI to identify a calibration enable channel */
    public static final Token NMX_TYPE_CALIBRATION_ENABLECHANNEL = LookupToken.pre(1341, "http://nmx.ca/05/types/Calibration/EnableChannel", true);
    /** The URI to identify a calibration frequency */
    public static final Token NMX_TYPE_CALIBRATION_FREQUENCY = LookupToken.pre(1343, "http://nmx.ca/05/types/Calibration/Frequency", true);
    /** The URI to identify a calibration pulse duration */
    public static final Token NMX_TYPE_CALIBRATION_PULSEDURATION = LookupToken.pre(1345, "http://nmx.ca/05/types/Calibration/PulseDuration", true);
    /** The URI to identify a calibration ramp duration */
    public static final Token NMX_TYPE_CALIBRATION_RAMPDURATION = LookupToken.pre(1347, "http://nmx.ca/05/types/Calibration/RampDuration", true);
    /** The URI to identify a calibration type */
    public static final Token NMX_TYPE_CALIBRATION_TYPE = LookupToken.pre(1349, "http://nmx.ca/05/types/Calibration/Type", true);
    /** The URI to identify a calibration unit pulse width */
    public static final Token NMX_TYPE_CALIBRATION_UNITPULSEWIDTH = LookupToken.pre(1351, "http://nmx.ca/05/types/Calibration/UnitPulseWidth", true);
    /** The URI to identify a calibration wait time */
    public static final Token NMX_TYPE_CALIBRATION_WAITTIME = LookupToken.pre(1353, "http://nmx.ca/05/types/Calibration/WaitTime", true);
    /** The URI to identify a calibration system */
    public static final Token NMX_TYPE_CALIBRATIONSYSTEM = LookupToken.pre(1355, "http://nmx.ca/05/types/CalibrationSystem", true);
    /** The URI to identify a contribute LED colour flag */
    public static final Token NMX_TYPE_CONTRIBUTELEDCOLOUR = LookupToken.pre(1357, "http://nmx.ca/05/types/ContributeLedColour", true);
    /** The URI to identify a duty cycle */
    public static final Token NMX_TYPE_DUTYCYCLE = LookupToken.pre(1359, "http://nmx.ca/05/types/DutyCycle", true);
    /** The URI to identify a log verbosity */
    public static final Token NMX_TYPE_LOGVERBOSITY = LookupToken.pre(1361, "http://nmx.ca/05/types/LogVerbosity", true);
    /** The URI to identify a mass */
    public static final Token NMX_TYPE_MASS = LookupToken.pre(1363, "http://nmx.ca/05/types/Mass", true);
    /** The URI to identify a post data interval */
    public static final Token NMX_TYPE_POSTDATAINTERVAL = LookupToken.pre(1365, "http://nmx.ca/05/types/PostDataInterval", true);
    /** The URI to identify a running mode */
    public static final Token NMX_TYPE_RUNNINGMODE = LookupToken.pre(1367, "http://nmx.ca/05/types/RunningMode", true);
    /** The URI to identify a sensor assert value */
    public static final Token NMX_TYPE_SENSOR_ASSERTVALUE = LookupToken.pre(1369, "http://nmx.ca/05/types/Sensor/AssertValue", true);
    /** The URI to identify a sensor cal mode */
    public static final Token NMX_TYPE_SENSOR_CALMODE = LookupToken.pre(1371, "http://nmx.ca/05/types/Sensor/CalMode", true);
    /** The URI to identify a sensor control line */
    public static final Token NMX_TYPE_SENSOR_CONTROLLINE = LookupToken.pre(1373, "http://nmx.ca/06/types/Sensor/ControlLine", true);
    /** The URI to identify a sensor control pulse duration */
    public static final Token NMX_TYPE_SENSOR_CONTROLPULSEDURATION = LookupToken.pre(1375, "http://nmx.ca/05/types/Sensor/ControlPulseDuration", true);
    /** The URI to identify a sensor deassert value */
    public static final Token NMX_TYPE_SENSOR_DEASSERTVALUE = LookupToken.pre(1377, "http://nmx.ca/05/types/Sensor/DeassertValue", true);
    /** The URI to identify a sensor detect connection */
    public static final Token NMX_TYPE_SENSOR_DETECTCONNECTION = LookupToken.pre(1379, "http://nmx.ca/05/types/Sensor/DetectConnection", true);
    /** The URI to identify a sensor's mass position high threshold enable flag */
    public static final Token NMX_TYPE_SENSOR_ENABLEMASSPOSITIONHIGHTHRESHOLD = LookupToken.pre(1381, "http://nmx.ca/05/types/Sensor/EnableMassPositionHighThreshold", true);
    /** The URI to identify a sensor's mass position low threshold enable flag */
    public static final Token NMX_TYPE_SENSOR_ENABLEMASSPOSITIONLOWTHRESHOLD = LookupToken.pre(1383, "http://nmx.ca/05/types/Sensor/EnableMassPositionLowThreshold", true);
    /** The URI to identify a sensor's low threshold holdoff */
    public static final Token NMX_TYPE_SENSOR_LOWTHRESHOLDHOLDOFF = LookupToken.pre(1385, "http://nmx.ca/05/types/Sensor/LowThresholdHoldoff", true);
    /** The URI to identify a sensor mass position high threshold */
    public static final Token NMX_TYPE_SENSOR_MASSPOSITIONHIGHTHRESHOLD = LookupToken.pre(1387, "http://nmx.ca/05/types/Sensor/MassPositionHighThreshold", true);
    /** The URI to identify a sensor mass position low threshold */
    public static final Token NMX_TYPE_SENSOR_MASSPOSITIONLOWTHRESHOLD = LookupToken.pre(1389, "http://nmx.ca/05/types/Sensor/MassPositionLowThreshold", true);
    /** The URI to identify a sensor name */
    public static final Token NMX_TYPE_SENSOR_NAME = LookupToken.pre(1391, "http://nmx.ca/05/types/Sensor/Name", true);
    /** The URI to identify a sensor mass centre retry count */
    public static final Token NMX_TYPE_SENSOR_NUMMASSCENTRERETRIES = LookupToken.pre(1393, "http://nmx.ca/05/types/Sensor/NumMassCentreRetries", true);
    /** The URI to identify a sensor positive level */
    public static final Token NMX_TYPE_SENSOR_POSITIVELEVEL = LookupToken.pre(1395, "http://nmx.ca/05/types/Sensor/PositiveLevel", true);
    /** The URI to identify a sensor powered by default flag */
    public static final Token NMX_TYPE_SENSOR_POWEREDBYDEFAULT = LookupToken.pre(1397, "http://nmx.ca/05/types/Sensor/PoweredByDefault", true);
    /** The URI to identify a sensor retry interval */
    public static final Token NMX_TYPE_SENSOR_RETRYINTERVAL = LookupToken.pre(1399, "http://nmx.ca/05/types/Sensor/RetryInterval", true);

  // Units - length
  public static final Token NMX_UNIT_METRES = LookupToken.pre(1401, NMX06UNITS + "metres", true);
  public static final Token NMX_UNIT_KILOMETRES = LookupToken.pre(1403, NMX06UNITS + "kilometres", true);
  public static final Token NMX_UNIT_MILLIMETRES = LookupToken.pre(1405, NMX06UNITS + "millimetres", true);
  public static final Token NMX_UNIT_MICROMETRES = LookupToken.pre(1407, NMX06UNITS + "micrometres", true);

  // Units - frequency
  public static final Token NMX_UNIT_HERTZ = LookupToken.pre(1409, NMX06UNITS + "hertz", true);
  /**
   * The frequency units take 1409 to 1415, in steps of 2 like every unit constant up to 1477.
   */
  public static final Token NMX_UNIT_KILOHERTZ = LookupToken.pre(1411, NMX06UNITS + "kilohertz", true);
  public static final Token NMX_UNIT_MEGAHERTZ = LookupToken.pre(1413, NMX06UNITS + "megahertz", true);
  public static final Token NMX_UNIT_GIGAHERTZ = LookupToken.pre(1415, NMX06UNITS + "gigahertz", true);

  // Units - velocity and acceleration
  public static final Token NMX_UNIT_METRES_PER_SECOND = LookupToken.pre(1417, NMX06UNITS + "metresPerSecond", true);
  public static final Token NMX_UNIT_METRES_PER_SECOND_SQUARED = LookupToken.pre(1419, NMX06UNITS + "metresPerSecondSquared", true);
  /**
   * standardGravity, at 1421, is listed with the acceleration units.
   */
  public static final Token NMX_UNIT_STANDARDGRAVITY = LookupToken.pre(1421, NMX06UNITS + "standardGravity", true);

  // Units - data size and rate
  public static final Token NMX_UNIT_BYTES = LookupToken.pre(1423, NMX06UNITS + "bytes", true);
  /**
   * The data sizes take 1423 to 1429, followed by the rate unit bitsPerSecond at 1431.
   */
  public static final Token NMX_UNIT_KILOBYTES = LookupToken.pre(1425, NMX06UNITS + "kilobytes", true);
  public static final Token NMX_UNIT_MEGABYTES = LookupToken.pre(1427, NMX06UNITS + "megabytes", true);
  public static final Token NMX_UNIT_GIGABYTES = LookupToken.pre(1429, NMX06UNITS + "gigabytes", true);
  public static final Token NMX_UNIT_BITS_PER_SECOND = LookupToken.pre(1431, NMX06UNITS + "bitsPerSecond", true);

  // Units - time
  public static final Token NMX_UNIT_DAYS = LookupToken.pre(1433, NMX06UNITS + "days", true);
  /**
   * The time units take 1433 to 1445, from largest to smallest: days, hours, minutes, seconds,
   * then milli-, micro- and nanoseconds.
   */
  public static final Token NMX_UNIT_HOURS = LookupToken.pre(1435, NMX06UNITS + "hours", true);
  public static final Token NMX_UNIT_MINUTES = LookupToken.pre(1437, NMX06UNITS + "minutes", true);
  public static final Token NMX_UNIT_SECONDS = LookupToken.pre(1439, NMX06UNITS + "seconds", true);
  public static final Token NMX_UNIT_MILLISECONDS = LookupToken.pre(1441, NMX06UNITS + "milliseconds", true);
  public static final Token NMX_UNIT_MICROSECONDS = LookupToken.pre(1443, NMX06UNITS + "microseconds", true);
  public static final Token NMX_UNIT_NANOSECONDS = LookupToken.pre(1445, NMX06UNITS + "nanoseconds", true);

  // Units - voltage and sensitivity
  public static final Token NMX_UNIT_VOLTS = LookupToken.pre(1447, NMX06UNITS + "volts", true);
  /**
   * The voltage units; the two sensitivity units at 1453 and 1455 combine volts with the velocity
   * and acceleration names.
   */
  public static final Token NMX_UNIT_MILLIVOLTS = LookupToken.pre(1449, NMX06UNITS + "millivolts", true);
  public static final Token NMX_UNIT_MICROVOLTS = LookupToken.pre(1451, NMX06UNITS + "microvolts", true);
  public static final Token NMX_UNIT_VOLTS_PER_METRE_PER_SECOND = LookupToken.pre(1453, NMX06UNITS + "voltsPerMetrePerSecond", true);
  public static final Token NMX_UNIT_VOLTS_PER_METRE_PER_SECOND_SQUARED = LookupToken.pre(1455, NMX06UNITS + "voltsPerMetrePerSecondSquared", true);

  // Units - current
  public static final Token NMX_UNIT_AMPS = LookupToken.pre(1457, NMX06UNITS + "amps", true);
  /**
   * The current units take 1457 to 1461.
   */
  public static final Token NMX_UNIT_MILLIAMPS = LookupToken.pre(1459, NMX06UNITS + "milliamps", true);
  public static final Token NMX_UNIT_MICROAMPS = LookupToken.pre(1461, NMX06UNITS + "microamps", true);

  // Units - signal level
  public static final Token NMX_UNIT_ANTENNA_MEASUREMENT_UNIT = LookupToken.pre(1463, NMX06UNITS + "antennaMeasurementUnit", true);
  public static final Token NMX_UNIT_DECIBELS = LookupToken.pre(1465, NMX06UNITS + "decibels", true);

  // Units - temperature and angle
  public static final Token NMX_UNIT_CELSIUS = LookupToken.pre(1467, NMX06UNITS + "celsius", true);
  /**
   * degrees and microdegrees take 1469 and 1471, after celsius at 1467.
   */
  public static final Token NMX_UNIT_DEGREES = LookupToken.pre(1469, NMX06UNITS + "degrees", true);
  public static final Token NMX_UNIT_MICRODEGREES = LookupToken.pre(1471, NMX06UNITS + "microdegrees", true);

  // Units - power
  public static final Token NMX_UNIT_WATTS = LookupToken.pre(1473, NMX06UNITS + "watts", true);
  public static final Token NMX_UNIT_MILLIWATTS = LookupToken.pre(1475, NMX06UNITS + "milliwatts", true);
  /**
   * The last unit in this run, 1477; the next number used in this class is 2275.
   */
  public static final Token NMX_UNIT_MICROWATTS = LookupToken.pre(1477, NMX06UNITS + "microwatts", true);

    /**
     * From 2275 the numbers return to odd steps of 2. Short resource keys (flag false) mix with
     * version-07 to 09 URIs (flag true), often in key/type pairs such as
     * streamingData/enable/soh/arm at 2279 and its type URI at 2283.
     */
    public final static Token RESOURCE_STOREREGISTRY_ACTIVE_SPECIFICATION_DATE = LookupToken.pre(2275, "storeRegistry/active/specificationDate", false);
    public final static Token NMX_STORE_SPECIFICATION_TYPE_DIRECTORY = LookupToken.pre(2277, "http://nmx.ca/07/storeRegistry/specificationType/directory", true);
    public final static Token RESOURCE_STREAMINGDATA_ENABLE_SOH_ARM = LookupToken.pre(2279, "streamingData/enable/soh/arm", false);
    public final static Token RESOURCE_STREAMINGDATA_NAME = LookupToken.pre(2281, "streamingData/name", false);
    /**
     * The version-08 type URI named like the key at 2279; streamingData/name at 2281 sits between
     * them.
     */
    public final static Token NMX_TYPE_STREAMINGDATA_ENABLE_SOH_ARM = LookupToken.pre(2283, "http://nmx.ca/08/types/StreamingData/Enable/Soh/Arm", true);
    /**
     * A literal equal to NMX07TYPES + "Label".
     */
    public final static Token NMX_TYPE_LABEL = LookupToken.pre(2285, "http://nmx.ca/07/types/Label", true);
    public final static Token RESOURCE_CONTROLLER_IPADDRESS = LookupToken.pre(2287, "controller/ipAddress", false);
    /**
     * The winStreaming/channelId key at 2289 is directly followed by its type URI at 2291. The
     * same key-then-type order repeats for logLocation, baseDirectory and autoRefresh at 2293 to
     * 2303.
     */
    public final static Token RESOURCE_WINSTREAMING_CHANNELID = LookupToken.pre(2289, "winStreaming/channelId", false);
    public final static Token NMX_TYPE_WINSTREAMING_CHANNELID = LookupToken.pre(2291, "http://nmx.ca/07/types/WinStreaming/ChannelId", true);
    public final static Token RESOURCE_SYSTEM_LOGLOCATION = LookupToken.pre(2293, "system/logLocation", false);
    public final static Token NMX_TYPE_LOGLOCATION = LookupToken.pre(2295, "http://nmx.ca/07/types/LogLocation", true);
    public final static Token RESOURCE_SYSTEM_BASEDIRECTORY = LookupToken.pre(2297, "system/baseDirectory", false);
    public final static Token NMX_TYPE_BASEDIRECTORY = LookupToken.pre(2299, "http://nmx.ca/07/types/BaseDirectory", true);
    public final static Token RESOURCE_UI_AUTOREFRESH = LookupToken.pre(2301, "ui/autoRefresh", false);
    public final static Token NMX_TYPE_AUTOREFRESH = LookupToken.pre(2303, "http://nmx.ca/07/types/AutoRefresh", true);
    /**
     * The four SEED name types at 2305 to 2311 come before their resource keys at 2313 to 2323.
     * There is one channel type but three channel keys.
     */
    public final static Token NMX_TYPE_SEED_NETWORK_NAME = LookupToken.pre(2305, "http://nmx.ca/07/types/Seed/NetworkName", true);
    public final static Token NMX_TYPE_SEED_STATION_NAME = LookupToken.pre(2307, "http://nmx.ca/07/types/Seed/StationName", true);
    public final static Token NMX_TYPE_SEED_LOCATION = LookupToken.pre(2309, "http://nmx.ca/07/types/Seed/Location", true);
    public final static Token NMX_TYPE_SEED_CHANNEL_NAME = LookupToken.pre(2311, "http://nmx.ca/07/types/Seed/ChannelName", true);
    public final static Token RESOURCE_SEED_NETWORK = LookupToken.pre(2313, "seed/networkName", false);
    public final static Token RESOURCE_SEED_STATION = LookupToken.pre(2315, "seed/stationName", false);
    public final static Token RESOURCE_SEED_LOCATION = LookupToken.pre(2317, "seed/location", false);
    /**
     * The key text is "seed/channelName", although the field is named CHANNEL1. The second and
     * third keys insert the digit: "seed/channel2Name" and "seed/channel3Name".
     */
    public final static Token RESOURCE_SEED_CHANNEL1 = LookupToken.pre(2319, "seed/channelName", false);
    public final static Token RESOURCE_SEED_CHANNEL2 = LookupToken.pre(2321, "seed/channel2Name", false);
    public final static Token RESOURCE_SEED_CHANNEL3 = LookupToken.pre(2323, "seed/channel3Name", false);
    public final static Token RESOURCE_DIGITIZER_CALIBRATION_NAME = LookupToken.pre(2325, "digitizer/calibration/name", false);
    /**
     * calibrationLibrary and its active and table sub-keys take 2327 to 2331, followed by the
     * library type URI at 2333.
     */
    public final static Token RESOURCE_CALIBRATIONLIBRARY = LookupToken.pre(2327, "calibrationLibrary", false);
    public final static Token RESOURCE_CALIBRATIONLIBRARY_ACTIVE = LookupToken.pre(2329, "calibrationLibrary/active", false);
    public final static Token RESOURCE_CALIBRATIONLIBRARY_TABLE = LookupToken.pre(2331, "calibrationLibrary/table", false);
    public final static Token NMX_TYPE_CALIBRATIONLIBRARY = LookupToken.pre(2333, "http://nmx.ca/07/types/CalibrationLibrary", true);
    public final static Token NMX_TYPE_DEFAULT_SCNL_TABLE_FILE_NAME = LookupToken.pre(2335, "http://nmx.ca/07/types/Project/DefaultScnlTableFileName", true);
    /**
     * A version-07 data type URI; the IP address data type at 1147 uses version 06.
     */
    public final static Token DATATYPE_LOCATION = LookupToken.pre(2337, "http://nmx.ca/07/dataType/location", true);
    /**
     * From 2339 to 2369 the keys are single words or camel-case names without slashes.
     * projectLibrary/table/entry at 2371 is the exception.
     */
    public final static Token RESOURCE_PROJECT_TIMERANGE = LookupToken.pre(2339, "projectTimeRange", false);
    public final static Token RESOURCE_CHANNEL = LookupToken.pre(2341, "channel", false);
    public final static Token RESOURCE_INSTRUMENT = LookupToken.pre(2343, "instrument", false);
    public final static Token RESOURCE_STATUS_STORE = LookupToken.pre(2345, "projectStoreStatus", false);
    public final static Token RESOURCE_STATUS = LookupToken.pre(2347, "status", false);
    public final static Token RESOURCE_COMPLETE = LookupToken.pre(2349, "complete", false);
    public final static Token RESOURCE_NUMBER_RETRIES = LookupToken.pre(2351, "numberRetries", false);
    /**
     * The short key "channelName" differs from the full URI NMX_TERMS_CHANNEL_NAME at 17, which
     * ends in the same word.
     */
    public final static Token RESOURCE_CHANNEL_NAME = LookupToken.pre(2353, "channelName", false);
    /**
     * The short key "instrumentId"; NMX_TERMS_INSTRUMENT_ID at 225 is the URI ending in the same
     * word.
     */
    public final static Token RESOURCE_INSTRUMENT_ID = LookupToken.pre(2355, "instrumentId", false);
    public final static Token RESOURCE_STORE_ID = LookupToken.pre(2357, "storeId", false);
    public final static Token RESOURCE_PROJECT_ID = LookupToken.pre(2359, "projectId", false);
    public final static Token RESOURCE_FAILURE_RANGES = LookupToken.pre(2361, "failureRanges", false);
    public final static Token RESOURCE_NOTAVAILABLE_RANGES = LookupToken.pre(2363, "notAvailableRanges", false);
    public final static Token RESOURCE_LAST_RUN_TIME = LookupToken.pre(2365, "lastRunTime", false);
    public final static Token RESOURCE_PROJECT_STATUS_MESSAGE = LookupToken.pre(2367, "projectStatusMessage", false);
    public final static Token RESOURCE_DOWNLOADED_RANGES = LookupToken.pre(2369, "downloadedRanges", false);
    public final static Token RESOURCE_PROJECT_LIBRARY_TABLE_ENTRY = LookupToken.pre(2371, "projectLibrary/table/entry", false);
    /**
     * validator/defaultView and its /seq variant are single keys spelling out SUFFIX_VALIDATOR,
     * SUFFIX_DEFAULTVIEW and SUFFIX_SEQUENCE (1167, 1165, 1169) joined by slashes.
     */
    public final static Token SUFFIX_VALIDATOR_DEFAULTVIEW = LookupToken.pre(2373, "validator/defaultView", false);
    public final static Token SUFFIX_VALIDATOR_DEFAULTVIEW_SEQ = LookupToken.pre(2375, "validator/defaultView/seq", false);
    /**
     * The validator URIs take 2377 and 2379, both on version 06.
     */
    public final static Token VALIDATOR_BOOLEAN = LookupToken.pre(2377, "http://nmx.ca/06/validator/boolean", true);
    public final static Token VALIDATOR_URL = LookupToken.pre(2379, "http://nmx.ca/06/validator/url", true);
    /**
     * Equal to XSD + "fractionDigits".
     */
    public final static Token XSD_FRACTIONDIGITS = LookupToken.pre(2381, "http://www.w3.org/2001/XMLSchema#fractionDigits", true);
    /**
     * The LNB and BUC power-status keys at 2383 and 2385 are interleaved with the main-power and
     * watchdog keys up to 2399, not grouped by device. The modem/externalRfLink base keys come
     * later, from 0xa7b (2683).
     */
    public final static Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_POWER_STATUS = LookupToken.pre(2383, "modem/externalRfLink/lnb/power/status", false);
    public final static Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_POWER_STATUS = LookupToken.pre(2385, "modem/externalRfLink/buc/power/status", false);
    public final static Token RESOURCE_MAINPWR_POWER_STATUS = LookupToken.pre(2387, "mainPwr/power/status", false);
    public final static Token NMX_TYPE_WATCHENTRYLIBRARY = LookupToken.pre(2389, "http://nmx.ca/09/types/WatchEntryLibrary", true);
    public final static Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_CURRENT = LookupToken.pre(2391, "modem/externalRfLink/lnb/current", false);
    /**
     * The watchdog/statusFileLocation key takes 2393; NMX_TYPE_WATCHDOG_STATUSFILELOCATION appears
     * later at 2505.
     */
    public final static Token RESOURCE_WATCHDOG_STATUSFILELOCATION = LookupToken.pre(2393, "watchdog/statusFileLocation", false);
    public final static Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_CURRENT = LookupToken.pre(2395, "modem/externalRfLink/buc/current", false);
    /**
     * The bare mainPwr key at 2397 is numbered after its sub-key mainPwr/power/status (2387) and
     * before mainPwr/current (2399).
     */
    public final static Token RESOURCE_MAINPWR = LookupToken.pre(2397, "mainPwr", false);
    public final static Token RESOURCE_MAINPWR_CURRENT = LookupToken.pre(2399, "mainPwr/current", false);
    /**
     * The single-word key "timing", separate from the label "Timing" at 635 and the type URI at
     * 181.
     */
    public final static Token RESOURCE_TIMING = LookupToken.pre(2401, "timing", false);
    /**
     * streamingData/timeSeriesEnable at 2403 is the last key before the TDMA statistics blocks.
     */
    public final static Token RESOURCE_STREAMINGDATA_TIMESERIES_ENABLE = LookupToken.pre(2403, "streamingData/timeSeriesEnable", false);

    // TDMA transmit slot statistics
    public final static Token RESOURCE_TDMA_TXSLOT_TOTAL_BURSTS = LookupToken.pre(2405, "modem/tdma/slot/txStats/totalBursts", false);
    /**
     * The nine transmit statistics keys at 2405 to 2421 are listed in the same order as their type
     * URIs at 2513 to 2529 and their labels at 2531 to 2547. Each type is its key plus 108, and
     * each label its type plus 18.
     */
    public final static Token RESOURCE_TDMA_TXSLOT_NO_LOCKS = LookupToken.pre(2407, "modem/tdma/slot/txStats/burstsPllFailedToLock", false);
    public final static Token RESOURCE_TDMA_TXSLOT_LOST_LOCKS = LookupToken.pre(2409, "modem/tdma/slot/txStats/burstsPllLostLock", false);
    public final static Token RESOURCE_TDMA_TXSLOT_BAD_PWR = LookupToken.pre(2411, "modem/tdma/slot/txStats/burstsOutsidePowerLimits", false);
    public final static Token RESOURCE_TDMA_TXSLOT_TOTAL_PKTS = LookupToken.pre(2413, "modem/tdma/slot/txStats/transmittedPackets", false);
    public final static Token RESOURCE_TDMA_TXSLOT_FILLER_PKTS = LookupToken.pre(2415, "modem/tdma/slot/txStats/fillerPackets", false);
    public final static Token RESOURCE_TDMA_TXSLOT_DISCARDED_PKTS = LookupToken.pre(2417, "modem/tdma/slot/txStats/discardedPackets", false);
    public final static Token RESOURCE_TDMA_TXSLOT_FILLER_BYTES = LookupToken.pre(2419, "modem/tdma/slot/txStats/fillerBytes", false);
    public final static Token RESOURCE_TDMA_TXSLOT_TOTAL_BYTES = LookupToken.pre(2421, "modem/tdma/slot/txStats/totalBytes", false);

    // TDMA receive slot statistics
    public final static Token RESOURCE_TDMA_RXSLOT_BURST_STATE = LookupToken.pre(2423, "modem/tdma/slot/rxStats/burstState", false);
    /**
     * The 22 receive statistics keys at 2423 to 2465 match, in order, the 22
     * NMX_TYPE_TDMA_RXSLOT_* URIs at 2549 to 2591 and the 22 labels at 2593 to 2635. Each type is
     * its key plus 126, and each label its type plus 44.
     */
    public final static Token RESOURCE_TDMA_RXSLOT_CARRIER_OFFSET = LookupToken.pre(2425, "modem/tdma/slot/rxStats/carrierOffset", false);
    public final static Token RESOURCE_TDMA_RXSLOT_SYMBOL_OFFSET = LookupToken.pre(2427, "modem/tdma/slot/rxStats/symbolOffset", false);
    /**
     * The field named DQT_AGC_GAIN holds the key ending in "quadratureTunerAgc", and DCL_AGC_GAIN
     * the one ending in "costasLoopAgc". Their labels at 0xa27 and 0xa29 read "Quadrature Tuner
     * AGC" and "Costas Loop AGC".
     */
    public final static Token RESOURCE_TDMA_RXSLOT_DQT_AGC_GAIN = LookupToken.pre(2429, "modem/tdma/slot/rxStats/quadratureTunerAgc", false);
    public final static Token RESOURCE_TDMA_RXSLOT_DCL_AGC_GAIN = LookupToken.pre(2431, "modem/tdma/slot/rxStats/costasLoopAgc", false);
    public final static Token RESOURCE_TDMA_RXSLOT_RECEIVE_POWER = LookupToken.pre(2433, "modem/tdma/slot/rxStats/receivePower", false);
    public final static Token RESOURCE_TDMA_RXSLOT_GOOD_BURSTS = LookupToken.pre(2435, "modem/tdma/slot/rxStats/goodBursts", false);
    public final static Token RESOURCE_TDMA_RXSLOT_BAD_BURSTS = LookupToken.pre(2437, "modem/tdma/slot/rxStats/badBursts", false);
    /**
     * The receive key burstsPllLostLock at 2439 has the same last segment as the transmit key at
     * 2409; only the rxStats/txStats segment tells them apart.
     */
    public final static Token RESOURCE_TDMA_RXSLOT_BURSTS_LOST_LOCK = LookupToken.pre(2439, "modem/tdma/slot/rxStats/burstsPllLostLock", false);
    public final static Token RESOURCE_TDMA_RXSLOT_QUEUED_PKTS = LookupToken.pre(2441, "modem/tdma/slot/rxStats/queuedPackets", false);
    public final static Token RESOURCE_TDMA_RXSLOT_LOOPBACK_PKTS = LookupToken.pre(2443, "modem/tdma/slot/rxStats/loopbackPackets", false);
    public final static Token RESOURCE_TDMA_RXSLOT_FILLER_PKTS = LookupToken.pre(2445, "modem/tdma/slot/rxStats/fillerPackets", false);
    public final static Token RESOURCE_TDMA_RXSLOT_BAD_CRC_PKTS = LookupToken.pre(2447, "modem/tdma/slot/rxStats/badCrcPackets", false);
    public final static Token RESOURCE_TDMA_RXSLOT_FILLER_BYTES = LookupToken.pre(2449, "modem/tdma/slot/rxStats/fillerBytes", false);
    public final static Token RESOURCE_TDMA_RXSLOT_DISCARDED_BYTES = LookupToken.pre(2451, "modem/tdma/slot/rxStats/discardedBytes", false);
    public final static Token RESOURCE_TDMA_RXSLOT_TOTAL_BYTES = LookupToken.pre(2453, "modem/tdma/slot/rxStats/totalBytes", false);
    public final static Token RESOURCE_TDMA_RXSLOT_PACKET_ERRORS = LookupToken.pre(2455, "modem/tdma/slot/rxStats/packetCreationErrors", false);
    public final static Token RESOURCE_TDMA_RXSLOT_QUEUE_ERRORS = LookupToken.pre(2457, "modem/tdma/slot/rxStats/packetQueuingErrors", false);
    /**
     * The FEC statistics are the last four receive keys, 2459 to 2465.
     */
    public final static Token RESOURCE_TDMA_RXSLOT_FEC_TOTAL_BLOCKS = LookupToken.pre(2459, "modem/tdma/slot/rxStats/fecTotalBlocks", false);
    public final static Token RESOURCE_TDMA_RXSLOT_FEC_BLOCK_ERRORS = LookupToken.pre(2461, "modem/tdma/slot/rxStats/fecBlockErrors", false);
    public final static Token RESOURCE_TDMA_RXSLOT_FEC_BITS_CORRECTED = LookupToken.pre(2463, "modem/tdma/slot/rxStats/fecBitsCorrected", false);
    public final static Token RESOURCE_TDMA_RXSLOT_FEC_CHECKSUMS_FAILED = LookupToken.pre(2465, "modem/tdma/slot/rxStats/fecChecksumsFailed", false);

    // TDMA burst states
    public final static Token NMX_TDMA_BURST_STATE_NO_CARRIER = LookupToken.pre(2467, "http://nmx.ca/08/tdma/burstState/noCarrier", true);
    public final static Token NMX_TDMA_BURST_STATE_CARRIER_FOUND = LookupToken.pre(2469, "http://nmx.ca/08/tdma/burstState/carrierFound", true);
    public final static Token NMX_TDMA_BURST_STATE_UW_NOT_FOUND = LookupToken.pre(2471, "http://nmx.ca/08/tdma/burstState/uwNotFound", true);
    public final static Token NMX_TDMA_BURST_STATE_UW_FOUND = LookupToken.pre(2473, "http://nmx.ca/08/tdma/burstState/uwFound", true);
    public final static Token NMX_TDMA_BURST_STATE_RECEIVED_DATA = LookupToken.pre(2475, "http://nmx.ca/08/tdma/burstState/receivedData", true);

    /**
     * The retrieval/retrievalMark key at 2477 is followed by its version-08 type URI at 2479. The
     * second retrieval pair, locationName, at 0xad3 and 0xad5 (2771, 2773), puts the type first.
     */
    public final static Token RESOURCE_RETRIEVAL_RETRIEVALMARK = LookupToken.pre(2477, "retrieval/retrievalMark", false);
    public final static Token NMX_TYPE_RETRIEVAL_RETRIEVALMARK = LookupToken.pre(2479, "http://nmx.ca/08/types/Retrieval/RetrievalMark", true);
    /**
     * The ARM keys at 2481 to 2495 nest as arm, arm/log and arm/log/logEntry, then five logEntry
     * fields. Their field order (className, message, number, severity, thread) differs from the
     * ARM label order at 609 to 617, where thread comes before severity.
     */
    public final static Token RESOURCE_ARM = LookupToken.pre(2481, "arm", false);
    public final static Token RESOURCE_ARM_LOG = LookupToken.pre(2483, "arm/log", false);
    public final static Token RESOURCE_ARM_LOG_ENTRY = LookupToken.pre(2485, "arm/log/logEntry", false);
    public final static Token RESOURCE_ARM_LOG_ENTRY_CLASSNAME = LookupToken.pre(2487, "arm/log/logEntry/className", false);
    public final static Token RESOURCE_ARM_LOG_ENTRY_MESSAGE = LookupToken.pre(2489, "arm/log/logEntry/message", false);
    public final static Token RESOURCE_ARM_LOG_ENTRY_NUMBER = LookupToken.pre(2491, "arm/log/logEntry/number", false);
    public final static Token RESOURCE_ARM_LOG_ENTRY_SEVERITY = LookupToken.pre(2493, "arm/log/logEntry/severity", false);
    public final static Token RESOURCE_ARM_LOG_ENTRY_THREAD = LookupToken.pre(2495, "arm/log/logEntry/thread", false);
    /**
     * dataBuffer and its three sub-keys take 2497 to 2503.
     */
    public final static Token RESOURCE_DATABUFFER = LookupToken.pre(2497, "dataBuffer", false);
    public final static Token RESOURCE_DATABUFFER_TOTALSPACE = LookupToken.pre(2499, "dataBuffer/totalSpace", false);
    public final static Token RESOURCE_DATABUFFER_REMAININGSPACE = LookupToken.pre(2501, "dataBuffer/remainingSpace", false);
    public final static Token RESOURCE_DATABUFFER_ESTIMATEDFILLRATE = LookupToken.pre(2503, "dataBuffer/estimatedFillRate", false);
    /**
     * The version-09 type named like the watchdog/statusFileLocation key at 2393.
     */
    public final static Token NMX_TYPE_WATCHDOG_STATUSFILELOCATION = LookupToken.pre(2505, "http://nmx.ca/09/types/Watchdog/StatusFileLocation", true);
    /**
     * A version-09 watch entry type; the watch entry library type is at 2389.
     */
    public final static Token NMX_TYPE_WATCHENTRY_CHECKINTERVAL = LookupToken.pre(2507, "http://nmx.ca/09/types/WatchEntry/CheckInterval", true);
    public final static Token RESOURCE_WATCHDOG_STATUSREPORTINTERVAL = LookupToken.pre(2509, "watchdog/statusReportInterval", false);
    /**
     * The single-word key "temperature" at 2511, in lower case, separate from the label
     * "Temperature" at 601.
     */
    public final static Token RESOURCE_TEMPERATURE = LookupToken.pre(2511, "temperature", false);

    public final static Token NMX_TYPE_TDMA_TXSLOT_TOTAL_BURSTS = LookupToken.pre(2513, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/TotalBursts", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_NO_LOCKS = LookupToken.pre(2515, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/BurstsPllFailedToLock", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_LOST_LOCKS = LookupToken.pre(2517, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/BurstsPllLostLock", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_BAD_PWR = LookupToken.pre(2519, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/BurstsOutsidePowerLimits", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_TOTAL_PKTS = LookupToken.pre(2521, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/TransmittedPackets", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_FILLER_PKTS = LookupToken.pre(2523, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/FillerPackets", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_DISCARDED_PKTS = LookupToken.pre(2525, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/DiscardedPackets", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_FILLER_BYTES = LookupToken.pre(2527, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/FillerBytes", true);
    public final static Token NMX_TYPE_TDMA_TXSLOT_TOTAL_BYTES = LookupToken.pre(2529, "http://nmx.ca/08/types/Modem/Tdma/Slot/Transmit/TotalBytes", true);

    // display labels for the TDMA transmit slot statistics
    public final static Token LABEL_TDMA_TXSLOT_TOTAL_BURSTS = LookupToken.pre(2531, "Total Bursts", true);
    public final static Token LABEL_TDMA_TXSLOT_NO_LOCKS = LookupToken.pre(2533, "Bursts PLL Failed To Lock", true);
    public final static Token LABEL_TDMA_TXSLOT_LOST_LOCKS = LookupToken.pre(2535, "Bursts PLL Lost Lock", true);
    public final static Token LABEL_TDMA_TXSLOT_BAD_PWR = LookupToken.pre(2537, "Bursts Outside Power Limits", true);
    public final static Token LABEL_TDMA_TXSLOT_TOTAL_PKTS = LookupToken.pre(2539, "Transmitted Packets", true);
    public final static Token LABEL_TDMA_TXSLOT_FILLER_PKTS = LookupToken.pre(2541, "Filler Packets", true);
    public final static Token LABEL_TDMA_TXSLOT_DISCARDED_PKTS = LookupToken.pre(2543, "Discarded Packets", true);
    /**
     * The texts "Filler Packets", "Filler Bytes" and "Total Bytes" here reappear in the receive
     * labels at 0xa37, 0xa3b and 0xa3f, each under its own number.
     */
    public final static Token LABEL_TDMA_TXSLOT_FILLER_BYTES = LookupToken.pre(2545, "Filler Bytes", true);
    public final static Token LABEL_TDMA_TXSLOT_TOTAL_BYTES = LookupToken.pre(2547, "Total Bytes", true);

    /**
     * The first three receive type URIs use decimal numbers (2549 to 2553); the rest of the run
     * continues in hexadecimal from 0x9fb.
     */
    public final static Token NMX_TYPE_TDMA_RXSLOT_BURST_STATE = LookupToken.pre(2549, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/BurstState", true);
    public final static Token NMX_TYPE_TDMA_RXSLOT_CARRIER_OFFSET = LookupToken.pre(2551, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/CarrierOffset", true);
    public final static Token NMX_TYPE_TDMA_RXSLOT_SYMBOL_OFFSET = LookupToken.pre(2553, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/SymbolOffset", true);

	/**
	 * 0x9fb is 2555, so the hexadecimal literals continue the decimal sequence in steps of 2 after
	 * 2553. Java reads 0x literals as ordinary int values, so only the spelling changes.
	 */
	public static final Token NMX_TYPE_TDMA_RXSLOT_DQT_AGC_GAIN = LookupToken.pre( 0x9fb, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/QuadratureTunerAgc", true );
	/**
	 * 0x9fd = 2557.
	 */
	public static final Token NMX_TYPE_TDMA_RXSLOT_DCL_AGC_GAIN = LookupToken.pre( 0x9fd, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/CostasLoopAgc", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_RECEIVE_POWER = LookupToken.pre( 0x9ff, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/ReceivePower", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_GOOD_BURSTS = LookupToken.pre( 0xa01, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/GoodBursts", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_BAD_BURSTS = LookupToken.pre( 0xa03, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/BadBursts", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_BURSTS_LOST_LOCK = LookupToken.pre( 0xa05, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/BurstsPllLostLock", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_QUEUED_PKTS = LookupToken.pre( 0xa07, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/QueuedPackets", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_LOOPBACK_PKTS = LookupToken.pre( 0xa09, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/LoopbackPackets", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FILLER_PKTS = LookupToken.pre( 0xa0b, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FillerPackets", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_BAD_CRC_PKTS = LookupToken.pre( 0xa0d, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/BadCrcPackets", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FILLER_BYTES = LookupToken.pre( 0xa0f, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FillerBytes", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_DISCARDED_BYTES = LookupToken.pre( 0xa11, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/DiscardedBytes", true );
	/**
	 * 0xa13 = 2579.
	 */
	public static final Token NMX_TYPE_TDMA_RXSLOT_TOTAL_BYTES = LookupToken.pre( 0xa13, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/TotalBytes", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_PACKET_ERRORS = LookupToken.pre( 0xa15, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/PacketCreationErrors", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_QUEUE_ERRORS = LookupToken.pre( 0xa17, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/PacketQueuingErrors", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_TOTAL_BLOCKS = LookupToken.pre( 0xa19, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecTotalBlocks", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_BLOCK_ERRORS = LookupToken.pre( 0xa1b, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecBlockErrors", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_BITS_CORRECTED = LookupToken.pre( 0xa1d, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecBitsCorrected", true );
	/**
	 * 0xa1f = 2591 is the last receive type; the labels start two higher, at 0xa21 = 2593.
	 */
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_CHECKSUMS_FAILED = LookupToken.pre( 0xa1f, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecChecksumsFailed", true );

	/**
	 * The receive labels follow the receive types in the same order, each label being its type
	 * plus 44 (0x2c); 0xa21 (2593) matches the burst-state type at 2549.
	 */
	public static final Token LABEL_TDMA_RXSLOT_BURST_STATE = LookupToken.pre( 0xa21, "Burst State", true );
	public static final Token LABEL_TDMA_RXSLOT_CARRIER_OFFSET = LookupToken.pre( 0xa23, "Carrier Offset", true );
	public static final Token LABEL_TDMA_RXSLOT_SYMBOL_OFFSET = LookupToken.pre( 0xa25, "Symbol Offset", true );
	public static final Token LABEL_TDMA_RXSLOT_DQT_AGC_GAIN = LookupToken.pre( 0xa27, "Quadrature Tuner AGC", true );
	public static final Token LABEL_TDMA_RXSLOT_DCL_AGC_GAIN = LookupToken.pre( 0xa29, "Costas Loop AGC", true );
	public static final Token LABEL_TDMA_RXSLOT_RECEIVE_POWER = LookupToken.pre( 0xa2b, "Receive Power", true );
	public static final Token LABEL_TDMA_RXSLOT_GOOD_BURSTS = LookupToken.pre( 0xa2d, "Good Bursts", true );
	public static final Token LABEL_TDMA_RXSLOT_BAD_BURSTS = LookupToken.pre( 0xa2f, "Bad Bursts", true );
	public static final Token LABEL_TDMA_RXSLOT_BURSTS_LOST_LOCK = LookupToken.pre( 0xa31, "Bursts Pll Lost Lock", true );
	public static final Token LABEL_TDMA_RXSLOT_QUEUED_PKTS = LookupToken.pre( 0xa33, "Queued Packets", true );
	public static final Token LABEL_TDMA_RXSLOT_LOOPBACK_PKTS = LookupToken.pre( 0xa35, "Loopback Packets", true );
	/**
	 * Same text, "Filler Packets", as LABEL_TDMA_TXSLOT_FILLER_PKTS at 2541, under the number
	 * 0xa37 = 2615.
	 */
	public static final Token LABEL_TDMA_RXSLOT_FILLER_PKTS = LookupToken.pre( 0xa37, "Filler Packets", true );
	public static final Token LABEL_TDMA_RXSLOT_BAD_CRC_PKTS = LookupToken.pre( 0xa39, "Bad Crc Packets", true );
	public static final Token LABEL_TDMA_RXSLOT_FILLER_BYTES = LookupToken.pre( 0xa3b, "Filler Bytes", true );
	public static final Token LABEL_TDMA_RXSLOT_DISCARDED_BYTES = LookupToken.pre( 0xa3d, "Discarded Bytes", true );
	/**
	 * Same text, "Total Bytes", as the transmit label at 2547; here the number is 0xa3f = 2623.
	 */
	public static final Token LABEL_TDMA_RXSLOT_TOTAL_BYTES = LookupToken.pre( 0xa3f, "Total Bytes", true );
	public static final Token LABEL_TDMA_RXSLOT_PACKET_ERRORS = LookupToken.pre( 0xa41, "Packet Creation Errors", true );
	public static final Token LABEL_TDMA_RXSLOT_QUEUE_ERRORS = LookupToken.pre( 0xa43, "Packet Queuing Errors", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_TOTAL_BLOCKS = LookupToken.pre( 0xa45, "FEC Total Blocks", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_BLOCK_ERRORS = LookupToken.pre( 0xa47, "FEC Block Errors", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_BITS_CORRECTED = LookupToken.pre( 0xa49, "FEC Bits Corrected", true );
	/**
	 * 0xa4b = 2635 is the last receive label.
	 */
	public static final Token LABEL_TDMA_RXSLOT_FEC_CHECKSUMS_FAILED = LookupToken.pre( 0xa4b, "FEC Checksums Failed", true );

	/**
	 * From 0xa4d (2637) the modem hierarchy is declared as key/type pairs, key first: modem
	 * (0xa4d, 0xa4f), modem/tdma (0xa51, 0xa53) and modem/tdma/slot (0xa55, 0xa57), then the
	 * rxStats and txStats sub-keys.
	 */
	public static final Token RESOURCE_MODEM = LookupToken.pre( 0xa4d, "modem", false );
	public static final Token NMX_TYPE_MODEM = LookupToken.pre( 0xa4f, "http://nmx.ca/08/types/Modem", true );

	public static final Token RESOURCE_MODEM_TDMA = LookupToken.pre( 0xa51, "modem/tdma", false );
	public static final Token NMX_TYPE_MODEM_TDMA = LookupToken.pre( 0xa53, "http://nmx.ca/08/types/Modem/Tdma", true );

	public static final Token RESOURCE_MODEM_TDMA_SLOT = LookupToken.pre( 0xa55, "modem/tdma/slot", false );
	public static final Token NMX_TYPE_MODEM_TDMA_SLOT = LookupToken.pre( 0xa57, "http://nmx.ca/08/types/Modem/Tdma/Slot", true );
	/**
	 * The label "Slot" at 0xa59 (2649) sits between the slot pair and the rxStats pair, so rxStats
	 * starts at 0xa5b.
	 */
	public static final Token LABEL_MODEM_TDMA_SLOT = LookupToken.pre( 0xa59, "Slot", true );

	public static final Token RESOURCE_MODEM_TDMA_SLOT_RXSTATS = LookupToken.pre( 0xa5b, "modem/tdma/slot/rxStats", false );
	/**
	 * The type name is ReceiveStatistics while the key segment is rxStats; the transmit pair below
	 * uses TransmitStatistics and txStats.
	 */
	public static final Token NMX_TYPE_MODEM_TDMA_SLOT_RXSTATS = LookupToken.pre( 0xa5d, "http://nmx.ca/08/types/Modem/Tdma/Slot/ReceiveStatistics", true );

	public static final Token RESOURCE_MODEM_TDMA_SLOT_TXSTATS = LookupToken.pre( 0xa5f, "modem/tdma/slot/txStats", false );
	public static final Token NMX_TYPE_MODEM_TDMA_SLOT_TXSTATS = LookupToken.pre( 0xa61, "http://nmx.ca/08/types/Modem/Tdma/Slot/TransmitStatistics", true );

	/**
	 * The dBm unit uses the version-08 units path and number 0xa63 = 2659; the other NMX_UNIT_*
	 * constants are on version 06.
	 */
	public static final Token NMX_UNIT_DB_MILLIWATTS = LookupToken.pre( 0xa63, "http://nmx.ca/08/units/dbm", true );

	/**
	 * The modulation type URIs at 0xa65 to 0xa69 (2661 to 2665) share one prefix. The
	 * commissioning-mode modulationType key is at 0xaa1 (2721).
	 */
	public static final Token NMX_MODEM_MODULATIONTYPE_CW = LookupToken.pre( 0xa65, "http://nmx.ca/08/modem/modulationType/cw", true );
	public static final Token NMX_MODEM_MODULATIONTYPE_BPSK = LookupToken.pre( 0xa67, "http://nmx.ca/08/modem/modulationType/bpsk", true );
	public static final Token NMX_MODEM_MODULATIONTYPE_QPSK = LookupToken.pre( 0xa69, "http://nmx.ca/08/modem/modulationType/qpsk", true );

	/**
	 * The five loopback-point URIs take 0xa6b to 0xa73 (2667 to 2675). The
	 * modem/tdmaMode/loopbackPoint key is at 0xaa3 (2723).
	 */
	public static final Token NMX_MODEM_LOOPBACKPOINT_SATELLITE = LookupToken.pre( 0xa6b, "http://nmx.ca/08/modem/loopbackPoint/satellite", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_LTT = LookupToken.pre( 0xa6d, "http://nmx.ca/08/modem/loopbackPoint/ltt", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_LBAND = LookupToken.pre( 0xa6f, "http://nmx.ca/08/modem/loopbackPoint/lBand", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_BOARD = LookupToken.pre( 0xa71, "http://nmx.ca/08/modem/loopbackPoint/board", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_FPGA = LookupToken.pre( 0xa73, "http://nmx.ca/08/modem/loopbackPoint/fpga", true );

	/**
	 * The power-mode URIs take 0xa75 to 0xa79 (2677 to 2681). The BUC and LNB power-mode keys at
	 * 0xaa5 and 0xaa7 both end in "PowerMode".
	 */
	public static final Token NMX_MODEM_POWERMODE_AUTOMATIC = LookupToken.pre( 0xa75, "http://nmx.ca/08/modem/powerMode/automatic", true );
	public static final Token NMX_MODEM_POWERMODE_ALWAYSON = LookupToken.pre( 0xa77, "http://nmx.ca/08/modem/powerMode/alwaysOn", true );
	public static final Token NMX_MODEM_POWERMODE_ALWAYSOFF = LookupToken.pre( 0xa79, "http://nmx.ca/08/modem/powerMode/alwaysOff", true );

	/**
	 * The base external RF link key is 0xa7b (2683). The BUC keys follow at 0xa7d to 0xa87 and the
	 * LNB keys at 0xa89 to 0xa8f, while the LNB and BUC power-status and current keys were
	 * assigned earlier, between 2383 and 2395.
	 */
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK = LookupToken.pre( 0xa7b, "modem/externalRfLink", false );

	/**
	 * The BUC base key plus five settings, each a direct child of modem/externalRfLink/buc.
	 */
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC = LookupToken.pre( 0xa7d, "modem/externalRfLink/buc", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_LOFREQUENCY = LookupToken.pre( 0xa7f, "modem/externalRfLink/buc/loFrequency", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_GAIN = LookupToken.pre( 0xa81, "modem/externalRfLink/buc/gain", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_MAXIMUMOUTPUTPOWER = LookupToken.pre( 0xa83, "modem/externalRfLink/buc/maximumOutputPower", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_POWERSETUPDURATION = LookupToken.pre( 0xa85, "modem/externalRfLink/buc/powerSetupDuration", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_PLLSETUPDURATION = LookupToken.pre( 0xa87, "modem/externalRfLink/buc/pllSetupDuration", false );

	/**
	 * The LNB base key at 0xa89 (2697) has three settings, against five for the BUC. One of them
	 * is maximumLoFrequencyOffset, and there are no gain or output power keys.
	 */
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB = LookupToken.pre( 0xa89, "modem/externalRfLink/lnb", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_LOFREQUENCY = LookupToken.pre( 0xa8b, "modem/externalRfLink/lnb/loFrequency", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_MAXIMUMLOFREQUENCYOFFSET = LookupToken.pre( 0xa8d, "modem/externalRfLink/lnb/maximumLoFrequencyOffset", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_POWERSETUPDURATION = LookupToken.pre( 0xa8f, "modem/externalRfLink/lnb/powerSetupDuration", false );

	/**
	 * Both loss keys are direct children of modem/externalRfLink, at 0xa91 and 0xa93 (2705, 2707).
	 */
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LOSSESAFTERBUC = LookupToken.pre( 0xa91, "modem/externalRfLink/lossesAfterBuc", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LOSSESBEFOREBUC = LookupToken.pre( 0xa93, "modem/externalRfLink/lossesBeforeBuc", false );

	/**
	 * The antenna base key and its gain take 0xa95 and 0xa97 (2709, 2711).
	 */
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_ANTENNA = LookupToken.pre( 0xa95, "modem/externalRfLink/antenna", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_ANTENNA_GAIN = LookupToken.pre( 0xa97, "modem/externalRfLink/antenna/gain", false );

	/**
	 * The commissioning-mode base key at 0xa99 (2713) has four children. The SOH payload
	 * PAYLOAD_SOH_COMMISSIONINGMODE is number 150.
	 */
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE = LookupToken.pre( 0xa99, "modem/commissioningMode", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_ENABLE = LookupToken.pre( 0xa9b, "modem/commissioningMode/enable", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_UPLINKFREQUENCY = LookupToken.pre( 0xa9d, "modem/commissioningMode/uplinkFrequency", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_UPLINKEIRP = LookupToken.pre( 0xa9f, "modem/commissioningMode/uplinkEirp", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_MODULATIONTYPE = LookupToken.pre( 0xaa1, "modem/commissioningMode/modulationType", false );

	/**
	 * The tdmaMode keys at 0xaa3 to 0xaa7 sit under "modem/tdmaMode/", a sibling of "modem/tdma/",
	 * not a child of it.
	 */
	public static final Token RESOURCE_MODEM_TDMAMODE_LOOPBACKPOINT = LookupToken.pre( 0xaa3, "modem/tdmaMode/loopbackPoint", false );
	public static final Token RESOURCE_MODEM_TDMAMODE_BUCPOWERMODE = LookupToken.pre( 0xaa5, "modem/tdmaMode/bucPowerMode", false );
	public static final Token RESOURCE_MODEM_TDMAMODE_LNBPOWERMODE = LookupToken.pre( 0xaa7, "modem/tdmaMode/lnbPowerMode", false );

	/**
	 * A version-08 firmware status URI at 0xaa9 (2729).
	 */
	public static final Token NMX_FIRMWARE_TESTCODE = LookupToken.pre( 0xaa9, "http://nmx.ca/08/firmwareStatus/testcode", true );

	/**
	 * Three more power-down reasons take 0xaab to 0xaaf (2731 to 2735) on version 08. The earlier
	 * five at 553 to 561 are on version 05, and all eight share the path alert/powerdown/reason/.
	 */
	public static final Token NMX_ALERT_POWERDOWN_REASON_HARD_REBOOT = LookupToken.pre( 0xaab, "http://nmx.ca/08/alert/powerdown/reason/hardReboot", true );
	public static final Token NMX_ALERT_POWERDOWN_REASON_SOFT_REBOOT = LookupToken.pre( 0xaad, "http://nmx.ca/08/alert/powerdown/reason/softReboot", true );
	public static final Token NMX_ALERT_POWERDOWN_REASON_RESTART_WITH_DELAY = LookupToken.pre( 0xaaf, "http://nmx.ca/08/alert/powerdown/reason/delayedRestart", true );

	/**
	 * The commit-state key and type take 0xab1 and 0xab3, followed by the two state values. The
	 * commit-state payload URI PAYLOAD_CONFIG_COMMITSTATE is number 132.
	 */
	public static final Token RESOURCE_CONFIG_COMMITSTATE = LookupToken.pre( 0xab1, "config/commitState", false );
	public static final Token NMX_TYPE_CONFIG_COMMITSTATE = LookupToken.pre( 0xab3, "http://nmx.ca/08/types/Config/CommitState", true );
	public static final Token NMX_COMMITSTATE_COMMITTED = LookupToken.pre( 0xab5, "http://nmx.ca/08/commitState/committed", true );
	public static final Token NMX_COMMITSTATE_UNCOMMITTED = LookupToken.pre( 0xab7, "http://nmx.ca/08/commitState/uncommitted", true );

	/**
	 * The ARM setting keys at 0xab9 and 0xabb (2745, 2747) are siblings of the arm/log keys at
	 * 2483 to 2495.
	 */
	public static final Token RESOURCE_ARM_LOGVERBOSITY = LookupToken.pre( 0xab9, "arm/logVerbosity", false );
	public static final Token RESOURCE_ARM_SOHREPORTINTERVAL = LookupToken.pre( 0xabb, "arm/sohReportInterval", false );

	public static final Token RESOURCE_EXTERNALNMXBUS_POWERSOURCE = LookupToken.pre( 0xabd, "externalNmxbus/powerSource", false );

	public static final Token NMX_EXTERNALNMXBUS_POWERSOURCE_REGULATEDPSU = LookupToken.pre( 0xabf, "http://nmx.ca/08/externalNmxbus/powerSource/regulatedPsu", true );
	public static final Token NMX_EXTERNALNMXBUS_POWERSOURCE_RAWBATTERY = LookupToken.pre( 0xac1, "http://nmx.ca/08/externalNmxbus/powerSource/rawBattery", true );
	public static final Token NMX_EXTERNALNMXBUS_POWERSOURCE_NONE = LookupToken.pre( 0xac3, "http://nmx.ca/08/externalNmxbus/powerSource/none", true );

	/**
	 * The four modulation-scheme URIs take 0xac5 to 0xacb (2757 to 2763). The
	 * masterHubModulationScheme key is at 0xad1 (2769).
	 */
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_BPSK12FEC = LookupToken.pre( 0xac5, "http://nmx.ca/08/modem/tdma/modulationScheme/bpsk12fec", true );
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_BPSK78FEC = LookupToken.pre( 0xac7, "http://nmx.ca/08/modem/tdma/modulationScheme/bpsk78fec", true );
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_QPSK12FEC = LookupToken.pre( 0xac9, "http://nmx.ca/08/modem/tdma/modulationScheme/qpsk12fec", true );
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_QPSK78FEC = LookupToken.pre( 0xacb, "http://nmx.ca/08/modem/tdma/modulationScheme/qpsk78fec", true );

	/**
	 * The TDMA initialization keys take 0xacd to 0xad1 (2765 to 2769), under
	 * modem/tdma/initialization/.
	 */
	public static final Token RESOURCE_MODEM_TDMA_INITIALIZATION_UPLINKFREQUENCY = LookupToken.pre( 0xacd, "modem/tdma/initialization/uplinkFrequency", false );
	public static final Token RESOURCE_MODEM_TDMA_INITIALIZATION_SATELLITELOFREQUENCY = LookupToken.pre( 0xacf, "modem/tdma/initialization/satelliteLoFrequency", false );
	public static final Token RESOURCE_MODEM_TDMA_INITIALIZATION_MASTERHUBMODULATIONSCHEME = LookupToken.pre( 0xad1, "modem/tdma/initialization/masterHubModulationScheme", false );

	/**
	 * Here the type URI (0xad3 = 2771) comes before its resource key (0xad5 = 2773). That is the
	 * reverse of the key-then-type order used for retrievalMark at 2477 and 2479.
	 */
	public static final Token NMX_TYPE_RETRIEVAL_LOCATIONNAME = LookupToken.pre( 0xad3, "http://nmx.ca/08/types/Retrieval/LocationName", true );
	public static final Token RESOURCE_RETRIEVAL_LOCATIONNAME = LookupToken.pre( 0xad5, "retrieval/locationName", false );

	/**
	 * The multicast time-to-live key takes 0xad7 (2775) and its type 0xad9 (2777). The key text
	 * says "multicastTimeToLive" while the type ends in "Network/TimeToLive".
	 */
	public static final Token RESOURCE_STREAMINGDATA_MULTICAST_TTL = LookupToken.pre( 0xad7, "streamingData/multicastTimeToLive", false );
	public static final Token NMX_TYPE_NETWORK_TTL = LookupToken.pre( 0xad9, "http://nmx.ca/08/types/Network/TimeToLive", true );
	/**
	 * These two pass 0xadb = 2779 and 0xadd = 2781 with flag true, so both numbers are taken in
	 * this class like any other.
	 */
	public static final Token UNUSED_1 = LookupToken.pre( 0xadb, "unused1", true );
	public static final Token UNUSED_2 = LookupToken.pre( 0xadd, "unused2", true );

	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_MASTERHUB = LookupToken.pre( 0xadf, "http://nmx.ca/08/modem/tdma/slot/role/masterHub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_BACKUP1HUB = LookupToken.pre( 0xae1, "http://nmx.ca/08/modem/tdma/slot/role/backup1Hub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_BACKUP2HUB = LookupToken.pre( 0xae3, "http://nmx.ca/08/modem/tdma/slot/role/backup2Hub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_SLAVEHUB = LookupToken.pre( 0xae5, "http://nmx.ca/08/modem/tdma/slot/role/slaveHub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_REMOTE = LookupToken.pre( 0xae7, "http://nmx.ca/08/modem/tdma/slot/role/remote", true );

	/**
	 * The TDMA network keys take 0xae9 to 0xaf3 (2793 to 2803), all under modem/tdma/network/.
	 */
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_FRAMESPEREPOCH = LookupToken.pre( 0xae9, "modem/tdma/network/framesPerEpoch", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_FRAMEDURATION = LookupToken.pre( 0xaeb, "modem/tdma/network/frameDuration", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_FRAMEOFFSET = LookupToken.pre( 0xaed, "modem/tdma/network/frameOffset", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_SLOTGUARDTIME = LookupToken.pre( 0xaef, "modem/tdma/network/slotGuardTime", false );
	/**
	 * uplinkEirp also appears as a commissioning-mode key at 0xa9f; the two keys differ only in
	 * their parent path.
	 */
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_UPLINKEIRP = LookupToken.pre( 0xaf1, "modem/tdma/network/uplinkEirp", false );
	/**
	 * 0xaf3 = 2803 is the highest number any constant in this class passes. The next odd number in
	 * the sequence would be 0xaf5 (2805).
	 */
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_SATELLITELONGITUDE = LookupToken.pre( 0xaf3, "modem/tdma/network/satelliteLongitude", false );

}
