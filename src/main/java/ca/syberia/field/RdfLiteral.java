package ca.syberia.field;

/**
 * This is an empty interface that represents Natural Language literals from the RDF standard.
 * It allows code to determine whether the field is from the RDF standard or an Nmx proprietary field.
 */
public interface RdfLiteral
	extends RdfField
{
}
