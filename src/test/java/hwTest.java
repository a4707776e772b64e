/*
 * Tests the hw frame-timing window through JUnit by reading its private fields with reflection and
 * feeding synthetic key-release and mouse-wheel events straight to the listeners on those fields.
 * Each test builds a fresh hw in start and disposes it in close, so no state carries over between
 * tests. The checks trace how the total, current, passed and left frame counts combine with a time
 * per frame in hh:mm:ss, and how the frame title shows the percentage done.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.Field;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class hwTest {
	private hw app;
	
	@Before
	public void start(){
		app = new hw();
	}
	
	@After
	public void close(){
		window().dispose();
		app.dispose();
	}
	
	/**
	 * Reads a private field of hw by name; a missing field or denied access becomes an
	 * AssertionError, so the test fails without any checked exceptions.
	 */
	private Object get(String name){
		try {
			Field f = hw.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(app);
		}
		catch(ReflectiveOperationException ex)
		{
			throw new AssertionError(ex);
		}
	}
	
	private JFrame window(){
		return (JFrame) get("frame");
	}
	
	private String text(String name){
		return ((JTextField) get(name)).getText();
	}
	
	// types the text into the field and releases a key there, as a user does
	private void type(String name, String text){
		JTextField field = (JTextField) get(name);
		field.setText(text);
		// Only keyReleased is called, directly on each registered listener, so the update is done
		// before the helper returns; the key code is Enter.
		KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : field.getKeyListeners()) {
			l.keyReleased(e);
		}
	}
	
	// rolls the wheel one notch at x over the field: -1 is up, 1 is down
	private void wheel(String name, int x, int notches){
		Component field = (Component) get(name);
		// The pointer is at (x, 1) with no clicks and unit scrolling of 3 units, and notches is
		// passed as the wheel rotation.
		MouseWheelEvent e = new MouseWheelEvent(field, MouseEvent.MOUSE_WHEEL,
				System.currentTimeMillis(), 0, x, 1, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, notches);
		for (MouseWheelListener l : field.getMouseWheelListeners()) {
			l.mouseWheelMoved(e);
		}
	}
	
	/**
	 * An x of 1 puts the pointer at the field's left edge.
	 */
	private void wheel(String name, int notches){
		wheel(name, 1, notches);
	}
	
	@Test
	public void startShowsZeroes(){
		assertEquals("111_rt_v0.2", window().getTitle());
		assertTrue(window().isVisible());
		for (String f : new String[] {"totalframes", "currentframe", "passedframes", "leftframes"}) {
			assertEquals("0", text(f));
		}
		for (String f : new String[] {"tflabeltime", "cflabeltime", "pflabeltime", "lflabeltime"}) {
			assertEquals("00:00:00", text(f));
		}
	}
	
	@Test
	public void typingTotalFrames(){
		type("cflabeltime", "00:00:02");
		type("totalframes", "250");
		// 250 frames times 2 seconds is 500 seconds, shown as 00:08:20; with no current frame, all
		// 250 frames are left.
		assertEquals("00:08:20", text("tflabeltime"));
		assertEquals("250", text("leftframes"));
		assertEquals("00:08:20", text("lflabeltime"));
	}
	
	@Test
	public void typingCurrentFrame(){
		type("cflabeltime", "00:00:02");
		type("totalframes", "250");
		type("currentframe", "100");
		assertEquals("100", text("passedframes"));
		// 100 frames times 2 s is 200 s, or 00:03:20; the 150 frames left give 300 s, or 00:05:00;
		// 100 of 250 is 40% in the title.
		assertEquals("00:03:20", text("pflabeltime"));
		assertEquals("150", text("leftframes"));
		assertEquals("00:05:00", text("lflabeltime"));
		assertEquals("40% - 111_rt_v0.2", window().getTitle());
	}
	
	@Test
	public void typingTimePerFrame(){
		type("totalframes", "10");
		type("currentframe", "4");
		type("cflabeltime", "00:01:30");
		// 10 frames × 90 s = 900 s = 00:15:00; 4 passed frames give 00:06:00 and 6 left frames
		// give 00:09:00.
		assertEquals("00:15:00", text("tflabeltime"));
		assertEquals("00:06:00", text("pflabeltime"));
		assertEquals("00:09:00", text("lflabeltime"));
		
		// A time not in hh:mm:ss form zeroes all three times.
		type("cflabeltime", "1:30");
		assertEquals("00:00:00", text("tflabeltime"));
		assertEquals("00:00:00", text("pflabeltime"));
		assertEquals("00:00:00", text("lflabeltime"));
	}
	
	@Test
	public void wheelOverTotal(){
		type("cflabeltime", "00:00:02");
		// Wheel up (-1) raises the total from 0 to 1.
		wheel("totalframes", -1);
		assertEquals("1", text("totalframes"));
		assertEquals("1", text("leftframes"));
		assertEquals("00:00:02", text("tflabeltime"));
		assertEquals("00:00:02", text("lflabeltime"));
		
		wheel("totalframes", 1);
		assertEquals("0", text("totalframes"));
		assertEquals("0", text("leftframes"));
		assertEquals("00:00:00", text("tflabeltime"));
	}
	
	@Test
	public void wheelOverCurrentFrame(){
		type("cflabeltime", "00:00:02");
		type("totalframes", "10");
		wheel("currentframe", -1);
		assertEquals("1", text("currentframe"));
		assertEquals("1", text("passedframes"));
		assertEquals("00:00:02", text("pflabeltime"));
		// One of 10 frames done leaves 9, and 9 × 2 s = 18 s.
		assertEquals("9", text("leftframes"));
		assertEquals("00:00:18", text("lflabeltime"));
		
		wheel("currentframe", 1);
		assertEquals("0", text("currentframe"));
		assertEquals("10", text("leftframes"));
		assertEquals("00:00:20", text("lflabeltime"));
	}
	
	@Test
	public void wheelOverTimePerFrame(){
		type("totalframes", "10");
		// This is the last pixel column; at this x the wheel steps seconds, while at x 1 it steps
		// minutes, as the assertions below show.
		int right = ((Component) get("cflabeltime")).getWidth() - 1;
		wheel("cflabeltime", right, -1);
		assertEquals("00:00:01", text("cflabeltime"));
		wheel("cflabeltime", -1);
		assertEquals("00:01:01", text("cflabeltime"));
		// 10 frames × 61 s = 610 s = 00:10:10.
		assertEquals("00:10:10", text("tflabeltime"));
		wheel("cflabeltime", 1);
		assertEquals("00:00:01", text("cflabeltime"));
		wheel("cflabeltime", right, 1);
		assertEquals("00:00:00", text("cflabeltime"));
	}
	
	@Test
	public void rules(){
		// formatseconds pads to two digits and lets hours grow past 99
		assertEquals("01:02:05", hw.formatseconds(3725));
		assertEquals("100:00:00", hw.formatseconds(360000));
		
		// a total that is not a number sets the total back to 0: the wheel then steps from 0
		type("totalframes", "250");
		type("totalframes", "abc");
		// The title reads 0% once the total has been reset.
		assertEquals("0% - 111_rt_v0.2", window().getTitle());
		wheel("totalframes", -1);
		assertEquals("1", text("totalframes"));
	}
}
