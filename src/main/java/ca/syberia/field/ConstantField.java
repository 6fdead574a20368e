package ca.syberia.field;

/**
 * Base for fixed fields. Every query about lookup, multi, indexed or algorithm answers false, and
 * the field is always complete.
 */
public abstract class ConstantField extends NmxField {

  protected ConstantField(NmxFieldHashKey key)
  {
    super(key);
  }

  @Override
  public boolean isTokenReady()
  {
    return false;
  }

  @Override
  public NmxField[] unprefix()
  {
    // Null here means there is nothing to split off, not an empty array.
    return null;
  }

  @Override
  public long getNumber()
  {
    return 0;
  }

  /* Constant fields are always complete. */
  @Override
  public boolean isComplete()
  {
    return true;
  }

  @Override
  public boolean isLookup()
  {
    return false;
  }

  /* Constant fields are not multi. */
  @Override
  public boolean isMulti()
  {
    return false;
  }

  /**
   * Constant fields are not indexed tokens.
  **/
  @Override
  public boolean isIndexedToken()
  {
    return false;
  }

  /**
   * Constant fields are never algorithms so we can just return false here.
  **/
  @Override
  protected boolean isAlgorithm()
  {
    return false;
  }
}
