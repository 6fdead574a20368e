/*
 * Callback for triples being added to or removed from a collection.
 */
package ca.syberia.rdf;

public interface TriplesObserver
{
	public void tripleAdded(Triple triple);
	public void tripleRemoved(Triple triple);
}
