package selvidor;

/**
 * Interface for accellerators, all accelerators must implement this.
 *
 */
public interface Accelerator {
	/** How to do the acceleration.
	 * @param myPos The ball's (Coord's) position
	 * @param myVel The ball's (Coord's) velocity
	 * @param otherPos The hand's (Coord's) position
	 * @param otherVel The hand's (Coord's) velocity
	 * @param maxPos The maximum position of the Coord
	 * @return the new value for the ball's Coord
	 */
	public double act(double myPos, double myVel, double otherPos, double otherVel, double maxPos);
}
