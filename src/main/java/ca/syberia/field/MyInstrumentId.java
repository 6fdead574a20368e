package ca.syberia.field;

import ca.syberia.util.GlobalServiceLocator;

/**
 * Return InstrumentId in the context of the running Java Virtual Machine.
 * 
 */
public class MyInstrumentId {

    /**
     * Not instantiable; this class is only a static lookup.
     */
    private MyInstrumentId() {}

    public static InstrumentId get() {
        // Throws ClassCastException if the global locator is not an InstrumentIdLocator.
        return ((InstrumentIdLocator) GlobalServiceLocator.getServiceLocator()).getInstrumentId();
    }
}
