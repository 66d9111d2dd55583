/*
 * Checks the fuel screens against a freshly seeded database: the menu's three buttons, adding a
 * fill now or a previous fill, the list of previous fills with delete by long press, and the
 * statistics worked out from the fill rows. Rows are added directly through insertGas with a date,
 * litres and a counter, and read back from columns 2 to 4 of allGas. Messages are checked by
 * waiting for the mascot's line and its colour, green for success and red for a refusal.
 */
package com.torbero.mycar;

import static com.torbero.mycar.CarStateTest.daysFromToday;
import static com.torbero.mycar.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torbero.mycar.activities.GasMain;
import com.torbero.mycar.activities.NewFill;
import com.torbero.mycar.activities.PrevFills;
import com.torbero.mycar.activities.Statistics;
import com.torbero.mycar.database.DBhelper;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Fuel: its menu, a new fill, the previous fills and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {
	/**
	 * The text shown wherever there are too few fills to work out a figure.
	 */
	private static final String TOO_FEW = "القيم غير كافية";

	@Before
	public void firstStart() {
		seed();
	}

	@Test
	public void fuelMenuOpensNewFillPreviousFillsAndStatistics() {
		GasMain fuel = open(GasMain.class);
		// The buttons and the screens they start are paired by index.
		int[] buttons = { R.id.car, R.id.gas, R.id.properties };
		String[] screens = { ".activities.NewFill", ".activities.PrevFills", ".activities.Statistics" };
		for (int i = 0; i < buttons.length; i++) {
			click(fuel, buttons[i]);
			assertEquals(screens[i], nextScreen(fuel));
		}
	}

	@Test
	public void aFillNowIsStoredWithTodayAndTheCurrentCounter() {
		// A fill now takes its counter from the properties row, so the counter must be set first.
		db().updateRowProperties(1, "Current Counter", 15000, 50);
		NewFill fill = open(NewFill.class);
		type(fill, R.id.editaverage, "40");
		click(fill, R.id.add_now_button);
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// Gas table columns: 2 is the date, 3 the litres and 4 the counter.
		assertEquals(List.of(today), column(db().allGas(), 2));
		assertEquals(List.of("40"), column(db().allGas(), 3));
		assertEquals(List.of("15000"), column(db().allGas(), 4));
		assertEquals(Color.GREEN, colourOf(fill, "تمت إضافة العملية بنجاح"));
	}

	@Test
	public void aFillNowNeedsAValueAndASetCounter() {
		NewFill fill = open(NewFill.class);
		click(fill, R.id.add_now_button);
		assertEquals(Color.RED, colourOf(fill, "يجب إدخال قيمة للتعبئة"));
		type(fill, R.id.editaverage, "40");
		click(fill, R.id.add_now_button);
		assertEquals(Color.RED, colourOf(fill, "يالقيمة الحالية للعداد غير محددة!"));
		assertEquals(0, db().countGas());
	}

	@Test
	public void aPreviousFillNeedsItsCounterAndDateThenIsStored() {
		NewFill fill = open(NewFill.class);
		RadioGroup choices = fill.findViewById(R.id.radioGroup1);
		ViewFlipper panels = fill.findViewById(R.id.details);
		// The second radio button flips the detail panel to the previous-fill form.
		choices.getChildAt(1).performClick();
		assertEquals(1, panels.getDisplayedChild());

		type(fill, R.id.edit_Prev_fill, "35");
		// A previous fill is refused first for a missing counter and then for a missing date.
		click(fill, R.id.add_prev_button);
		assertEquals(Color.RED, colourOf(fill, "يجب إدخال قيمة العداد عند التعبئة"));
		type(fill, R.id.edit_Prev_km, "9000");
		click(fill, R.id.add_prev_button);
		assertEquals(Color.RED, colourOf(fill, "يجب إدخال تاريخ التعبئة"));
		assertEquals(0, db().countGas());

		click(fill, R.id.edit_prev_date);
		// Month 2 is March, since months count from 0, and the date button then shows the picked
		// date.
		pickDate(2026, 2, 9);
		assertEquals("2026/03/09", ((Button) fill.findViewById(R.id.edit_prev_date)).getText().toString());
		click(fill, R.id.add_prev_button);
		assertEquals(List.of("2026/03/09"), column(db().allGas(), 2));
		assertEquals(List.of("35"), column(db().allGas(), 3));
		assertEquals(List.of("9000"), column(db().allGas(), 4));

		// The first radio button flips the panel back to the fill-now form.
		choices.getChildAt(0).performClick();
		assertEquals(0, panels.getDisplayedChild());
	}

	@Test
	public void previousFillsShowTheHighestCounterFirstAndALongPressDeletesThatFill() {
		DBhelper db = db();
		// The rows are inserted out of counter order so the list order can be checked: the highest
		// counter comes first, whatever the date or the insert order.
		db.insertGas("عملية التعبئة", "2026/01/01", 30, 1000);
		db.insertGas("عملية التعبئة", "2026/02/01", 40, 3000);
		db.insertGas("عملية التعبئة", "2026/01/15", 35, 2000);
		PrevFills fills = open(PrevFills.class);
		ListView list = fills.findViewById(R.id.prev_fills);
		assertEquals("العداد عند التعبئة: 3000", rowText(list, 0, R.id.label).getText().toString());
		assertEquals("2026/02/01", rowText(list, 0, R.id.date).getText().toString());
		assertEquals("40 لتر ", rowText(list, 0, R.id.value).getText().toString());
		assertEquals("العداد عند التعبئة: 1000", rowText(list, 2, R.id.label).getText().toString());

		longPress(list, 0);
		// Cancel leaves all three rows.
		dialog().findViewById(R.id.cancel).performClick();
		assertEquals(3, db.countGas());
		longPress(list, 0);
		// Confirm deletes the 3000 row at the top, leaving 1000 and 2000 in table order.
		dialog().findViewById(R.id.ok).performClick();
		assertEquals(List.of("1000", "2000"), column(db.allGas(), 4));
		// The list is looked up again, and its top row is now the 2000 fill.
		assertEquals("العداد عند التعبئة: 2000", rowText((ListView) fills.findViewById(R.id.prev_fills), 0, R.id.label).getText().toString());
	}

	@Test
	public void statisticsShowTotalKmPerLitreAndLitresPerDay() {
		DBhelper db = db();
		// Three fills 10 days apart: 30 + 40 + 50 = 70 litres in all, across 1000 km.
		db.insertGas("عملية التعبئة", daysFromToday(-20), 30, 10000);
		db.insertGas("عملية التعبئة", daysFromToday(-10), 40, 10500);
		db.insertGas("عملية التعبئة", daysFromToday(0), 50, 11000);
		Statistics statistics = open(Statistics.class);
		pass(3);
		assertEquals("70 ليتر", text(statistics, R.id.total_value));
		// (11000 − 10000) / 70 = 14.3 km per litre, shown as 14.
		assertEquals("14 كم/ليتر", text(statistics, R.id.average_value));
		// Three fills are too few for the figure over the last ten fills.
		assertEquals(TOO_FEW, text(statistics, R.id.last10_value));
		assertEquals("3 ليتر/يوم", text(statistics, R.id.daily_value));
	}

	@Test
	public void statisticsKeepOneParticleSystemWhileTheMascotReplays() throws Exception {
		Statistics statistics = open(Statistics.class);
		pass(15);
		Field scene = Statistics.class.getDeclaredField("scene");
		Field children = Scene.class.getDeclaredField("mChildren");
		scene.setAccessible(true);
		children.setAccessible(true);
		int systems = 0;
		for (Object child : (List<?>) children.get(scene.get(statistics))) {
			if (child instanceof SpriteParticleSystem) {
				systems++;
			}
		}
		assertEquals(1, systems);
	}

	@Test
	public void statisticsOfTheLastTenFillsNeedTenFills() {
		DBhelper db = db();
		// 11 fills 100 km apart, each of 10 litres except the newest, which has 99.
		for (int i = 0; i <= 10; i++) {
			db.insertGas("عملية التعبئة", daysFromToday(i - 10), i == 10 ? 99 : 10, 10000 + 100 * i);
		}
		Statistics statistics = open(Statistics.class);
		assertEquals("100 ليتر", text(statistics, R.id.total_value));
		// Each step between fills is 100 km on 10 litres, which gives 10 km per litre.
		assertEquals("10 كم/ليتر", text(statistics, R.id.average_value));
		assertEquals("10 كم/ليتر", text(statistics, R.id.last10_value));
	}

	@Test
	public void statisticsWithoutFillsAreTooFew() {
		Statistics statistics = open(Statistics.class);
		// With no rows the total is 0 litres and every ratio shows the too-few text.
		assertEquals("0 ليتر", text(statistics, R.id.total_value));
		assertEquals(TOO_FEW, text(statistics, R.id.average_value));
		assertEquals(TOO_FEW, text(statistics, R.id.last10_value));
		assertEquals(TOO_FEW, text(statistics, R.id.daily_value));
	}

	/**
	 * Reads the shown text of a statistics field by its view id.
	 */
	private static String text(Statistics statistics, int id) {
		return ((TextView) statistics.findViewById(id)).getText().toString();
	}
}
