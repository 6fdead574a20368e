package ca.syberia.field;

import ca.syberia.util.ServiceLocator;

/**
 * This interface is intended to be able to locate some object that will have
 * a related InstrumentId instance associated with it or can provide access to the
 * instrument Id object instance
 * 
 */
public interface InstrumentIdLocator extends ServiceLocator
{
	/**
	 * Get the instrument Id that this locator is associated with.
	 * @return the instrument id
	 */
	public InstrumentId getInstrumentId();
}
