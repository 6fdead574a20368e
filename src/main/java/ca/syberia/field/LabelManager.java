package ca.syberia.field;

import ca.syberia.rdf.SchemaLocator;
import ca.syberia.rdf.SchemaModel;
import ca.syberia.util.GlobalServiceLocator;

/**
 *	Used to get a label for a particular field iff  field is a known token.  Label would be from Rdf data.
 */
public class LabelManager
{
	private static final String DEG = "deg";
	private static final String SEMICOLON = ";";
	private static final String AMPERSAND = "&";
	private static final String SUPERSCRIPT = "sup";

	private static final String[][] HTML_REPLACEMENTS =
	{
		{"micro","u"},
		{"deg",DEG},
		{"amp",AMPERSAND},
		{"quot","\""},
		{"lt","<"},
		{"gt",">"},
		{"copy","(c)"}
	};

	private static final LabelManager INSTANCE = new LabelManager();

	public static LabelManager instance()
	{
		return INSTANCE;
	}

	private LabelManager()
	{
	}

	private SchemaModel getSchema()
	{
		return ((SchemaLocator)GlobalServiceLocator.getServiceLocator()).getSchema();
	}

	public String getHtmlLabel(NmxField aToken, String defaultString)
	{
		String label = getSchema().getLabel(aToken);

		if (label == null)
		{
			return defaultString;
		}
		else
		{
			return label;
		}
	}

	public String getAsciiLabel(NmxField aToken, String defaultString)
	{
		return removeHtmlCodes(getHtmlLabel(aToken, defaultString));
	}

	// Numeric codes are limited to 16 bit chars; superscripts become '^' followed by the power.
	public static String removeHtmlCodes(String labelString)
	{
		StringBuilder label = new StringBuilder(labelString);

		int ampIndex = label.indexOf(AMPERSAND);
		while (ampIndex > -1)
		{
			int semiIndex = label.indexOf(SEMICOLON, ampIndex);
			// No ';' follows the current '&', so no code can be closed and the loop stops.
			if (semiIndex < ampIndex)
			{
				break;
			}

			String code = label.substring(ampIndex + 1, semiIndex);
			// A second '&' before the ';' means this '&' opens no code, so the search moves on to
			// the next '&'.
			if (code.indexOf(AMPERSAND) > -1)
			{
				ampIndex = label.indexOf(AMPERSAND,ampIndex + 1);
				continue;
			}

			// Numeric character code
			if (code.charAt(0) == '#')
			{
				code = label.substring(ampIndex + 2, semiIndex);

				// The cast keeps only the low 16 bits, and a code that is not a decimal number
				// throws NumberFormatException.
				char c = (char)Integer.parseInt(code);
				label.replace(ampIndex,semiIndex+1,Character.toString(c));
			}
			else if (code.startsWith(SUPERSCRIPT))
			{
				int number = Integer.parseInt(code.substring(SUPERSCRIPT.length()));
				label.replace(ampIndex,semiIndex+1,"^" + number);
			}
			else
			{
				boolean replaced = false;
				for (int i=0; i<HTML_REPLACEMENTS.length; ++i)
				{
					if (HTML_REPLACEMENTS[i][0].equals(code))
					{
						label.replace(ampIndex,semiIndex+1,HTML_REPLACEMENTS[i][1]);
						replaced = true;
						break;
					}
				}

				if (!replaced)
				{
					// Unknown code: stop instead of finding the same code again
					break;
				}
			}

			ampIndex = label.indexOf(AMPERSAND);
		}

		return label.toString();
	}
}
