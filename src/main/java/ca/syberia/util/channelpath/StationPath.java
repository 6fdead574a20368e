package ca.syberia.util.channelpath;

/**
 * A SEED station: a network code and a station code, written "NET.STA".
 */
public class StationPath {

    private static final char SEPARATOR = '.';

    private final String m_network;

    private final String m_station;

    public StationPath(String network, String station) {
        m_network = network;
        m_station = station;
    }

    public String getNetwork() {
        return m_network;
    }

    public String getStation() {
        return m_station;
    }

    @Override
    public String toString() {
        // Nothing is escaped: the parts are joined as they are, and a null part prints as "null".
        return m_network + SEPARATOR + m_station;
    }
}
