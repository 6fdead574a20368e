/*
 * Signals a unit that a converter's table does not hold; it extends SchemaException, and its four
 * constructors pass their arguments to the matching super constructors.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.rdf.SchemaException;

public class IncompatibleUnitsException
  extends SchemaException
{
  public IncompatibleUnitsException()
  {
    super();
  }

  public IncompatibleUnitsException(String message)
  {
    super(message);
  }

  public IncompatibleUnitsException(Throwable cause)
  {
    super(cause);
  }

  public IncompatibleUnitsException(String message, Throwable cause)
  {
    super(message, cause);
  }

}
