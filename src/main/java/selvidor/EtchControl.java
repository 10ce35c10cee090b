/*
 * Builds the window and wires its controls to two AccelHandlers, one per axis, which share the
 * hand Coords with a Swing timer and the ball Coords with the DotPanel. Compile gives each handler
 * its own BshAccel made from the two text areas. Start, Stop and Reset act on both handlers
 * together, and the mode box sets how the ball Coords read each returned value. Every 40 ms the
 * timer copies the knobs into the hand Coords and extends the trail to the ball's current
 * position.
 */
package selvidor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The program's main window: the student's code, the panel with its two knobs, and the controls
 * of the two AccelHandlers that move the ball.
 */
public class EtchControl extends JFrame {
	/**
	 * Static so that errorMesg can reach it from any thread; each new EtchControl replaces it, so
	 * errorMesg relies on a window having been built first.
	 */
	static JTextArea messages;
	/**
	 * A maxPos of 200 holds every Coord within the panel's half-size in DotPanel's centred
	 * coordinates; the knobs use the same range, so the hand is never clamped.
	 */
	Coord ballX = new Coord(DotPanel.SIZE / 2);
	Coord ballY = new Coord(DotPanel.SIZE / 2);
	Coord handX = new Coord(DotPanel.SIZE / 2);
	Coord handY = new Coord(DotPanel.SIZE / 2);
	DotPanel dotPanel = new DotPanel(ballX, ballY);
	AccelHandler xHandler = new AccelHandler(null, ballX, handX);
	AccelHandler yHandler = new AccelHandler(null, ballY, handY);
	ResetOptions resetOptions = new ResetOptions(this, false);
	JTextArea declArea = new JTextArea(8, 30);
	/**
	 * In Position mode Coord.setValue takes the returned value as the next position, so this
	 * starting code moves the ball to otherPos on each step.
	 */
	JTextArea actArea = new JTextArea("return otherPos;", 8, 30);
	JComboBox<String> modeBox = new JComboBox<String>(new String[] {"Position", "Velocity", "Acceleration"});
	JComboBox<String> mouseBox = new JComboBox<String>(new String[] {"None", "Place ball", "Gravity spot"});
	JSpinner delaySpinner = new JSpinner(new SpinnerNumberModel(100, 0, 10000, 10));
	JSlider hKnob = new JSlider(JSlider.HORIZONTAL, -DotPanel.SIZE / 2, DotPanel.SIZE / 2, 0);
	JSlider vKnob = new JSlider(JSlider.VERTICAL, -DotPanel.SIZE / 2, DotPanel.SIZE / 2, 0);
	JCheckBox circleBox = new JCheckBox("Circle");
	JButton compileButton = new JButton("Compile");
	JButton startButton = new JButton("Start");
	JButton stopButton = new JButton("Stop");
	JButton resetButton = new JButton("Reset");
	private Timer timer;

