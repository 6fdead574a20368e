/*
 * Converts numbers between units of one quantity and picks a unit in which a value reads
 * compactly. Subclasses give parallel arrays of units and factors relative to a base, with null
 * marking an unused slot. Conversion multiplies by the source factor over the target factor, each
 * found by searching the units. The string path takes a value and unit from getBestValueAndUnits,
 * fixes the decimals and appends the unit's HTML label from LabelManager.
 */
package ca.syberia.rdf.schema.units;

import ca.syberia.field.LabelManager;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxNumber;
import ca.syberia.util.Log;
import ca.syberia.util.PlatformHelper;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

abstract class AbstractUnitsConverter
        implements UnitsConverter
{
  private static final char DECIMAL_SEPARATOR ;
  private static final String EXPONENT_SEPARATOR ;

  /**
   * Takes the decimal and exponent separators from the root locale, the ones Double.toString
   * writes, when that is possible, falling back to '.' and "E". The exponent getter is looked up by
   * reflection so that this also runs where the method is missing.
   */
  static
  {
    String exp = "E";
    char dec = '.';
    //##NOTGWT_BEGIN
    if (! PlatformHelper.isGcj())
    {
      NumberFormat f = NumberFormat.getInstance(Locale.ROOT);
      if (f instanceof DecimalFormat)
      {
        DecimalFormat df = (DecimalFormat)f;
        DecimalFormatSymbols s = df.getDecimalFormatSymbols();
        dec = s.getDecimalSeparator();
        try
        {
          Method myMethod =  s.getClass().getMethod("getExponentSeparator", (Class[])null);
          if (myMethod != null)
          {
            String separator = (String)myMethod.invoke(s, (Object [])null);
            if (separator != null)
            {
              exp = separator;
            }
          }
        }
        catch(Exception e)
        {
          // method not available, keep the default
        }
      }
    }
    //##NOTGWT_END
    DECIMAL_SEPARATOR = dec;
    EXPONENT_SEPARATOR = exp;
  }

  /**
   * Factor of each unit relative to the base; entry i belongs to m_units[i], so this array must be
   * at least as long as m_units.
   */
  private final double[] m_factors;

  private final NmxField[] m_units;

  /**
   * Both arrays are kept as given, not copied, and are read together by index.
   */
  protected AbstractUnitsConverter(double[] factors, NmxField[] units)
  {
    m_factors = factors;
    m_units = units;
  }

  public final NmxField[] getUnits()
  {
    return m_units;
  }

  protected final NmxField getUnits(int index)
  {
    return m_units[index];
  }

  protected final int unitsLength()
  {
    return m_units.length;
  }

  protected double getFactor(int index)
  {
    return m_factors[index];
  }

  public NmxField getBestUnits(NmxNumber value, NmxField units)
  {
    Object[] bestValueAndUnits = getBestValueAndUnits(value, units);
    return (NmxField)bestValueAndUnits[1];
  }

  public String getBestUnitsString(NmxNumber value, NmxField units, int decimalPlaces)
  {
    Object[] bestValueAndUnits = getBestValueAndUnits(value, units);
    double result = ((Double)bestValueAndUnits[0]).doubleValue();
    NmxField roundedUnits = (NmxField)bestValueAndUnits[1];
    return getValueWithDecimalPlaces(result, roundedUnits, decimalPlaces);
  }

  /**
   * Returns {Double value, unit}. A value whose string has its separator at index 0 to 2 and no
   * exponent keeps its units; otherwise units are tried from the smallest known upward. For 1500
   * metres, "1500.0" puts the separator at index 4, micrometres give "1.5E9", millimetres and
   * metres put it too far right, and kilometres give "1.5", which is chosen.
   */
  private Object[] getBestValueAndUnits(NmxNumber value, NmxField units)
  {
    double result = value.doubleValue();
    String roundedValue = Double.toString(result);
    int dotIndex = roundedValue.indexOf(DECIMAL_SEPARATOR);
    int eIndex = roundedValue.indexOf(EXPONENT_SEPARATOR);

    NmxField roundedUnits = units;
    if(dotIndex < 0 || dotIndex > 2 || eIndex > 0) // not formatted nicely
    {   // so let's make it better
      final int start = getIndexOfFirstKnownUnits(0);

      for(int i = start; i < m_units.length; ++i)
      {
        if(m_units[i] != null)
        {
          result = internalConvert(units, m_units[i], value);
          roundedValue = Double.toString(result);
          dotIndex = roundedValue.indexOf(DECIMAL_SEPARATOR);
          eIndex = roundedValue.indexOf(EXPONENT_SEPARATOR);
          // Precedence groups the separator test with the highest-unit test, and both need no
          // exponent, so the top unit is accepted even with a long integer part.
          if((dotIndex > -1 && dotIndex < 3 || isHighestValidUnit(i)) && eIndex < 0)
          {
            roundedUnits = m_units[i];
            break;
          }
        }
      }
    }
    return new Object[]{result, roundedUnits};
  }

  /**
   * True when no non-null unit follows index; for lengths, kilometres at index 4 qualify since
   * slots 5 and 6 are null.
   */
  private boolean isHighestValidUnit(int index)
  {
    if(index == m_units.length - 1)
    {
      return true;
    }

    for(int i = index + 1; i < m_units.length; ++i)
    {
      if(m_units[i] != null)
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Rounds half-up, then makes the digits after the separator match decimalPlaces: 1.5 with 3
   * places pads to "1.500", while 2.5 with 0 places rounds to "3.0", trims to "3." and drops the
   * separator to give "3". Exponent forms are left as Double.toString wrote them.
   */
  static String getValueWithDecimalPlaces(double result,
                                          NmxField roundedUnits,
                                          int decimalPlaces)
  {
    String roundedValue = Double.toString(round(result, decimalPlaces));
    if(roundedValue.length() > 0
            && roundedValue.indexOf(EXPONENT_SEPARATOR) == -1)
    {
      int actualDecimalPlaces = roundedValue.length()
                                - roundedValue.indexOf(DECIMAL_SEPARATOR) - 1;
      if(actualDecimalPlaces < decimalPlaces)
      {
        // add zeros
        char[] padding = new char[decimalPlaces - actualDecimalPlaces];
        Arrays.fill(padding, '0');
        roundedValue += new String(padding);
      }
      else if(actualDecimalPlaces > decimalPlaces)
      {
        // remove digits
        roundedValue = roundedValue.substring(0, roundedValue.length() - (actualDecimalPlaces - decimalPlaces));
      }

      if(roundedValue.charAt(roundedValue.length() - 1) == DECIMAL_SEPARATOR)
      {
        // remove trailing .
        roundedValue = roundedValue.substring(0, roundedValue.length() - 1);
      }
    }
    return roundedValue
           + LabelManager.instance().getHtmlLabel(roundedUnits, "");
  }

  /**
   * Turns an IncompatibleUnitsException into an error log entry and a result of 0, so best-unit
   * code never sees the exception.
   */
  protected double internalConvert(NmxField from, NmxField to, NmxNumber number)
  {
    try
    {
      return convert(from, to, number);
    }
    catch(IncompatibleUnitsException e)
    {
      //##NOTGWT_BEGIN
      if(Log.isError())
      {
        Log.error(this, 1, "This should never happen because the units were chosen from the converters themselves", e);
      }
      //##NOTGWT_END
    }
    return 0;
  }

  protected static double round(double value, int decimalPlaces)
  {
    // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below, rounds to
    // 2.67 at two places.
    return round(new BigDecimal(value), decimalPlaces).doubleValue();
  }

  protected static BigDecimal round(BigDecimal value, int decimalPlaces)
  {
    //##NOTGWT_BEGIN
    return value.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
    //##NOTGWT_END
  }

  public double convert(NmxField fromUnits, NmxField toUnits, NmxNumber value)
          throws IncompatibleUnitsException
  {
    // Factors are relative to the base, so minutes to seconds is 60 / 1 and 2 minutes gives 120;
    // an unknown unit throws from getIndex.
    final double factor = getFactor(fromUnits) / getFactor(toUnits);
    return factor * value.doubleValue();
  }

  protected final double getFactor(NmxField units) throws IncompatibleUnitsException
  {
    final int index = getIndex(units);
    return m_factors[index];
  }

  /**
   * Index of the first non-null unit at or after start, or -1 if there is none.
   */
  protected final int getIndexOfFirstKnownUnits(int start)
  {
    for(int i = start; i < m_units.length; ++i)
    {
      if(m_units[i] != null)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Index of the last non-null unit at or before start, scanning downward, or -1 if there is none.
   */
  protected final int getIndexOfLastKnownUnits(int start)
  {
    for(int i = start; i >= 0; --i)
    {
      if(m_units[i] != null)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Linear search over non-null slots using the stored unit's equals; the first match wins, and a
   * unit not found throws with its string as the message.
   */
  protected final int getIndex(NmxField units)
          throws IncompatibleUnitsException
  {
    for(int i = 0; i < m_units.length; ++i)
    {
      if(m_units[i] != null)
      {
        if(m_units[i].equals(units))
        {
          return i;
        }
      }
    }
    throw new IncompatibleUnitsException(units.toString());
  }

}
