/*
 * Holds band IDs in a synchronized HashSet, so single calls from several threads are serialized.
 * Each method delegates straight to the set: adding a duplicate or removing an absent ID changes
 * nothing.
 */
package ca.syberia.field;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BandIdSet
{
	
	private final Set<BandId> m_bandIds = Collections.synchronizedSet(new HashSet<BandId>());
	
	
	public BandIdSet()
	{
	}
	
	
	public boolean contains(BandId bandId)
	{
		return m_bandIds.contains(bandId);		
	}


	public void clear()
	{
		m_bandIds.clear();
	}
	
	
	public void add(BandId bandId)
	{
		m_bandIds.add(bandId);
	}
	
	
	public void remove(BandId bandId)
	{
		m_bandIds.remove(bandId);
	}


	public int size()
	{
		return m_bandIds.size();
	}
	
	
	
}
