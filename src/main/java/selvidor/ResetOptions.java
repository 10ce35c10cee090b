/*
 * Builds a dialog of five check boxes that say what a reset should do, each selected at the start,
 * and exposes each box's current state through a getter. The constructor builds the widgets once.
 * Closing the window only hides the dialog, so the same instance keeps its selections, can be
 * shown again, and its getters can be read at any time after construction.
 */
package selvidor;

public class ResetOptions extends javax.swing.JDialog {
    
    /** Creates new form ResetOptions */
    public ResetOptions(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run before any getter is called, because the check box fields stay
        // null until it assigns them.
        initComponents();
    }    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        whenResetLabel = new javax.swing.JLabel();
        clearAllCheckBox = new javax.swing.JCheckBox();
        centerBallCheckBox = new javax.swing.JCheckBox();
        zeroVelocityCheckBox = new javax.swing.JCheckBox();
        stopBallCheckBox = new javax.swing.JCheckBox();
        resetSeparator = new javax.swing.JSeparator();
        ctrlClickEnabledCheckBox = new javax.swing.JCheckBox();

        // Both the content pane and the inner panel use a vertical BoxLayout, so the label, the
        // four check boxes, the separator and the last check box stack from top to bottom in the
        // order they are added.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        setTitle("Etch-a-Sketch Reset Options");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        // The 15-pixel empty border on every side pads the whole stack away from the dialog edge.
        jPanel1.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(15, 15, 15, 15)));
        whenResetLabel.setText("When the reset button is clicked...");
        jPanel1.add(whenResetLabel);

        clearAllCheckBox.setSelected(true);
        clearAllCheckBox.setText("Clear all lines");
        clearAllCheckBox.setToolTipText("All lines will be erased when reset is clicked if this is checked");
        clearAllCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The left inset of 20 indents the four reset actions under the label, while the
        // Ctrl-click box below uses 5, so it sits further left, set apart from the group by the
        // separator.
        clearAllCheckBox.setMargin(new java.awt.Insets(5, 20, 2, 2));
        jPanel1.add(clearAllCheckBox);

        centerBallCheckBox.setSelected(true);
        centerBallCheckBox.setText("Center the ball");
        centerBallCheckBox.setToolTipText("Move the ball to 0,0 when reset is clicked if this is checked");
        centerBallCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        centerBallCheckBox.setMargin(new java.awt.Insets(5, 20, 2, 2));
        jPanel1.add(centerBallCheckBox);

        zeroVelocityCheckBox.setSelected(true);
        zeroVelocityCheckBox.setText("Set velocity to zero.");
        zeroVelocityCheckBox.setToolTipText("Velocities will be set to zero when reset is clicked if this is checked");
        zeroVelocityCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        zeroVelocityCheckBox.setMargin(new java.awt.Insets(5, 20, 2, 2));
        jPanel1.add(zeroVelocityCheckBox);

        stopBallCheckBox.setSelected(true);
        stopBallCheckBox.setText("Stop the ball");
        stopBallCheckBox.setToolTipText("Stop the ball when reset is clicked if this is checked");
        stopBallCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        stopBallCheckBox.setMargin(new java.awt.Insets(5, 20, 5, 2));
        jPanel1.add(stopBallCheckBox);

        jPanel1.add(resetSeparator);

        ctrlClickEnabledCheckBox.setSelected(true);
        ctrlClickEnabledCheckBox.setText("Control-Click does all of the above.");
        ctrlClickEnabledCheckBox.setToolTipText("Holding the Ctrl button and clicking reset does all of the above if this is checked");
        ctrlClickEnabledCheckBox.setMargin(new java.awt.Insets(5, 5, 2, 2));
        jPanel1.add(ctrlClickEnabledCheckBox);

        getContentPane().add(jPanel1);

        // pack sizes the dialog to the preferred sizes of its contents, so it has to come after
        // every add.
        pack();
    }//GEN-END:initComponents

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Hiding instead of disposing keeps the check box states for the next time the dialog is
        // shown.
        setVisible(false);
    }//GEN-LAST:event_closeDialog
    
    /**
     * Each getter reads the live selection of its box, so it returns whatever the user last left
     * checked, which is true until they uncheck it.
     */
    public boolean isClearAllLinesSet() {
        return clearAllCheckBox.isSelected();
    }
    
    public boolean isCenterBallSet() {
        return centerBallCheckBox.isSelected();
    }
    
    public boolean isZeroVelocitySet() {
        return zeroVelocityCheckBox.isSelected();
    }
    
    public boolean isStopBallSet() {
        return stopBallCheckBox.isSelected();
    }
    
    public boolean isCtrlClickEnabled() {
        return ctrlClickEnabledCheckBox.isSelected();
    }
    
    // Declarations - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox stopBallCheckBox;
    private javax.swing.JLabel whenResetLabel;
    private javax.swing.JCheckBox ctrlClickEnabledCheckBox;
    private javax.swing.JSeparator resetSeparator;
    private javax.swing.JCheckBox zeroVelocityCheckBox;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JCheckBox clearAllCheckBox;
    private javax.swing.JCheckBox centerBallCheckBox;
    // End of declarations//GEN-END:variables
    
}
