/*
 * Byte converter on the 1024-based table with bytes through gigabytes filled; the tera and peta
 * slots stay null, so they never convert.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.PredefinedTokens;

public class BytesUnitsConverter
        extends AbstractPowerOfTwoUnitsConverter
{
  protected BytesUnitsConverter()
  {
    super(PredefinedTokens.NMX_UNIT_BYTES,
          PredefinedTokens.NMX_UNIT_KILOBYTES,
          PredefinedTokens.NMX_UNIT_MEGABYTES,
          PredefinedTokens.NMX_UNIT_GIGABYTES,
          null, // tera
          null);  // peta
  }

}
