/*
 * Exercises HouseAdsManager with the Robolectric application context: binding ads to list
 * positions, behaviour with no active network, and the effect of a click. The tests show that each
 * ad is bound to at most one position, that three ads are available here, and that unmarking frees
 * an ad for a later position. They also show that a clicked ad stops being handed out, even by a
 * freshly built manager, because the click is recorded in shared preferences.
 */
package nativeads.HouseAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanbenix.makkahwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bindsEachAdToOnePosition() {
        HouseAdsManager manager = new HouseAdsManager(app);

        HouseAdItem first = manager.ReturnHouseAdItemForPosition(3);
        assertEquals("Red Puzzle", first.getAppTitle());
        assertEquals(R.drawable.icon_red_puzzle, first.getAppIconRID());
        assertEquals("Install", first.getCallToAction());
        // Asking again for a bound position returns the same object instead of binding another ad.
        assertSame(first, manager.ReturnHouseAdItemForPosition(3));
        assertEquals("Green Notes", manager.ReturnHouseAdItemForPosition(8).getAppTitle());
        assertEquals("Blue Clock", manager.ReturnHouseAdItemForPosition(13).getAppTitle());
        // All three ads are already bound, to positions 3, 8 and 13, so a fourth position gets
        // none.
        assertNull(manager.ReturnHouseAdItemForPosition(18));

        manager.UnMarkAdForPosition(3);
        assertNull(manager.findMarkedAdForPostion(3));
        // Unmarking position 3 freed the first ad, so it is the one handed to position 18.
        assertSame(first, manager.ReturnHouseAdItemForPosition(18));
        assertSame(first, manager.findMarkedAdForPostion(18));
    }

    @Test
    public void offlineGivesNoAdAndBindsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Utils.isOnline reports the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HouseAdsManager manager = new HouseAdsManager(app);

        assertNull(manager.ReturnHouseAdItemForPosition(3));
        assertNull(manager.findMarkedAdForPostion(3));
    }

    @Test
    public void clickOpensStoreAndDropsAdForGood() {
        HouseAdsManager manager = new HouseAdsManager(app);
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        boolean[] changed = {false};
        manager.setHouseAdsManagerInterface(() -> changed[0] = true);

        manager.ReturnHouseAdItemForPosition(3).HouseAdClick();

        assertTrue(changed[0]);
        assertNull(manager.findMarkedAdForPostion(3));
        // The clicked Red Puzzle ad is skipped, so position 3 now gets the next ad.
        assertEquals("Green Notes", manager.ReturnHouseAdItemForPosition(3).getAppTitle());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.promo.redpuzzle", started.getDataString());
        // A new manager skips it as well, because the click was stored in shared preferences and
        // not in the manager.
        assertEquals("Green Notes", new HouseAdsManager(app).ReturnHouseAdItemForPosition(3).getAppTitle());
    }
}
