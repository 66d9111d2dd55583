/*
 * Starts the app's activities under Robolectric and checks what they show. The splash seeds the
 * database once and then hands over to the home screen. The home buttons open four screens, and
 * the mascot answers a touch with its own lines. Status lines are coloured by outcome, and Others
 * builds its tabbed layout. The three middle tests call seed() before opening a screen; the first
 * and last do not.
 */
package com.torbero.mycar;

import static com.torbero.mycar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TabHost;

import com.torbero.mycar.activities.CarState;
import com.torbero.mycar.activities.GasMain;
import com.torbero.mycar.activities.NewFill;
import com.torbero.mycar.activities.Others;
import com.torbero.mycar.database.DBhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The splash, the home screen, the mascot on the engine screens, and Others. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashSeedsOnceAndOpensHomeAfterTwoSeconds() throws Exception {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		DBhelper db = db();
		// A first launch fills eight state rows, three date rows and one properties row, and the
		// second column of the first state row holds a fixed name.
		assertEquals(8, db.countState());
		assertEquals(3, db.countDate());
		assertEquals(1, db.countProperties());
		assertEquals("تغيير الزيت", column(db.allState(), 1).get(0));

		// Right after setup no next screen has been started, which shows that the handoff waits.
		assertNull(nextScreen(splash));
		// The splash waits 2 s of real time on a thread of its own.
		String next = null;
		// Polls up to 50 times at 100 ms, 5 s in all, well past the 2 s delay. Each round idles
		// the main looper so that work posted back to it gets to run.
		for (int wait = 0; wait < 50 && next == null; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = nextScreen(splash);
		}
		assertEquals(".MainPage", next);
		assertTrue(splash.isFinishing());

		// A second launch must leave all three counts as they were, so the seeding does not add
		// its rows twice.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(8, db.countState());
		assertEquals(3, db.countDate());
		assertEquals(1, db.countProperties());
	}

	@Test
	public void homeButtonsOpenTheFourScreensAndTheWelcomeLinesCycle() {
		seed();
		MainPage home = open(MainPage.class);
		int[] buttons = { R.id.car, R.id.gas, R.id.maintenance, R.id.properties };
		String[] screens = { ".activities.CarState", ".activities.GasMain", ".activities.Maintenance",
				".activities.Properties" };
		// Each button at index i must open the screen at the same index i of the names array.
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			assertEquals(screens[i], nextScreen(home));
		}
		// Index 6 repeats index 0, so the welcome lines come round again after six.
		List<String> shown = lines(home, 32);
		assertEquals("السلام عليكم ورحمة الله", shown.get(0));
		assertEquals("في متابعة حالة سيارتك", shown.get(5));
		assertEquals("السلام عليكم ورحمة الله", shown.get(6));
	}

	@Test
	public void aTouchOnTheMascotShowsTheTickleLinesThenTheWelcomeLines() {
		seed();
		// At once, while the home screen's first animation still runs: its end is what makes the
		// welcome lines come back.
		MainPage home = open(MainPage.class);
		touchMascot(home);
		// The two tickle lines come first, and the first welcome line follows at index 2.
		List<String> shown = lines(home, 12);
		assertEquals("هههههههه", shown.get(0));
		assertEquals("توقف...هذا يدغدغ", shown.get(1));
		assertEquals("السلام عليكم ورحمة الله", shown.get(2));

		GasMain fuel = open(GasMain.class);
		// Three lines are read before the touch, so the tickle line must turn up among the four
		// lines shown after it.
		lines(fuel, 3);
		touchMascot(fuel);
		assertTrue(lines(fuel, 4).contains("هههههههه"));
	}

	@Test
	public void okLinesShowInGreenAndErrorLinesInRed() {
		seed();
		CarState car = open(CarState.class);
		// Saving a typed value produces the success line, which is checked for green.
		type(car, R.id.editmanufacturter, "12000");
		click(car, R.id.button1);
		assertEquals(Color.GREEN, colourOf(car, "تمت العملية بنجاح"));

		NewFill fill = open(NewFill.class);
		// Adding with nothing entered fails with the required-value message, checked for red.
		click(fill, R.id.add_now_button);
		assertEquals(Color.RED, colourOf(fill, "يجب إدخال قيمة للتعبئة"));
		// Once the error is said, the welcome lines come back in white.
		assertEquals(Color.WHITE, colourOf(fill, "إن خيار التعبئة الآن"));
	}

	@Test
	public void othersShowsTheCarStateLayout() {
		Others others = Robolectric.buildActivity(Others.class).setup().get();
		pass(1);
		assertTrue(others.findViewById(R.id.tabhost) instanceof TabHost);
		assertNotNull(others.findViewById(R.id.xmllayoutexample_rendersurfaceview));
	}
}
