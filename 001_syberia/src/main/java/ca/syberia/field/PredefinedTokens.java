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
  private static final String TYPES = "types/";
  private static final String TERMS = "terms/";

  /**
   * Common namespaces.
   */
  public static final String NMX04            = "http://nmx.ca/04/";
  public static final String NMX05            = "http://nmx.ca/05/";
  public static final String NMX06            = "http://nmx.ca/06/";
  public static final String NMX07            = "http://nmx.ca/07/";
  public static final String NMX08            = "http://nmx.ca/08/";
  public static final String NMX09            = "http://nmx.ca/09/";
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
  public static final String NMX07TYPES       = NMX07+TYPES;
  public static final String NMX08TYPES       = NMX08+TYPES;
  public static final String NMX09TYPES       = NMX09+TYPES;
  public static final String NMX10TYPES       = NMX10+TYPES;
  public static final String NMX11TYPES       = NMX11+TYPES;
  public static final String NMX05UNITS       = NMX05+UNITS;
  public static final String NMX06UNITS       = NMX06+UNITS;
  public static final String NMX08UNITS       = NMX08+UNITS;
  public static final String NMX11UNITS       = NMX11+UNITS;


  public static final String DC          = "http://purl.org/dc/";
  public static final String DC_TERMS    = "http://purl.org/dc/terms/";
  public static final String DC_11_ELEMENTS = "http://purl.org/dc/elements/1.1/";
  public static final String XSD         = "http://www.w3.org/2001/XMLSchema#";
  public static final String RDF         = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
  public static final String RDFS        = "http://www.w3.org/2000/01/rdf-schema#";

  public static final String PROJECT_STATUS_TYPES = NMX07TYPES + "Project/Status/";


  private PredefinedTokens() {}

  /**
   * Adds a token to the list of predefined tokens.
   */
  static void addPredefinedToken(LookupToken token)
  {
    s_predefinedTokens.add(token);
  }

  public static final Token MEDIA_TYPE_BRDF = LookupToken.pre(1, "application/dns.ca.nmx.brdf", true);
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
  public static final Token BAND_TIME_SERIES_2 = LookupToken.pre(11, "band/timeSeries2", false);
  public static final Token BAND_TIME_SERIES_3 = LookupToken.pre(13, "band/timeSeries3", false);
  public static final Token PAYLOAD_TIME_SERIES = LookupToken.pre(15, "http://nmx.ca/04/payload/timeSeries", true);

  public static final Token NMX_TERMS_CHANNEL_NAME = LookupToken.pre(17, "http://nmx.ca/05/terms/channelName", true);

  // Digitizers
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_1 = LookupToken.pre(19, "digitizer/timeSeries1", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_2 = LookupToken.pre(21, "digitizer/timeSeries2", false);
  public static final Token RESOURCE_DIGITIZER_TIME_SERIES_3 = LookupToken.pre(23, "digitizer/timeSeries3", false);

  // Instrumentation - SOH
  public static final Token BAND_SOH_ARM = LookupToken.pre(25, "band/soh/arm", false);
  public static final Token BAND_SOH_CONTROLLER = LookupToken.pre(27, "band/soh/controller", false);
  public static final Token BAND_SOH_DSP = LookupToken.pre(29, "band/soh/dsp", false);

  // Instrumentation - Log
  public static final Token BAND_LOG_APOLLO = LookupToken.pre(31, "band/log/apollo", false);
  public static final Token BAND_LOG_ARM = LookupToken.pre(33, "band/log/arm", false);
  public static final Token BAND_LOG_DSP = LookupToken.pre(35, "band/log/dsp", false);
  public static final Token BAND_CONFIG = LookupToken.pre(37, "band/config", false);

  // Payload - Station
  public static final Token PAYLOAD_SOH_ADCS = LookupToken.pre(39, "http://nmx.ca/04/payload/soh/adcs", true); // A/D
  public static final Token PAYLOAD_SOH_GPS = LookupToken.pre(41, "http://nmx.ca/04/payload/soh/gps", true); // GPS
  public static final Token PAYLOAD_SOH_POWER = LookupToken.pre(43, "http://nmx.ca/04/payload/soh/power", true); // Power/DC Supply
  public static final Token PAYLOAD_SOH_TIMING = LookupToken.pre(45, "http://nmx.ca/04/payload/soh/timing", true); // Timing
  public static final Token PAYLOAD_SOH_STORAGE = LookupToken.pre(47, "http://nmx.ca/04/payload/soh/storage", true); // Removable storage

  // Digitizer Time Series
  public static final Token BAND_TIME_SERIES_4 = LookupToken.pre(49, "band/timeSeries4", false);
  public static final Token BAND_TIME_SERIES_5 = LookupToken.pre(51, "band/timeSeries5", false);
  public static final Token BAND_TIME_SERIES_6 = LookupToken.pre(53, "band/timeSeries6", false);

  // Filter Output Time Series
  public static final Token BAND_TIME_SERIES_101 = LookupToken.pre(55, "band/timeSeries101", false);
  public static final Token BAND_TIME_SERIES_102 = LookupToken.pre(57, "band/timeSeries102", false);
  public static final Token BAND_TIME_SERIES_103 = LookupToken.pre(59, "band/timeSeries103", false);


  // Trigger token
  public static final Token BAND_TRIGGER = LookupToken.pre(64, "band/trigger", false);

  // Meta data for instrument streams
  public static final Token BAND_TIME_SERIES_1_META = LookupToken.pre(65, "band/timeSeries1/meta", false); // MetaData
  public static final Token BAND_TRIGGER_META = LookupToken.pre(66, "band/trigger/meta", false); // MetaData
  public static final Token BAND_TIME_SERIES_2_META = LookupToken.pre(67, "band/timeSeries2/meta", false); // MetaData
  public static final Token PAYLOAD_SYSTEM_INFO_STATUS = LookupToken.pre(68, NMX07 + "payload/systemInfo/status", true);
  public static final Token BAND_TIME_SERIES_3_META = LookupToken.pre(69, "band/timeSeries3/meta", false); // MetaData
  public static final Token PAYLOAD_INSTRUMENT_LOCATION = LookupToken.pre(70, NMX06 + "payload/location", true); // Instrument Location
  public static final Token BAND_SOH_ARM_META = LookupToken.pre(71, "band/soh/arm/meta", false); // MetaData
  public static final Token PAYLOAD_TRIGGER = LookupToken.pre(72, NMX05 + "payload/triggerEntry", true);
  public static final Token BAND_LOG_APOLLO_META = LookupToken.pre(73, "band/log/apollo/meta", false); // MetaData
  public static final Token PAYLOAD_SOH_PACKETSTREAM = LookupToken.pre(74, NMX06 + "payload/soh/packetStream", true); // SOH Packet Stream
  public static final Token BAND_LOG_ARM_META = LookupToken.pre(75, "band/log/arm/meta", false); // MetaData
  public static final Token PAYLOAD_SOH_INSTRUMENT = LookupToken.pre(76, NMX06 + "payload/soh/instrument", true); // Instrument SOH
  public static final Token BAND_LOG_DSP_META = LookupToken.pre(77, "band/log/dsp/meta", false); // MetaData
  public static final Token PAYLOAD_SOH_STORAGE_ON_DEMAND = LookupToken.pre(78, NMX06 + "payload/soh/controller/storage/onDemand", true); // Removable storage - on demand
  public static final Token BAND_SOH_CONTROLLER_META = LookupToken.pre(79, "band/soh/controller/meta", false); // MetaData
  public static final Token PAYLOAD_INSTRU_POWER_ON_DEMAND = LookupToken.pre(80, NMX06 + "payload/soh/instrument/power/onDemand", true); // Instrument power SOH on demand
  public static final Token BAND_SOH_DSP_META = LookupToken.pre(81, "band/soh/dsp/meta", false); // MetaData
  public static final Token PAYLOAD_SOH_TINU_ON_DEMAND = LookupToken.pre(82, NMX06 + "payload/controller/timeNumPacket/onDemand", true); // TINU for on demand
  public static final Token BAND_CONFIG_META = LookupToken.pre(83, "band/config/meta", false); // MetaData
  public static final Token MEDIA_TYPE_BRDF_BLOCK = LookupToken.pre(84, "application/dns.ca.nmx.brdf-block", true);
  public static final Token PAYLOAD_LOG = LookupToken.pre(85, NMX04 + "payload/logEntry", true);
  public static final Token BAND_ALERT_META = LookupToken.pre(86, "band/alert/meta", false); // MetaData
  public static final Token PAYLOAD_CONFIG = LookupToken.pre(87, NMX04 + "payload/configDocument", true);
  public static final Token PAYLOAD_ALERT = LookupToken.pre(88, NMX05 + "payload/alerts", true);

  public static final Token PAYLOAD_META = LookupToken.pre(89, NMX04 + "payload/metadataDocument", true);
  public static final Token MEDIA_TYPE_NP = LookupToken.pre(90, "application/dns.ca.nmx.np", false);
  public static final Token PAYLOAD_SYSTEM = LookupToken.pre(91, NMX04 + "payload/system", true);
  public static final Token PAYLOAD_SOH_ETHERNET = LookupToken.pre(92, NMX06 + "payload/controller/ethernet", true); // Ethernet status
  public static final Token PAYLOAD_GPS_SATELLITE = LookupToken.pre(93, NMX04 + "payload/gpsSatellite", true);

  public static final Token BAND_SOH_INSTRUMENT = LookupToken.pre(94, "band/soh/instrument", false); // Instrument SOH
  public static final Token BAND_ALERT = LookupToken.pre(95, "band/alert", false);

  public static final Token BAND_SOH_INSTRUMENT_META = LookupToken.pre(96, "band/soh/instrument/meta", false); // MetaData
  public static final Token MEDIA_TYPE_TOKENS = LookupToken.pre(97, "application/dns.ca.nmx.tokens", true);
  public static final Token BAND_NAQSINFO = LookupToken.pre(98, "band/naqsInfo", false);
  public static final Token MEDIA_TYPE_NMXP = LookupToken.pre(99, "application/dns.ca.nmx.nmxp", true);
  public static final Token BAND_NAQSINFO_META = LookupToken.pre(100, "band/naqsInfo/meta", false); // MetaData
  public static final Token MEDIA_TYPE_OCTET_STREAM = LookupToken.pre(101, "application/octet-stream", true);

  public static final Token BAND_SOH_ACQUISITION = LookupToken.pre(102, "band/soh/acquisition", false);
  public static final Token MEDIA_TYPE_RDF_XML = LookupToken.pre(103, "application/rdf+xml", true);

  public static final Token BAND_SOH_ACQUISITION_META = LookupToken.pre(104, "band/soh/acquisition/meta", false); // MetaData
  public static final Token MEDIA_TYPE_TURTLE = LookupToken.pre(105, "application/turtle", true);

  public static final Token MEDIA_TYPE_RETRANSMIT_REQUEST = LookupToken.pre(106, "application/dns.ca.nmx.retx", true);
  public static final Token RDF_VALUE = LookupToken.pre(107, "http://www.w3.org/1999/02/22-rdf-syntax-ns#value", true);
  public static final Token PAYLOAD_RETRANSMIT_REQUEST = LookupToken.pre(108, "http://nmx.ca/04/payload/retx", true); // Application payload of a re-transmit request message
  public static final Token RDF_SUBJECT = LookupToken.pre(109, "http://www.w3.org/1999/02/22-rdf-syntax-ns#subject", true);
  public static final Token PAYLOAD_SOH_ACQUISITION_TOTALS = LookupToken.pre(110, NMX08 + "payload/soh/acquisition/totals", true); // Acquisition Totals message
  public static final Token RDF_PREDICATE = LookupToken.pre(111, "http://www.w3.org/1999/02/22-rdf-syntax-ns#predicate", true);
  public static final Token PAYLOAD_SOH_ACQUISITION_TIME_SERIES = LookupToken.pre(112, NMX08 + "payload/soh/acquisition/timeSeries", true); // Acquisition Periodic Time Series message
  public static final Token RDF_OBJECT = LookupToken.pre(113, "http://www.w3.org/1999/02/22-rdf-syntax-ns#object", true);
  public static final Token BAND_TIME_SERIES_4_META = LookupToken.pre(114, "band/timeSeries4/meta", false); // MetaData
  public static final Token RDF_STATEMENT = LookupToken.pre(115, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement", true);
  public static final Token BAND_TIME_SERIES_5_META = LookupToken.pre(116, "band/timeSeries5/meta", false); // MetaData
  public static final Token RDF_BAG = LookupToken.pre(117, "http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag", true);
  public static final Token BAND_TIME_SERIES_6_META = LookupToken.pre(118, "band/timeSeries6/meta", false); // MetaData
  public static final Token RDF_SEQ_INDEX_PREFIX = LookupToken.pre(119, RDF.substring(0, RDF.length() - 1), true);

  public static final Token RDF_LABEL = LookupToken.pre(121, RDFS + "label", true);

  public static final Token BAND_SOH_MODEM_CONFIG = LookupToken.pre(122, "band/soh/modem/config", false);
  public static final Token RDF_TYPE = LookupToken.pre(123, "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", true);

  public static final Token DC_DATE = LookupToken.pre(125, DC_11_ELEMENTS + "date", true);
  public static final Token PAYLOAD_SOH_TDMA_CONFIG = LookupToken.pre(126, "http://nmx.ca/09/payload/soh/tdma/config", true); // SOH TDMA Config
  public static final Token DC_HAS_PART = LookupToken.pre(127, "http://purl.org/dc/terms/hasPart", true);
  public static final Token PAYLOAD_SOH_TDMA_RX_SLOT = LookupToken.pre(128, "http://nmx.ca/08/payload/soh/tdma/rxSlot", true); // SOH Receiver Slot
  public static final Token DC_IS_PART_OF = LookupToken.pre(129, "http://purl.org/dc/terms/isPartOf", true);
  public static final Token PAYLOAD_SOH_TDMA_TX_SLOT = LookupToken.pre(130, "http://nmx.ca/08/payload/soh/tdma/txSlot", true); // SOH Transmitter Slot

  @Deprecated
  public static final Token NMX_TERMS_HASGROUP = LookupToken.pre(131, NMX05TERMS + "hasGroup", true);
  public static final Token PAYLOAD_CONFIG_COMMITSTATE = LookupToken.pre(132, NMX08 + "payload/commitState/status", true);
  public static final Token NMX_TERMS_UNITS = LookupToken.pre(133, NMX05TERMS + "units", true);
  public static final Token BAND_SOH_TRIDENT_META = LookupToken.pre(134, "band/soh/trident/meta", false); // MetaData
  public static final Token NMX_TERMS_BAND = LookupToken.pre(135, NMX05TERMS + "band", true);
  public static final Token BAND_SOH_TRIDENT = LookupToken.pre(136, "band/soh/trident", false);
  public static final Token NMX_TERMS_PAYLOAD = LookupToken.pre(137, NMX05TERMS + "payload", true);
  public static final Token BAND_SOH_STORE = LookupToken.pre(138, "band/soh/store", false);
  public static final Token NMX_TERMS_INDEX = LookupToken.pre(139, NMX05TERMS + "index", true);
  public static final Token BAND_SOH_STORE_META = LookupToken.pre(140, "band/soh/store/meta", false); // MetaData
  public static final Token NMX_TERMS_MULTIPLIER = LookupToken.pre(141, NMX05TERMS + "multiplier", true);
  public static final Token BAND_SOH_PACKETSTREAMS = LookupToken.pre(142, "band/soh/packetStreams", false); // SOH Packet Stream
  public static final Token NMX_TERMS_OFFSET = LookupToken.pre(143, NMX05TERMS + "offset", true);
  public static final Token BAND_SOH_PACKETSTREAMS_META = LookupToken.pre(144, "band/soh/packetStreams/meta", false); // MetaData

  public static final Token NMX_TYPE_VOLTAGE = LookupToken.pre(145, NMX05TYPES + "Voltage", true);
  public static final Token PAYLOAD_SOH_SENSOR = LookupToken.pre(146, NMX09 + "payload/soh/sensor", true); // SOH Sensor
  public static final Token NMX_TYPE_CURRENT = LookupToken.pre(147, NMX05TYPES + "Current", true);
  public static final Token PAYLOAD_SOH_REFERENCE10MHZ = LookupToken.pre(148, NMX09 + "payload/soh/reference10Mhz", true); // SOH 10 MHz Reference
  public static final Token NMX_TYPE_TEMPERATURE = LookupToken.pre(149, NMX05TYPES + "Temperature", true);
  public static final Token PAYLOAD_SOH_COMMISSIONINGMODE = LookupToken.pre(150, NMX09 + "payload/soh/commissioningMode", true); // SOH Commissioning Mode
  public static final Token NMX_TYPE_TAURUS = LookupToken.pre(151, NMX05TYPES + "Taurus", true);
  public static final Token MEDIA_TYPE_STEIM2 = LookupToken.pre(152, "application/dns.ca.nmx.steim2", true);
  public static final Token NMX_TYPE_POWERSUPPLY = LookupToken.pre(153, NMX05TYPES + "PowerSupply", true);
  public static final Token MEDIA_TYPE_STEIM2_GENERIC_SAMPLE_DECODING = LookupToken.pre(154, "application/dns.ca.nmx.steim2-genericsampledecoding", true);
  public static final Token NMX_TYPE_SERIAL = LookupToken.pre(155, NMX05TYPES + "Serial", true);
  public static final Token MEDIA_TYPE_STEIM1_GENERIC_SAMPLE_DECODING = LookupToken.pre(156, "application/dns.ca.nmx.steim1-genericsampledecoding", true);
  public static final Token NMX_TYPE_NMXBUS = LookupToken.pre(157, NMX05TYPES + "NmxBus", true);
  public static final Token BAND_EVENTS = LookupToken.pre(158, "band/events", false); // Events
  public static final Token NMX_TYPE_NMXBUS_PORT = LookupToken.pre(159, NMX05TYPES + "NmxBusPort", true);
  public static final Token BAND_EVENTS_META = LookupToken.pre(160, "band/events/meta", false); // MetaData
  public static final Token NMX_TYPE_DIGITIZER = LookupToken.pre(161, NMX05TYPES + "Digitizer", true);
  public static final Token BAND_TIME_SERIES_104 = LookupToken.pre(162, "band/timeSeries104", false);
  public static final Token NMX_TYPE_APPLICATION = LookupToken.pre(163, NMX05TYPES + "Application", true);
  public static final Token BAND_TIME_SERIES_105 = LookupToken.pre(164, "band/timeSeries105", false);
  public static final Token NMX_TYPE_PROCESSOR = LookupToken.pre(165, NMX05TYPES + "Processor", true);
  public static final Token BAND_TIME_SERIES_106 = LookupToken.pre(166, "band/timeSeries106", false);
  public static final Token NMX_TYPE_LOG = LookupToken.pre(167, NMX05TYPES + "Log", true);
  public static final Token BAND_SOH_ENVIRONMENT = LookupToken.pre(168, "band/soh/environment", false);
  public static final Token NMX_TYPE_LOG_ENTRY = LookupToken.pre(169, NMX05TYPES + "Log/Entry", true);
  public static final Token BAND_SOH_META = LookupToken.pre(170, "band/soh/meta", false); // MetaData
  public static final Token NMX_TYPE_LOG_CLASSNAME = LookupToken.pre(171, NMX05TYPES + "Log/ClassName", true);
  public static final Token PAYLOAD_MEDIA = LookupToken.pre(172, NMX11 + "payload/media", true);
  public static final Token NMX_TYPE_LOG_MESSAGE = LookupToken.pre(173, NMX05TYPES + "Log/Message", true);
  public static final Token NMX_TYPE_LOG_NUMBER = LookupToken.pre(175, NMX05TYPES + "Log/Number", true);
  public static final Token NMX_TYPE_LOG_THREAD = LookupToken.pre(177, NMX05TYPES + "Log/Thread", true);
  public static final Token NMX_TYPE_LOG_SEVERITY = LookupToken.pre(179, NMX05TYPES + "Log/Severity", true);
  public static final Token NMX_TYPE_TIMING = LookupToken.pre(181, NMX05TYPES + "Timing", true);
  public static final Token NMX_TYPE_PHASELOCK = LookupToken.pre(183, NMX05TYPES + "PhaseLock", true);
  public static final Token NMX_TYPE_TIME_UNCERTAINTY = LookupToken.pre(185, NMX05TYPES + "TimeUncertainty", true);
  public static final Token NMX_TYPE_TIME_ERROR = LookupToken.pre(187, NMX05TYPES + "TimeError", true);
  public static final Token NMX_TYPE_DACCOUNT = LookupToken.pre(189, NMX05TYPES + "DacCount", true);
  public static final Token NMX_TYPE_GPS = LookupToken.pre(191, NMX05TYPES + "Gps", true);

  public static final Token NMX_TYPE_GPS_PDOP = LookupToken.pre(193, NMX05TYPES + "Pdop", true);
  public static final Token NMX_TYPE_GPS_TDOP = LookupToken.pre(195, NMX05TYPES + "Tdop", true);
  public static final Token NMX_TYPE_GPS_NUMBER_OF_SATELLITES = LookupToken.pre(197, NMX05TYPES + "NumberOfSatellites", true);
}
