package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationRailItemViewTest {

    @Test
    public void inflatesRailItemAndTakesAtLeastTheGivenUnspecifiedHeight() {
        NavigationRailItemView item = new NavigationRailItemView(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light));
        assertNotNull(item.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view));
        item.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.UNSPECIFIED));
        assertEquals(500, item.getMeasuredHeight());
    }
}
