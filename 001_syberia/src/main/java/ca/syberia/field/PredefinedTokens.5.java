package ca.syberia.field;

public class PredefinedTokens {

	public static final Token NMX_TYPE_TDMA_RXSLOT_DQT_AGC_GAIN = LookupToken.pre( 0x9fb, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/QuadratureTunerAgc", true );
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
	public static final Token NMX_TYPE_TDMA_RXSLOT_TOTAL_BYTES = LookupToken.pre( 0xa13, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/TotalBytes", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_PACKET_ERRORS = LookupToken.pre( 0xa15, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/PacketCreationErrors", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_QUEUE_ERRORS = LookupToken.pre( 0xa17, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/PacketQueuingErrors", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_TOTAL_BLOCKS = LookupToken.pre( 0xa19, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecTotalBlocks", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_BLOCK_ERRORS = LookupToken.pre( 0xa1b, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecBlockErrors", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_BITS_CORRECTED = LookupToken.pre( 0xa1d, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecBitsCorrected", true );
	public static final Token NMX_TYPE_TDMA_RXSLOT_FEC_CHECKSUMS_FAILED = LookupToken.pre( 0xa1f, "http://nmx.ca/08/types/Modem/Tdma/Slot/Receive/FecChecksumsFailed", true );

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
	public static final Token LABEL_TDMA_RXSLOT_FILLER_PKTS = LookupToken.pre( 0xa37, "Filler Packets", true );
	public static final Token LABEL_TDMA_RXSLOT_BAD_CRC_PKTS = LookupToken.pre( 0xa39, "Bad Crc Packets", true );
	public static final Token LABEL_TDMA_RXSLOT_FILLER_BYTES = LookupToken.pre( 0xa3b, "Filler Bytes", true );
	public static final Token LABEL_TDMA_RXSLOT_DISCARDED_BYTES = LookupToken.pre( 0xa3d, "Discarded Bytes", true );
	public static final Token LABEL_TDMA_RXSLOT_TOTAL_BYTES = LookupToken.pre( 0xa3f, "Total Bytes", true );
	public static final Token LABEL_TDMA_RXSLOT_PACKET_ERRORS = LookupToken.pre( 0xa41, "Packet Creation Errors", true );
	public static final Token LABEL_TDMA_RXSLOT_QUEUE_ERRORS = LookupToken.pre( 0xa43, "Packet Queuing Errors", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_TOTAL_BLOCKS = LookupToken.pre( 0xa45, "FEC Total Blocks", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_BLOCK_ERRORS = LookupToken.pre( 0xa47, "FEC Block Errors", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_BITS_CORRECTED = LookupToken.pre( 0xa49, "FEC Bits Corrected", true );
	public static final Token LABEL_TDMA_RXSLOT_FEC_CHECKSUMS_FAILED = LookupToken.pre( 0xa4b, "FEC Checksums Failed", true );

	public static final Token RESOURCE_MODEM = LookupToken.pre( 0xa4d, "modem", false );
	public static final Token NMX_TYPE_MODEM = LookupToken.pre( 0xa4f, "http://nmx.ca/08/types/Modem", true );

	public static final Token RESOURCE_MODEM_TDMA = LookupToken.pre( 0xa51, "modem/tdma", false );
	public static final Token NMX_TYPE_MODEM_TDMA = LookupToken.pre( 0xa53, "http://nmx.ca/08/types/Modem/Tdma", true );

	public static final Token RESOURCE_MODEM_TDMA_SLOT = LookupToken.pre( 0xa55, "modem/tdma/slot", false );
	public static final Token NMX_TYPE_MODEM_TDMA_SLOT = LookupToken.pre( 0xa57, "http://nmx.ca/08/types/Modem/Tdma/Slot", true );
	public static final Token LABEL_MODEM_TDMA_SLOT = LookupToken.pre( 0xa59, "Slot", true );

	public static final Token RESOURCE_MODEM_TDMA_SLOT_RXSTATS = LookupToken.pre( 0xa5b, "modem/tdma/slot/rxStats", false );
	public static final Token NMX_TYPE_MODEM_TDMA_SLOT_RXSTATS = LookupToken.pre( 0xa5d, "http://nmx.ca/08/types/Modem/Tdma/Slot/ReceiveStatistics", true );

	public static final Token RESOURCE_MODEM_TDMA_SLOT_TXSTATS = LookupToken.pre( 0xa5f, "modem/tdma/slot/txStats", false );
	public static final Token NMX_TYPE_MODEM_TDMA_SLOT_TXSTATS = LookupToken.pre( 0xa61, "http://nmx.ca/08/types/Modem/Tdma/Slot/TransmitStatistics", true );

	public static final Token NMX_UNIT_DB_MILLIWATTS = LookupToken.pre( 0xa63, "http://nmx.ca/08/units/dbm", true );

	public static final Token NMX_MODEM_MODULATIONTYPE_CW = LookupToken.pre( 0xa65, "http://nmx.ca/08/modem/modulationType/cw", true );
	public static final Token NMX_MODEM_MODULATIONTYPE_BPSK = LookupToken.pre( 0xa67, "http://nmx.ca/08/modem/modulationType/bpsk", true );
	public static final Token NMX_MODEM_MODULATIONTYPE_QPSK = LookupToken.pre( 0xa69, "http://nmx.ca/08/modem/modulationType/qpsk", true );

	public static final Token NMX_MODEM_LOOPBACKPOINT_SATELLITE = LookupToken.pre( 0xa6b, "http://nmx.ca/08/modem/loopbackPoint/satellite", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_LTT = LookupToken.pre( 0xa6d, "http://nmx.ca/08/modem/loopbackPoint/ltt", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_LBAND = LookupToken.pre( 0xa6f, "http://nmx.ca/08/modem/loopbackPoint/lBand", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_BOARD = LookupToken.pre( 0xa71, "http://nmx.ca/08/modem/loopbackPoint/board", true );
	public static final Token NMX_MODEM_LOOPBACKPOINT_FPGA = LookupToken.pre( 0xa73, "http://nmx.ca/08/modem/loopbackPoint/fpga", true );

	public static final Token NMX_MODEM_POWERMODE_AUTOMATIC = LookupToken.pre( 0xa75, "http://nmx.ca/08/modem/powerMode/automatic", true );
	public static final Token NMX_MODEM_POWERMODE_ALWAYSON = LookupToken.pre( 0xa77, "http://nmx.ca/08/modem/powerMode/alwaysOn", true );
	public static final Token NMX_MODEM_POWERMODE_ALWAYSOFF = LookupToken.pre( 0xa79, "http://nmx.ca/08/modem/powerMode/alwaysOff", true );

	public static final Token RESOURCE_MODEM_EXTERNALRFLINK = LookupToken.pre( 0xa7b, "modem/externalRfLink", false );

	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC = LookupToken.pre( 0xa7d, "modem/externalRfLink/buc", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_LOFREQUENCY = LookupToken.pre( 0xa7f, "modem/externalRfLink/buc/loFrequency", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_GAIN = LookupToken.pre( 0xa81, "modem/externalRfLink/buc/gain", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_MAXIMUMOUTPUTPOWER = LookupToken.pre( 0xa83, "modem/externalRfLink/buc/maximumOutputPower", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_POWERSETUPDURATION = LookupToken.pre( 0xa85, "modem/externalRfLink/buc/powerSetupDuration", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_BUC_PLLSETUPDURATION = LookupToken.pre( 0xa87, "modem/externalRfLink/buc/pllSetupDuration", false );

	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB = LookupToken.pre( 0xa89, "modem/externalRfLink/lnb", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_LOFREQUENCY = LookupToken.pre( 0xa8b, "modem/externalRfLink/lnb/loFrequency", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_MAXIMUMLOFREQUENCYOFFSET = LookupToken.pre( 0xa8d, "modem/externalRfLink/lnb/maximumLoFrequencyOffset", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LNB_POWERSETUPDURATION = LookupToken.pre( 0xa8f, "modem/externalRfLink/lnb/powerSetupDuration", false );

	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LOSSESAFTERBUC = LookupToken.pre( 0xa91, "modem/externalRfLink/lossesAfterBuc", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_LOSSESBEFOREBUC = LookupToken.pre( 0xa93, "modem/externalRfLink/lossesBeforeBuc", false );

	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_ANTENNA = LookupToken.pre( 0xa95, "modem/externalRfLink/antenna", false );
	public static final Token RESOURCE_MODEM_EXTERNALRFLINK_ANTENNA_GAIN = LookupToken.pre( 0xa97, "modem/externalRfLink/antenna/gain", false );

	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE = LookupToken.pre( 0xa99, "modem/commissioningMode", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_ENABLE = LookupToken.pre( 0xa9b, "modem/commissioningMode/enable", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_UPLINKFREQUENCY = LookupToken.pre( 0xa9d, "modem/commissioningMode/uplinkFrequency", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_UPLINKEIRP = LookupToken.pre( 0xa9f, "modem/commissioningMode/uplinkEirp", false );
	public static final Token RESOURCE_MODEM_COMMISSIONINGMODE_MODULATIONTYPE = LookupToken.pre( 0xaa1, "modem/commissioningMode/modulationType", false );

	public static final Token RESOURCE_MODEM_TDMAMODE_LOOPBACKPOINT = LookupToken.pre( 0xaa3, "modem/tdmaMode/loopbackPoint", false );
	public static final Token RESOURCE_MODEM_TDMAMODE_BUCPOWERMODE = LookupToken.pre( 0xaa5, "modem/tdmaMode/bucPowerMode", false );
	public static final Token RESOURCE_MODEM_TDMAMODE_LNBPOWERMODE = LookupToken.pre( 0xaa7, "modem/tdmaMode/lnbPowerMode", false );

	public static final Token NMX_FIRMWARE_TESTCODE = LookupToken.pre( 0xaa9, "http://nmx.ca/08/firmwareStatus/testcode", true );

	public static final Token NMX_ALERT_POWERDOWN_REASON_HARD_REBOOT = LookupToken.pre( 0xaab, "http://nmx.ca/08/alert/powerdown/reason/hardReboot", true );
	public static final Token NMX_ALERT_POWERDOWN_REASON_SOFT_REBOOT = LookupToken.pre( 0xaad, "http://nmx.ca/08/alert/powerdown/reason/softReboot", true );
	public static final Token NMX_ALERT_POWERDOWN_REASON_RESTART_WITH_DELAY = LookupToken.pre( 0xaaf, "http://nmx.ca/08/alert/powerdown/reason/delayedRestart", true );

	public static final Token RESOURCE_CONFIG_COMMITSTATE = LookupToken.pre( 0xab1, "config/commitState", false );
	public static final Token NMX_TYPE_CONFIG_COMMITSTATE = LookupToken.pre( 0xab3, "http://nmx.ca/08/types/Config/CommitState", true );
	public static final Token NMX_COMMITSTATE_COMMITTED = LookupToken.pre( 0xab5, "http://nmx.ca/08/commitState/committed", true );
	public static final Token NMX_COMMITSTATE_UNCOMMITTED = LookupToken.pre( 0xab7, "http://nmx.ca/08/commitState/uncommitted", true );

	public static final Token RESOURCE_ARM_LOGVERBOSITY = LookupToken.pre( 0xab9, "arm/logVerbosity", false );
	public static final Token RESOURCE_ARM_SOHREPORTINTERVAL = LookupToken.pre( 0xabb, "arm/sohReportInterval", false );

	public static final Token RESOURCE_EXTERNALNMXBUS_POWERSOURCE = LookupToken.pre( 0xabd, "externalNmxbus/powerSource", false );

	public static final Token NMX_EXTERNALNMXBUS_POWERSOURCE_REGULATEDPSU = LookupToken.pre( 0xabf, "http://nmx.ca/08/externalNmxbus/powerSource/regulatedPsu", true );
	public static final Token NMX_EXTERNALNMXBUS_POWERSOURCE_RAWBATTERY = LookupToken.pre( 0xac1, "http://nmx.ca/08/externalNmxbus/powerSource/rawBattery", true );
	public static final Token NMX_EXTERNALNMXBUS_POWERSOURCE_NONE = LookupToken.pre( 0xac3, "http://nmx.ca/08/externalNmxbus/powerSource/none", true );

	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_BPSK12FEC = LookupToken.pre( 0xac5, "http://nmx.ca/08/modem/tdma/modulationScheme/bpsk12fec", true );
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_BPSK78FEC = LookupToken.pre( 0xac7, "http://nmx.ca/08/modem/tdma/modulationScheme/bpsk78fec", true );
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_QPSK12FEC = LookupToken.pre( 0xac9, "http://nmx.ca/08/modem/tdma/modulationScheme/qpsk12fec", true );
	public static final Token NMX_MODEM_TDMA_MODULATIONSCHEME_QPSK78FEC = LookupToken.pre( 0xacb, "http://nmx.ca/08/modem/tdma/modulationScheme/qpsk78fec", true );

	public static final Token RESOURCE_MODEM_TDMA_INITIALIZATION_UPLINKFREQUENCY = LookupToken.pre( 0xacd, "modem/tdma/initialization/uplinkFrequency", false );
	public static final Token RESOURCE_MODEM_TDMA_INITIALIZATION_SATELLITELOFREQUENCY = LookupToken.pre( 0xacf, "modem/tdma/initialization/satelliteLoFrequency", false );
	public static final Token RESOURCE_MODEM_TDMA_INITIALIZATION_MASTERHUBMODULATIONSCHEME = LookupToken.pre( 0xad1, "modem/tdma/initialization/masterHubModulationScheme", false );

	public static final Token NMX_TYPE_RETRIEVAL_LOCATIONNAME = LookupToken.pre( 0xad3, "http://nmx.ca/08/types/Retrieval/LocationName", true );
	public static final Token RESOURCE_RETRIEVAL_LOCATIONNAME = LookupToken.pre( 0xad5, "retrieval/locationName", false );

	public static final Token RESOURCE_STREAMINGDATA_MULTICAST_TTL = LookupToken.pre( 0xad7, "streamingData/multicastTimeToLive", false );
	public static final Token NMX_TYPE_NETWORK_TTL = LookupToken.pre( 0xad9, "http://nmx.ca/08/types/Network/TimeToLive", true );
	public static final Token UNUSED_1 = LookupToken.pre( 0xadb, "unused1", true );
	public static final Token UNUSED_2 = LookupToken.pre( 0xadd, "unused2", true );

	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_MASTERHUB = LookupToken.pre( 0xadf, "http://nmx.ca/08/modem/tdma/slot/role/masterHub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_BACKUP1HUB = LookupToken.pre( 0xae1, "http://nmx.ca/08/modem/tdma/slot/role/backup1Hub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_BACKUP2HUB = LookupToken.pre( 0xae3, "http://nmx.ca/08/modem/tdma/slot/role/backup2Hub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_SLAVEHUB = LookupToken.pre( 0xae5, "http://nmx.ca/08/modem/tdma/slot/role/slaveHub", true );
	public static final Token NMX_MODEM_TDMA_SLOT_ROLE_REMOTE = LookupToken.pre( 0xae7, "http://nmx.ca/08/modem/tdma/slot/role/remote", true );

	public static final Token RESOURCE_MODEM_TDMA_NETWORK_FRAMESPEREPOCH = LookupToken.pre( 0xae9, "modem/tdma/network/framesPerEpoch", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_FRAMEDURATION = LookupToken.pre( 0xaeb, "modem/tdma/network/frameDuration", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_FRAMEOFFSET = LookupToken.pre( 0xaed, "modem/tdma/network/frameOffset", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_SLOTGUARDTIME = LookupToken.pre( 0xaef, "modem/tdma/network/slotGuardTime", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_UPLINKEIRP = LookupToken.pre( 0xaf1, "modem/tdma/network/uplinkEirp", false );
	public static final Token RESOURCE_MODEM_TDMA_NETWORK_SATELLITELONGITUDE = LookupToken.pre( 0xaf3, "modem/tdma/network/satelliteLongitude", false );

}
