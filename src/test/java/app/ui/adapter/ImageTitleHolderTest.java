/*
 * Inflates one row layout under the app theme and checks that ImageTitleHolder's icon, title and
 * subtitle views carry the ids the row defines. This shows the holder finds its views in that row.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's pipeline end to end: a first-commit class on a layout from the app's resource package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageTitleHolderTest {

    @Test
    public void holderFindsItsViewsInTheInflatedRow() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before inflating so that theme attributes used by the row's layout
        // resolve.
        context.setTheme(com.mirovan.R.style.Theme_Mirovan);
        // The row gets a parent for its layout params but is not attached to it. The raw ids must
        // match the built resource table.
        View row = LayoutInflater.from(context).inflate(2131492971, new FrameLayout(context), false);

        ImageTitleHolder holder = new ImageTitleHolder(row);

        assertEquals(2131296565, holder.icon.getId());
        assertEquals(2131296999, holder.title.getId());
        assertEquals(2131296970, holder.subtitle.getId());
    }
}
