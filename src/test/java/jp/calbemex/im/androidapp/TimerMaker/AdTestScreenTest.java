/*
 * Builds the adtest activity under Robolectric and checks two things: its layout holds an AdView
 * under R.id.ad, and setting it up has registered exactly one test device, "emulator", with
 * AdManager.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdTestScreenTest {

	@Test
	public void showsAdViewAndRegistersEmulator() {
		adtest activity = Robolectric.buildActivity(adtest.class).setup().get();
		assertTrue(activity.findViewById(R.id.ad) instanceof AdView);
		// testDevices is private and has no getter, so it is read by reflection; assertArrayEquals
		// also fails while the field is still null.
		String[] devices = ReflectionHelpers.getStaticField(AdManager.class, "testDevices");
		assertArrayEquals(new String[] { "emulator" }, devices);
	}
}
