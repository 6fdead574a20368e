/*
 * Holds an IPv4 address as four raw bytes plus its dotted text, cached under a key built from the
 * four bytes. A field can come from parsing dotted text, from a byte array or from four bytes read
 * off a stream. The array and stream paths check the cache first and build the text with
 * makeString only on a miss. createString returns that stored text unchanged.
 */
package ca.syberia.field;

import java.io.DataInput;
import java.io.IOException;
import java.text.ParseException;
import java.util.StringTokenizer;

import net.jcip.annotations.Immutable;

@Immutable
public final class IpAddressField extends ConstantField implements RdfLiteral
{
	private final static String INVALID_IP_ADDRESS = "Invalid IP Address: ";
	private final byte[] m_address;
	private final String m_addressString;

	/**
	 * Parse failures surface as ParseException before any key is built; the input string becomes
	 * the field's text, and the cache is not checked first.
	 */
	public static IpAddressField get(String addressString) throws ParseException
	{
		byte[] addressBytes = parseString(addressString);

		NmxFieldHashKey key = new NmxFieldHashKey(addressBytes);
		return NmxFieldCache.get(new IpAddressField(key, addressBytes, addressString));
	}

	public static IpAddressField get(byte[] address)
	{
		return getNative(address);
	}

	/* package-private */ static IpAddressField getNative(byte[] address)
	{
		NmxFieldHashKey key = new NmxFieldHashKey(address);
		IpAddressField field = NmxFieldCache.get(key);
		if (field != null)
		{
			return field;
		}

		return NmxFieldCache.get(new IpAddressField(key, address, makeString(address)));
	}


	public static IpAddressField get(DataInput stream) throws IOException
	{
		// DataInput.readByte throws EOFException if the stream ends before four bytes are read.
		byte[] address = new byte[4];
		for (int i=0; i<4; ++i)
		{
			address[i] = stream.readByte();
		}

		NmxFieldHashKey key = new NmxFieldHashKey(address);
		IpAddressField field = NmxFieldCache.get(key);
		if (field != null)
		{
			return field;
		}

		return NmxFieldCache.get(new IpAddressField(key, address, makeString(address)));

	}

	/**
	 * Both the array and the string are stored as given.
	 */
	private IpAddressField(NmxFieldHashKey key, byte[] address, String string)
	{
		super(key);
		m_address = address;
		m_addressString = string;
	}

	public boolean isLiteral()
	{
		return true;
	}
	
	public boolean isStringReady()
	{
		return m_address != null || m_addressString != null;
	}

	protected String createString()
	{
		return m_addressString;
	}

	public byte[] getAddress()
	{
		return m_address;
	}

	private static String makeString(byte[] address)
	{
		StringBuilder buffer = new StringBuilder();
		for (int i=0; i<4; ++i)
		{
			// Masking with 0xFF prints each byte as 0 to 255, so the byte -64 prints as 192.
			buffer.append(address[i] & 0xFF);
			if (i<3)
			{
				buffer.append('.');
			}
		}

		return buffer.toString();
	}

	private static byte[] parseString(String address) throws ParseException
	{
		// Without this check ".1.2.3.4" would pass, since StringTokenizer drops the empty token
		// before the first dot.
		if (address.charAt(0) == '.' || address.charAt(address.length()-1) == '.')
		{
			throw new ParseException(INVALID_IP_ADDRESS + address,0);
		}

		byte[] result = new byte[4];

		StringTokenizer tokenizer = new StringTokenizer(address,".");
		for (int i=0; i<4; ++i)
		{
			if (tokenizer.hasMoreTokens())
			{
				try
				{
					// Short.parseShort lets 256 through to the range check, which fails with the
					// octet's position as the offset. Text that is not a short, such as "abc",
					// becomes a ParseException at offset 0.
					short octet = Short.parseShort(tokenizer.nextToken());

					if (octet < 0 || octet > 255)
					{
						throw new ParseException("Invalid octet: " + octet, i);
					}

					result[i] = (byte)octet;
				}
				catch (NumberFormatException e)
				{
					throw new ParseException(INVALID_IP_ADDRESS + address,0);
				}
			}
			else
			{
				throw new ParseException(INVALID_IP_ADDRESS + address,i);
			}
		}

		// A fifth token, as in "1.2.3.4.5", fails here.
		if (tokenizer.hasMoreElements())
		{
			throw new ParseException(INVALID_IP_ADDRESS + address,0);
		}

		return result;
	}

	static boolean couldBeIpAddress(String string)
	{
		if (string.length() < 7
			|| !NmxField.isNumeric(string.charAt(0))
			|| !NmxField.isNumeric(string.charAt(string.length()-1)))
		{
			return false;
		}

		int nextIndex = string.indexOf(NmxField.DOT);
		for (int i=0; i<3; ++i)
		{
			if (nextIndex < 0)
			{
				return false;
			}

			nextIndex = string.indexOf(NmxField.DOT, nextIndex + 1);
		}

		return true;
	}
}
