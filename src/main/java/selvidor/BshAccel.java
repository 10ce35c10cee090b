package selvidor;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class BshAccel implements Accelerator {
	private Interpreter     interpreter;
	private long lastEvalErrorBox = 0;
	
	/** Initialize a beanshell accelerator with student specified code.
	 * @param decl Declarations specified by the student
	 * @param acl Required body of the accelerators act method
	 */
	public BshAccel(String decl, String acl) {
		String mangledAcl;

		mangledAcl = scopeMangle(decl, acl);

		// Builds a scripted object: wrapper() holds the student declarations as its variables and
		// defines foo, and "return this" hands back that scope as wrobj. The trailing "return 0;"
		// makes foo yield 0 when the student code returns nothing.
		String evalNew = "wrapper(){" +
		               decl +
		               "foo(double pos, double vel, double otherPos, " +
					   "double otherVel, double maxPos)" +
		               "{" + mangledAcl + "return 0;" + "}" +
		               "return this;" + "}";

		interpreter = new Interpreter();
		try {
			interpreter.eval(evalNew);
			interpreter.eval("wrobj = wrapper();");
		} catch ( EvalError e ) {
			long nowMillis = System.currentTimeMillis();
			// show the error box at most once every 5 seconds
			if (nowMillis - lastEvalErrorBox > 5000) {
				lastEvalErrorBox = nowMillis;
				EtchControl.errorMesg("Error in student code:\n" , e.toString());
			} else {
				EtchControl.errorMesg(null, e.toString());
			}
			System.out.println("Error in student code: " + e);
		}
	}
	
	/* Runs the student's act code in the beanshell interpreter for one step.
	 */
	public double act( double myPos, double myVel, double otherPos, double otherVel,
			   double maxPos ) {
		double retval = 0;
		try {
			interpreter.eval("retval = (double) wrobj.foo( " + myPos +
					", " + myVel + 
					", " + otherPos + 
					", " + otherVel +
					", " + maxPos +
					") ");
			// Treat a void return from foo() as 0
			interpreter.eval("if (retval == void) { retval = 0; }");
			// On any EvalError retval stays 0, so a failing step returns 0.
			retval = ((Double) interpreter.eval("retval")).doubleValue();
			
		} catch ( EvalError e ) {
			long nowMillis = System.currentTimeMillis();
			// show the error box at most once every 5 seconds
			if (nowMillis - lastEvalErrorBox > 5000) {
				lastEvalErrorBox = nowMillis;
				EtchControl.errorMesg("Please Click Stop!\n Eval Error (Runtime)" , e.toString());
			} else {
				EtchControl.errorMesg(null, e.toString());
			}
			System.out.println("Eval error (internal): " + e);
		}
		return retval;
	}
	
	/* Prefix each variable usage with super. to avoid bsh variable scoping
	 * file pitfalls.
	 */
	String scopeMangle(String decl, String acl) {
		int quote;
		int slash;
		int dquote;
		// Find out what student variables exist.
		quote = 0;
		dquote = 0;
		slash = 0;
		StringTokenizer stok;
		Hashtable studentVars;

		studentVars = new Hashtable();

		String varTokens = " \t\n\r,;=\"\\'"; // slashes are BAD
		
		// if returnTokens true then we don't skip delimeters
		// they are returned as tokens for inspection as well
		stok = new StringTokenizer(decl, varTokens, true);

		boolean expectVarDec = false;
		
		while ( stok.hasMoreTokens() ) {
			String token = stok.nextToken();
			// The token right after a backslash is skipped, so an escaped quote does not toggle
			// string state.
			if (slash != 0) {
				// escape sequence; ignore next token
				slash = 0;
			} else {
				if (token.equals("\"")) {
					if ( dquote == 0 ) {
						dquote = 1;
					} else {
						dquote = 0;
					}
				} else if (token.equals("'")) {
					if (quote == 0) {
						quote = 1;
					} else {
						quote = 0;
					}
				} else if (token.equals("\\")) {
					slash = 1;
				} else {
					if ((quote == 0) && (dquote == 0)
							&& ( ! token.equals(" "))
							&& ( ! token.equals("\t"))
							&& ( ! token.equals("\n"))
							&& ( ! token.equals("\r"))
							&& ( ! token.equals("{"))
							&& ( ! token.equals("}"))
							&& ( ! token.equals("["))
							&& ( ! token.equals("]"))
							&& ( ! token.equals(","))
							&& ( ! token.equals("="))
							&& ( ! Character.isDigit(token.charAt(0)))
					) {
						if (token.equals(";")) {
							expectVarDec = false;
							continue;
						}
						if (expectVarDec == false) {
							expectVarDec = true;
						} else {
							// has to be a variable
							if (!EtchUtils.isReservedWord(token)) {
								studentVars.put(token, "field");
							}
						}
					}
				}
			}
		}
		// Now we have a list of student variables in use.
		// Mangle the specific application (act method) string.
		
		StringTokenizer otok;
		String otokens = " \t\n\r`~!@#%^&*()-=+[]{}\\|;:'\"<>,./?";
		// Delimiters are returned too, so joining the tokens rebuilds acl unchanged apart from the
		// prefixes.
		otok = new StringTokenizer(acl, otokens, true);
		String mangled = "";
		while( otok.hasMoreTokens() ) {
			String token = otok.nextToken();
			if (studentVars.containsKey(token)) {
				 token = "super." + token;
			}
			mangled = mangled + token;
		}
		return mangled;
	}
}
