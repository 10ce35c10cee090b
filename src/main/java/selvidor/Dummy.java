package selvidor;

/**
 * Dummy Accelerator, used to replace student code incase of an infinit
 * loop.
 *
 */
public class Dummy implements Accelerator {
	/**
	 * Returns 0.0 for any input; AccelHandler swaps it in after a step times out.
	 */
	public double act(double myPos, double myVel, double otherPos, double otherVel, double maxPos) {
		return 0.0;
	}
}
