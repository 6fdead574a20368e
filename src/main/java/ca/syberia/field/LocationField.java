/*
 * Wraps a map location as a constant field built from a MapLocation, from text or from a stream.
 * It writes the location as a fixed 10-byte record: latitude and longitude as ints, then a short
 * altitude. A MapLocation without altitude is written with the -1 sentinel, and the stream
 * constructor uses that sentinel to choose between MapLocation and EarthLocation.
 */
package ca.syberia.field;

import ca.syberia.geographic.EarthLocation;
import ca.syberia.geographic.MapLocation;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.ParseException;

public class LocationField
    extends ConstantField
{
    private static final short NULL_ALTITUDE = -1;

    private final MapLocation m_location;

    public LocationField(MapLocation pLocation)
    { m_location = pLocation; }

    /**
     * Tries the EarthLocation parser first; if that fails and MapLocation.parseLocation returns
     * null, the first ParseException is rethrown.
     */
    public LocationField(String pLocation)
        throws ParseException
    {
        MapLocation aLocation = null;
        try
        {
        	aLocation = EarthLocation.parseLocation(pLocation);
        }
        catch (ParseException pe1)
        {
            aLocation = MapLocation.parseLocation(pLocation);
            if (aLocation==null)
                throw pe1;
        }
    
        m_location = aLocation;
    }

    public LocationField(DataInput pDataIn)
    throws IOException
{
    int lat = pDataIn.readInt();
    int lon = pDataIn.readInt();
    short alt = pDataIn.readShort();
    // An EarthLocation whose altitude is -1 is written like a MapLocation and reads back as one.
    if (alt==NULL_ALTITUDE)
        m_location = new MapLocation(lat, lon);
    else
        m_location = new EarthLocation(lat, lon, alt);
}
    
    public MapLocation getLocation()
    { return m_location; }

    public boolean isLocation()
    { return true; }
    
    public boolean isLiteral()
    { return true; }

    public boolean isStringReady()
    { return m_location!=null; }

    public void write(DataOutput pOut)
        throws IOException
{
    pOut.writeInt(m_location.getLatitudeMicrodegrees());
    pOut.writeInt(m_location.getLongitudeMicrodegrees());
    
    if (m_location instanceof EarthLocation)
        pOut.writeShort(((EarthLocation) m_location).getAltitude());
    else
        pOut.writeShort(NULL_ALTITUDE);
}
    
    protected String createString()
    { return m_location.toString(); }

    protected boolean optimizedEquals(Object obj)
    {
        if (obj instanceof LocationField)
            return getLocation().equals(((LocationField)obj).getLocation());
        
        return false;
    }

    public int getHashCode()
    {
        return getLocation().hashCode();
    }
}
