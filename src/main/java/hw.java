/*
 * A Swing window that tracks progress through a run of frames: the user sets a total frame count,
 * a current frame and a time per frame, and the window works out frames passed and left and their
 * times. Key releases and wheel turns on the three editable fields reach keyReleased and
 * mouseWheelMoved, which pick the field by its component name. They update the shared integer
 * counters and then call updatefields to redraw the read-only fields and the title percentage.
 * Passed is set from current, left is total minus passed, and each time is a frame count times the
 * per-frame seconds.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Serves as the key and wheel listener for the editable fields; the window on screen is the
 * separate frame field, not this instance.
 */
public class hw extends JFrame implements KeyListener, MouseWheelListener{
	private static final long serialVersionUID = 1L;
    //video
    private int tf = 0; //total frames
	private int cf = 0; //current frame
	private int pf = 0; //frames passed so far
	private int lf = 0; //frames left
	
	private int tftime = 0; //total time, converted to secs
	private int cftime = 0; //time per frame, in secs
	private int pftime = 0; //time passed, converted to secs
	private int lftime = 0; //time left, converted to secs
	
	private JTextField totalframes, tflabeltime;
	private JTextField currentframe;
	private JTextField passedframes;
	private JTextField leftframes, lflabeltime, pflabeltime, cflabeltime;
	
	private JFrame frame;
	
	private String title = "111_rt_v0.2";
	
	public static void main(String args[]){
		new hw();
	}
	
	public hw(){
		frame = new JFrame(title);
		frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		JPanel pane = new JPanel(new GridBagLayout());
        pane.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        
        GridBagConstraints c = new GridBagConstraints();
        
        JLabel tflabel = new JLabel("total:");
        totalframes = new JTextField(4);
        totalframes.setText("0");
        // The listeners choose what to update by comparing this name, so it must match the strings
        // tested in keyReleased and mouseWheelMoved.
        totalframes.setName("totalframes");
        totalframes.addKeyListener(this);
        tflabeltime = new JTextField(8);
        tflabeltime.setText("00:00:00");
        tflabeltime.setEditable(false);
        
        totalframes.addMouseWheelListener(this);
        
        JLabel cflabel = new JLabel("current:");
        currentframe = new JTextField(4);
        currentframe.setText("0");
        currentframe.setName("currentframe");
        cflabeltime = new JTextField(8);
        cflabeltime.setText("00:00:00");
        // Unlike the other time fields this one stays editable, so a typed h:m:s value can set the
        // per-frame time.
        cflabeltime.setName("cflabeltime");
        currentframe.addKeyListener(this);
        cflabeltime.addKeyListener(this);
        
        currentframe.addMouseWheelListener(this);
        cflabeltime.addMouseWheelListener(this);
        
        JLabel pflabel = new JLabel("passed:");
        passedframes = new JTextField(4);
        passedframes.setText("0");
        passedframes.setEditable(false);
        pflabeltime = new JTextField(8);
        pflabeltime.setText("00:00:00");
        pflabeltime.setEditable(false);
        
        JLabel lflabel = new JLabel("left:");
        leftframes = new JTextField(4);
        leftframes.setText("0");
        leftframes.setEditable(false);
        lflabeltime = new JTextField(8);
        lflabeltime.setText("00:00:00");
        lflabeltime.setEditable(false);
        
        frame.add(pane);
        
        c.fill = GridBagConstraints.HORIZONTAL;
        
        c.gridy = 0;
        pane.add(tflabel, c);
        pane.add(totalframes, c);
        pane.add(tflabeltime, c);
        
        c.gridy = 1;
        pane.add(cflabel, c);
        pane.add(currentframe, c);
        pane.add(cflabeltime, c);
        
        c.gridy = 2;
        pane.add(pflabel, c);
        pane.add(passedframes, c);
        pane.add(pflabeltime, c);
        
        c.gridy = 3;
        pane.add(lflabel, c);
        pane.add(leftframes, c);
        pane.add(lflabeltime, c);
        
		frame.pack();
		frame.setVisible(true);
		// Passing null centres the packed window on the screen.
		frame.setLocationRelativeTo(null);
	}
	
