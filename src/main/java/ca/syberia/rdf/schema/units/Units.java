package ca.syberia.rdf.schema.units;

import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;

import java.util.HashMap;
import java.util.Map;

public class Units {

    /**
     * Single shared registry, built once when the class loads; every static method reads its
     * converter map.
     */
    private static final Units INSTANCE = new Units();
    /**
     * Fallback used by the best-units methods for any unit that no registered converter lists;
     * convert does not use it.
     */
    private static final UnitsConverter DEFAULT_CONVERTER = new DefaultUnitsConverter();

    /**
     * Maps each unit field to the converter that lists it. It is filled only in the constructor
     * and only read afterwards.
     */
    private final Map<NmxField, UnitsConverter> m_converters; 
	
	private Units() {
	    m_converters = new HashMap<NmxField, UnitsConverter>();
	    
	    // Order matters: if two converters list the same unit, the later register call overwrites
	    // the earlier mapping.
	    register(new VoltageUnitsConverter());
	    register(new CurrentUnitsConverter());
	    register(new TimeUnitsConverter());
	    register(new LengthUnitsConverter());
	    register(new PowerUnitsConverter());
	    register(new AngleUnitsConverter());
	    register(new BytesUnitsConverter());
	    register(new TemperatureUnitsConverter());
	    register(new SignalLevelUnitsConverter());
	    register(new FrequencyUnitsConverter());
	    register(new AccelerationUnitsConverter());
	}
	
	private void register(UnitsConverter converter) {
	    for(NmxField unit : converter.getUnits()) {
	        // Null entries in a converter's unit list are skipped, so null never becomes a key.
	        if (unit != null) {
	            m_converters.put(unit, converter);
	        }
	    }
	}
	
	/**
	 * Picks the converter for the given units, then lets it choose the display units for the
	 * value.
	 */
	public final static NmxField getBestUnits(NmxNumber value, NmxField units) {
	    UnitsConverter unitsConverter = getUnitsConverter(value, units);
	    return unitsConverter.getBestUnits(value, units);
	}
	
    public final static String getBestUnitsString(NmxNumber value, NmxField units, int decimalPlaces) {
        UnitsConverter unitsConverter = getUnitsConverter(value, units);
        return unitsConverter.getBestUnitsString(value, units, decimalPlaces);
    }

	/**
	 * Null units throw, but unknown non-null units fall back to the default converter rather than
	 * failing.
	 */
	private static UnitsConverter getUnitsConverter(NmxNumber number, NmxField units) {
        if (units != null) {
            UnitsConverter unitsConverter = INSTANCE.m_converters.get(units);
            if (unitsConverter == null) {
                return DEFAULT_CONVERTER;
            } else {
                return unitsConverter;
            }
        } else {
            throw new IllegalArgumentException("Must specify units for " + number);
        }
    }

    /**
     * Convert from 1 unit into another unit.
     * 
     * Both units must have the same base, e.g.:
     *   volts -> microvolts
     *   volts -> millivolts
     * 
     * Cannot convert across different unit base, e.g.:
     *  volts -> amperes
     * 
     * Throws <code>IncompatibleUnitsException</code> if units are not compatible.
     */
	public static double convert(NmxNumber value, NmxField fromUnits, NmxField toUnits) throws IncompatibleUnitsException {
	    if (fromUnits != null) {
    		// Equal units return the raw value without any lookup, so this succeeds even for units
    		// no converter knows.
    		if (fromUnits.equals(toUnits)) {
    		    return value.doubleValue();
    		} else {
        		// Only the source unit selects the converter; that converter decides whether
        		// toUnits is compatible.
        		UnitsConverter unitsConverter = INSTANCE.m_converters.get(fromUnits);
        		if (unitsConverter == null) {
        			throw new IncompatibleUnitsException("Unknown units: " + fromUnits + " for " + value);
        		} else {
        		    return unitsConverter.convert(fromUnits, toUnits, value);
        		}
    		}
	    } else {
            throw new IllegalArgumentException("Must specify units to convert from for " + value);
	    }
	}
	
}
