package Sight.dds;

/**
 * The field types a generated robot can use. Each row: the name shown, the Java declaration type
 * and the assignment template, where the last '&' stands for the source expression.
 */
public class TypeManager
{
    static String[][] types={
	{"String", "String", "&"},
	{"Integer", "int", "Integer.parseInt(&.trim())"},
	{"Double", "double", "Double.parseDouble(&.trim())"},
	{"URL", "String", "Sight.util.priv.tokenizer.getURL(&)"},
    };

    /** The row of the URL type. */
    public static final int URL=3;

    public static String[][] getTypes()
    {
	return types;
    }
}