	public void updatefields(){
		// With tf at zero there is no total to measure against, so the title shows 0%.
		final float perc = tf == 0 ? 0F : (float)pf/tf*100F;
		// The cast truncates, e.g. pf 2 and tf 3 give 66.66 and a title of "66%"; values above 100
		// or below 0 show when pf runs past tf or below zero.
		frame.setTitle(String.valueOf((int) perc) + "% - " + title );
		passedframes.setText(String.valueOf(pf));
		leftframes.setText(String.valueOf(lf));
		tflabeltime.setText(formatseconds(tftime));
		pflabeltime.setText(formatseconds(pftime));
		lflabeltime.setText(formatseconds(lftime));
	}
	/**
	 * Converts whole seconds to "hh:mm:ss", e.g. 3725 gives "01:02:05"; hours above 99 print with
	 * more digits, and a negative value gets one leading minus, e.g. -90 gives "-00:01:30".
	 */
	static String formatseconds(final int secsIn) {
		// Division and remainder keep the sign of secsIn, so abs is taken after them, e.g. -3725
		// gives hours 1 and remainder 125, so 2 minutes and 5 seconds, printed as "-01:02:05".
		final int hours = Math.abs(secsIn / 3600),
		          remainder = Math.abs(secsIn % 3600),
		          minutes = remainder / 60,
		          seconds = remainder % 60;

		return ( (secsIn < 0 ? "-" : "") + (hours < 10 ? "0" : "") + hours
		+ ":" + (minutes < 10 ? "0" : "") + minutes
		+ ":" + (seconds< 10 ? "0" : "") + seconds );
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		
		if (e.getComponent().getName() == "totalframes"){
			try {
				// Integer.valueOf throws on empty or non-numeric text, e.g. after every digit is
				// deleted; the catch then sets tf to 0 while lf and the times keep their last
				// values.
				tf = Integer.valueOf(totalframes.getText());
				pf = cf;
				lf = tf-pf;
				
				// E.g. tf 100 with cftime 90 gives tftime 9000, shown as "02:30:00".
				tftime = tf*cftime;
				pftime = pf*cftime;
				lftime = lf*cftime;
				
				updatefields();
			}
			catch(Exception ex)
			{
				tf = 0;
			}
			finally
			{
				updatefields();
			}
		}
		
		if (e.getComponent().getName() == "currentframe"){
			try {
				// A parse failure sets cf to 0 in the catch but leaves pf, lf and the times as
				// they were.
				cf = Integer.valueOf(currentframe.getText());
				pf = cf;
				lf = tf-pf;
				
				tftime = tf*cftime;
				pftime = pf*cftime;
				lftime = lf*cftime;
				
				updatefields();
			}
			catch(Exception ex)
			{
				cf = 0;
			}
			finally
			{
				updatefields();
			}
		}
		
		if (e.getComponent().getName() == "cflabeltime") {
			try {
				String f = cflabeltime.getText();
				
				String delims = "[:]";
				String[] tokens = f.split(delims);
				
				// Expects exactly "h:m:s", e.g. "00:01:30" gives 90 seconds per frame, and a leading
				// minus negates the whole time as formatseconds shows it; fewer than three parts or a
				// non-number falls to the catch and zeroes all times.
				cftime = (f.startsWith("-") ? -1 : 1) * (Math.abs(Integer.valueOf(tokens[0]))*3600 +
						Integer.valueOf(tokens[1])*60 +
						Integer.valueOf(tokens[2]));
				
				tftime = tf*cftime;
				pftime = pf*cftime;
				lftime = lf*cftime;
				updatefields();
			}
			catch(Exception ex)
			{
				// With cftime at zero every derived time becomes zero, so all time fields show
				// "00:00:00".
				cftime = 0;
				tftime = tf*cftime;
				pftime = pf*cftime;
				lftime = lf*cftime;
			}
			finally
			{
				updatefields();
			}
		}
	}
	@Override
	public void keyTyped(KeyEvent e) {}

	@Override
	public void keyPressed(KeyEvent e) {}

	@Override
	public void mouseWheelMoved(MouseWheelEvent emw) {
		if (emw.getComponent().getName() == "currentframe"){
			int notches = emw.getWheelRotation();
			// Each event moves by one frame whatever the notch count; up-rotation counts up and
			// any other rotation counts down, with no bound at zero or at tf.
			if (notches < 0) {
				cf++;
			} else {
				cf--;
			}
			pf = cf;
			lf = tf-pf;
			// Writing cf back keeps the text field in step with the counter a later key release
			// will parse.
			currentframe.setText(String.valueOf(cf));
			
			// tftime is left alone because neither tf nor cftime changes here.
			pftime = pf*cftime;
			lftime = lf*cftime;
			
			updatefields();
		}
		if (emw.getComponent().getName() == "totalframes"){
			int notches = emw.getWheelRotation();
			if (notches < 0) {
				tf++;
			} else {
				tf--;
			}
			// tf can be wheeled below zero, and lf then turns negative as well.
			totalframes.setText(String.valueOf(tf));

			lf = tf-pf;
			
			tftime = tf*cftime;
			pftime = pf*cftime;
			lftime = lf*cftime;
			
			updatefields();
		}
		if (emw.getComponent().getName() == "cflabeltime"){
			int notches = emw.getWheelRotation();
			
			// right half of the field adjusts seconds, left half adjusts minutes
			if ((1.0*emw.getX()/emw.getComponent().getWidth()) > 0.5) {
				if (notches < 0) {
					cftime += 1;
				} else {
					cftime -= 1;
				}
			} else {
				if (notches < 0) {
					cftime += 60;
				} else {
					cftime -= 60;
				}
			}
			
			tftime = tf*cftime;
			pftime = pf*cftime;
			lftime = lf*cftime;
			// Writing the value back normalizes the field, e.g. 59 seconds scrolled up on the
			// right half becomes 60 and shows "00:01:00".
			cflabeltime.setText(formatseconds(cftime));
			updatefields();
		}
	}
}
