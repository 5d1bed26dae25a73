/*
 * The host's part of the start command: starts the stand-in server on stubs/data, launches
 * MainActivity in Robolectric (standing in for Android) and prints what the screen shows: the tab
 * titles and the rows of the shown tab.
 */
package standin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.cyvara.russia.MainActivity;
import com.cyvara.russia.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        StandInServer.start(new File("stubs/data"));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && (!screen(activity).contains(" | ") || screen(activity).contains("loading")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println(screen(activity));
    }

    /** The tab titles, the shown one in brackets, then the shown tab's rows. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        TabLayout tabs = activity.findViewById(R.id.stationsTabLayout);
        if (tabs == null) return "(no main screen)";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            String title = ((TextView) tab.findViewById(R.id.text)).getText().toString();
            out.append(tab.isSelected() ? "[" + title + "] " : title + " ");
        }
        out.append('\n');
        ViewGroup pager = activity.findViewById(R.id.stationsViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() != View.VISIBLE) continue;
            RecyclerView rows = pager.getChildAt(i).findViewById(R.id.stations_recycler_view);
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                out.append("  ").append(((TextView) row.findViewById(R.id.stationTextView)).getText())
                        .append(" | ").append(((TextView) row.findViewById(R.id.descriptionTextView)).getText())
                        .append(" | logo ").append(logo(((ImageView) row.findViewById(R.id.stationImageView)).getDrawable()));
                ImageView star = row.findViewById(R.id.favoriteImageView);
                if (star.getVisibility() == View.VISIBLE) {
                    boolean filled = shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_round_star_filled;
                    out.append(filled ? " | star on" : " | star off");
                }
                out.append('\n');
            }
            TextView empty = pager.getChildAt(i).findViewById(R.id.noItemsTextView);
            if (empty.getVisibility() == View.VISIBLE) out.append("  ").append(empty.getText()).append('\n');
        }
        return out.toString();
    }

    private static String logo(Drawable logo) {
        if (logo == null) return "none";
        if (logo instanceof CircularProgressDrawable) return "loading";
        int id = shadowOf(logo).getCreatedFromResId();
        return id <= 0 ? "image" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }
}
