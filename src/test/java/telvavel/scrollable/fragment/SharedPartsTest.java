/*
 * Checks parts shared across screens: a TabPagerAdapter built from title and factory pairs inside
 * a CustomViewPager that ignores touches until swiping is enabled, plus the run-time reading of
 * the app's method annotations and a ColorPalette colour.
 */
package telvavel.scrollable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.annotations.MethodIntAnnotation;
import app.annotations.MethodStringAnnotation;
import callario.utils.ColorPalette;
import meta.MethodAnnotationMarker;
import utils.CustomViewPager;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /**
     * Public and static with a no-argument constructor, as a fragment must be for the fragment
     * manager to create it again.
     */
    public static class Page extends Fragment {
    }

    @Test
    public void pagerHasOnePagePerEntryAndSwipesOnlyWhenEnabled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        // A fragment adapter needs the pager to have an id before fragments can be added to it.
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), Arrays.asList(
                new TabPagerAdapter.TabPage("Menu", Page::new),
                new TabPagerAdapter.TabPage("Hotspot", Page::new)));
        pager.setAdapter(adapter);

        assertEquals(2, adapter.getCount());
        assertEquals("Hotspot", adapter.getPageTitle(1));
        assertTrue(adapter.getItem(1) instanceof Page);

        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 100, 100, 0);
        // Swiping is off by default, so the pager refuses the touch until setSwipeEnabled(true).
        assertFalse(pager.onTouchEvent(down));
        pager.setSwipeEnabled(true);
        assertTrue(pager.onTouchEvent(down));
    }

    /**
     * Carries both annotations so the second test can read their values back by reflection.
     */
    @MethodIntAnnotation(5)
    @MethodStringAnnotation("five")
    public void annotated() {
    }

    @Test
    public void annotationsAndColoursReadAtRunTime() throws Exception {
        java.lang.reflect.Method method = getClass().getMethod("annotated");
        assertEquals(5, method.getAnnotation(MethodIntAnnotation.class).value());
        assertEquals("five", method.getAnnotation(MethodStringAnnotation.class).value());
        // Checks that MethodIntAnnotation is itself marked with MethodAnnotationMarker.
        assertTrue(MethodIntAnnotation.class.isAnnotationPresent(MethodAnnotationMarker.class));
        assertEquals(0x664caf50, ColorPalette.getGreen());
    }
}
