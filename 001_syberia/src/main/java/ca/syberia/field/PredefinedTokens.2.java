package ca.syberia.field;

public class PredefinedTokens {
	// SOH Tokens
	public final static Token NMX_SOH_GPS_ACQ_SEARCH =
			LookupToken.pre(505, "http://nmx.ca/04/soh/gps/acquisition/search", true);
	public final static Token NMX_SOH_GPS_ACQ_UNKNOWN =
			LookupToken.pre(507, "http://nmx.ca/04/soh/gps/acquisition/unknown", true);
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
	public final static Token NMX_ALERT_POWERUP_MODE_COMMUNICATIONS =
			LookupToken.pre(545, "http://nmx.ca/05/alert/powerup/mode/communications", true);
	public final static Token NMX_ALERT_POWERUP_MODE_INTERACTIVE =
			LookupToken.pre(547, "http://nmx.ca/05/alert/powerup/mode/interactive", true);
	public final static Token NMX_ALERT_POWERUP_MODE_BUFFERED =
			LookupToken.pre(549, "http://nmx.ca/05/alert/powerup/mode/buffered", true);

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

	public final static Token NMX_TYPE_BAND =
                LookupToken.pre(573, "http://nmx.ca/05/types/Band", true);


	public static final Token LABEL_TIME_SERIES=LookupToken.pre(575, "Time Series", true);
	public static final Token NMX_TYPE_TIME_SERIES= LookupToken.pre(577, "http://nmx.ca/06/types/TimeSeries", true);
	public final static Token NMX_TERMS_LABEL_REFERENCE = LookupToken.pre(579, "http://nmx.ca/06/terms/labelReference", true);
	
	// observable labels
	public final static Token LABEL_POWERSUPPLY =
                LookupToken.pre(581, "Power Supply", true);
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
	public final static Token LABEL_NMXBUS_PORT_VOLTAGE = 
                LookupToken.pre(595, "NMX Bus Voltage", true);
	public final static Token LABEL_DIGITIZER =
                LookupToken.pre(597, "Digitizer", true);
	public final static Token LABEL_DIGITIZER_CURRENT =
        		LookupToken.pre(599, "Digitizer Current", true);
	public final static Token LABEL_DIGITIZER_TEMPERATURE =
                LookupToken.pre(601, "Temperature", true);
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
    public final static Token LABEL_SOH_GPS_ACQ_NEVER_ACQUIRED =
                LookupToken.pre(775, "Not Acquired", true);
    public final static Token LABEL_SOH_GPS_ACQ_ACQUIRED =
                LookupToken.pre(777, "Acquired", true);
    public final static Token LABEL_SOH_GPS_ACQ_SEARCH =
                LookupToken.pre(779, "Search", true);
    public final static Token LABEL_SOH_GPS_ACQ_UNKNOWN =
                LookupToken.pre(781, "Unknown", true);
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
    public final static Token LABEL_SOH_DOOR_OPEN =
                LookupToken.pre(803, "Door Open", true);
    public final static Token LABEL_SOH_DOOR_CLOSED =
                LookupToken.pre(805, "Door Closed", true);
    
    // resource keys
    public final static Token RESOURCE_DIGITIZER_ARM_KEY_PRESSED =
			LookupToken.pre(807, "digitizer/arm/keyPressed", false);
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
    		public final static Token NMX_TERMS_CONFIG_STATE =
    			LookupToken.pre(821,"http://nmx.ca/05/terms/config/state", true);
    		public final static Token NMX_CONFIG_STATE_COMMIT =
    			LookupToken.pre(823,"http://nmx.ca/05/config/state/commit", true);
    		public final static Token NMX_CONFIG_STATE_APPLY =
    			LookupToken.pre(825,"http://nmx.ca/05/config/state/apply", true);
    		public final static Token NMX_CONFIG_STATE_STORE_OPENED =
    			LookupToken.pre(827,"http://nmx.ca/05/config/state/storeOpened", true);


		// Obsolete tokens.
    		@Deprecated
    		public final static Token OBSOLETE_BAND_TRIGGER = LookupToken.pre(829,"obsolete/band/trigger", false);
	
	
}
