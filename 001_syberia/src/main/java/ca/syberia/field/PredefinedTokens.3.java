package ca.syberia.field;

/**
 * Predefined Token constants, each created through LookupToken.pre with a numeric
 * id, a URI or resource name, and a boolean flag.
 */
public class PredefinedTokens
{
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
}
