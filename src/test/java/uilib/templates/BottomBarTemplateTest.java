/*
 * Lays out a BottomBarTemplate at 480x800. The bottom bar must sit at the bottom at full width,
 * and the content added above it must span exactly from the title view's bottom to the bar's top.
 */
package uilib.templates;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTemplateTest {
    @Test
    public void contentFillsTheSpaceBetweenTitleAndBottomBar() {
        TextView bottom = new TextView(RuntimeEnvironment.getApplication());
        bottom.setText("Bottom");
        BottomBarTemplate page = new BottomBarTemplate(RuntimeEnvironment.getApplication(), "Title", bottom);
        View content = new View(RuntimeEnvironment.getApplication());
        page.addViewAboveBottom(content);
        // Exact measure specs make the container 480x800, so the asserts can use fixed
        // coordinates.
        page.container.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        page.container.layout(0, 0, 480, 800);

        // The bar's id of 1 is assigned by the template, not by the caller.
        assertEquals(1, bottom.getId());
        assertEquals(800, bottom.getBottom());
        assertEquals(480, bottom.getWidth());
        assertEquals(page.topView.getBottom(), content.getTop());
        assertEquals(bottom.getTop(), content.getBottom());
    }
}