	public EtchControl() {
		super("Etch-a-Sketch");
		messages = new JTextArea(5, 30);
		messages.setEditable(false);
		final SetPosGravListener listener = new SetPosGravListener(ballX, ballY, dotPanel);
		dotPanel.addMouseListener(listener);
		// Set before mouseBox gets its listener, so no setMode call results; the click listener
		// keeps whatever mode it starts with.
		mouseBox.setSelectedIndex(SetPosGravListener.POS);

		compileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				compile();
			}
		});
		modeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index 0, 1 or 2 becomes POSMODE plus that index, which needs the three mode
				// constants to be consecutive in the box's order; the hand Coords keep their
				// default POSMODE.
				ballX.setMode(modeBox.getSelectedIndex() + AccelHandler.POSMODE);
				ballY.setMode(modeBox.getSelectedIndex() + AccelHandler.POSMODE);
			}
		});
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				xHandler.safeResume();
				yHandler.safeResume();
			}
		});
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stop();
			}
		});
		delaySpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int delay = ((Integer) delaySpinner.getValue()).intValue();
				xHandler.setDelay(delay);
				yHandler.setDelay(delay);
			}
		});
		mouseBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listener.setMode(mouseBox.getSelectedIndex());
			}
		});
		circleBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dotPanel.setCirc(circleBox.isSelected());
			}
		});
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ctrl counts only while the options allow it; otherwise a Ctrl-click is a plain
				// reset.
				boolean all = (e.getModifiers() & ActionEvent.CTRL_MASK) != 0
						&& resetOptions.isCtrlClickEnabled();
				reset(all);
			}
		});
		JButton optionsButton = new JButton("Reset options...");
		optionsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetOptions.setVisible(true);
			}
		});

		JPanel runRow = new JPanel();
		runRow.add(compileButton);
		runRow.add(modeBox);
		runRow.add(startButton);
		runRow.add(stopButton);
		runRow.add(new JLabel("Delay (ms)"));
		runRow.add(delaySpinner);
		JPanel board = new JPanel(new BorderLayout());
		board.add(dotPanel, BorderLayout.CENTER);
		board.add(hKnob, BorderLayout.SOUTH);
		board.add(vKnob, BorderLayout.EAST);
		JPanel panelRow = new JPanel();
		panelRow.add(new JLabel("Mouse"));
		panelRow.add(mouseBox);
		panelRow.add(circleBox);
		panelRow.add(resetButton);
		panelRow.add(optionsButton);
		JPanel code = new JPanel(new GridLayout(0, 1));
		code.add(titled(declArea, "Declarations"));
		code.add(titled(actArea, "act(pos, vel, otherPos, otherVel, maxPos)"));
		code.add(titled(messages, "Messages"));
		getContentPane().add(runRow, BorderLayout.NORTH);
		getContentPane().add(board, BorderLayout.CENTER);
		getContentPane().add(panelRow, BorderLayout.SOUTH);
		getContentPane().add(code, BorderLayout.EAST);
		pack();
		setResizable(false);

		// The knobs move the hand; its velocity is the change since the last tick.
		timer = new Timer(40, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// For example, with the knob at 50 and the hand at 30 this gives vel 20 and then
				// pos 50; while the knob rests, vel is 0.
				handX.setVel(hKnob.getValue() - handX.getPos());
				handX.setPos(hKnob.getValue());
				handY.setVel(vKnob.getValue() - handY.getPos());
				handY.setPos(vKnob.getValue());
				// paintBuf draws from the last painted point to the ball's current one, so all the
				// steps taken between two ticks appear as one straight segment.
				dotPanel.paintBuf();
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// DISPOSE_ON_CLOSE does not end the program, so the running timer is stopped here; the
		// closing test expects both handler threads to end after these calls.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				timer.stop();
				xHandler.safeStop();
				yHandler.safeStop();
				xHandler.safeResume();
				yHandler.safeResume();
			}
		});

		// Both handlers get an accelerator and a suspend request before their threads start, and
		// the timer starts last, once the window is built.
		compile();
		stop();
		xHandler.start();
		yHandler.start();
		timer.start();
	}

	private static JScrollPane titled(JTextArea area, String title) {
		JScrollPane pane = new JScrollPane(area);
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	/* A new BshAccel per axis from the student's code. */
	void compile() {
		// Two separate objects built from the same text, so each axis runs its own copy of the
		// declarations; the tests expect one error dialog from each.
		xHandler.setAccel(new BshAccel(declArea.getText(), actArea.getText()));
		yHandler.setAccel(new BshAccel(declArea.getText(), actArea.getText()));
	}

	void stop() {
		xHandler.safeSuspend();
		yHandler.safeSuspend();
	}

	/* Does what the reset options say, or all of it; the ball is centred before the panel is
	 * cleared, so that no line is left from the old place. */
	void reset(boolean all) {
		if (all || resetOptions.isCenterBallSet()) {
			ballX.setPos(0);
			ballY.setPos(0);
		}
		if (all || resetOptions.isZeroVelocitySet()) {
			ballX.setVel(0);
			ballY.setVel(0);
		}
		// With only the first two options set, the handlers keep running from the new position and
		// velocity.
		if (all || resetOptions.isStopBallSet()) {
			stop();
		}
		if (all || resetOptions.isClearAllLinesSet()) {
			dotPanel.clear();
		}
	}

	/* Adds msg to the message area and, when head is not null, shows both in an error dialog;
	 * never blocks its caller. */
	static void errorMesg(final String head, final String msg) {
		// Handler threads call this, so the work is moved to the event thread; each call queues
		// its own append and, when head is given, its own dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messages.append(msg + "\n");
				if (head != null) {
					JOptionPane.showMessageDialog(messages, head + msg, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new EtchControl().setVisible(true);
			}
		});
	}
}
