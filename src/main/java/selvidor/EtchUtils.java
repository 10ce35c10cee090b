package selvidor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Constants and helpers shared by the handlers and the student code's accelerator.
 */
public class EtchUtils {
	/* The longest time in milliseconds that one step of student code may take. */
	public static final int STUDENT_CODE_TIMEOUT = 2000;

	private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList(
		"abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class",
		"const", "continue", "default", "do", "double", "else", "enum", "extends", "final",
		"finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int",
		"interface", "long", "native", "new", "package", "private", "protected", "public",
		"return", "short", "static", "strictfp", "super", "switch", "synchronized", "this",
		"throw", "throws", "transient", "try", "void", "volatile", "while",
		"true", "false", "null"));

	/* True for Java's keywords and for true, false and null. */
	public static boolean isReservedWord(String word) {
		return RESERVED.contains(word);
	}
}
