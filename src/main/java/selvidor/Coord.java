package selvidor;

/**
 * One axis of a point (ball x, ball y, hand x or hand y): its position, its velocity and the
 * largest position it may take. Used from the handler threads and the Swing thread alike.
 */
public class Coord {
	private double pos;
	private double vel;
	private double maxPos;
	private int mode = AccelHandler.POSMODE;

	public Coord(double maxPos) {
		this.maxPos = maxPos;
	}

	public synchronized double getPos() {
		return pos;
	}

	public synchronized double getVel() {
		return vel;
	}

	public double getMaxPos() {
		return maxPos;
	}

	/* Sets the position only, held within -maxPos..maxPos. */
	public synchronized void setPos(double pos) {
		this.pos = Math.max(-maxPos, Math.min(maxPos, pos));
	}

	public synchronized void setVel(double vel) {
		this.vel = vel;
	}

	/* How setValue reads an accelerator's result: AccelHandler's POSMODE, VELMODE or ACCELMODE. */
	public synchronized void setMode(int mode) {
		this.mode = mode;
	}

	/* Takes an accelerator's result for one step, one step being one unit of time. */
	public synchronized void setValue(double value) {
		if (mode == AccelHandler.POSMODE) {
			vel = value - pos;
		} else if (mode == AccelHandler.VELMODE) {
			vel = value;
		} else {
			vel += value;
		}
		double next = pos + vel;
		setPos(next);
		// held at the edge: the ball stops there
		if (pos != next) {
			vel = 0;
		}
	}
}
