/*
 * Checks the home tab of MainActivity against the replies from mainReplies, and where each tap
 * leads. It covers the top-ten list, the request it sends and the banner picture fetch. The banner
 * opens WebShowPageActivity. List positions 1 to 3 open the image, video and link detail screens,
 * in the order the three materials appear in the materialListF reply. The shortcut grid's tile for
 * 素材中心 switches to the materials tab.
 */
package com.lorvora.qywkclient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.MaterialDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialLinkDetailActivity;
import com.lorvora.qywkclient.ui.activity.MaterialVideoDetailActivity;
import com.lorvora.qywkclient.ui.activity.WebShowPageActivity;

import org.junit.Test;

/** Job 3: the home tab: banner, shortcut grid and the newest ten materials, each opening its detail screen. */
public class HomeDashboardTest extends MainTestBase {

    @Test
    public void bannerGridAndTopTenOpenTheirScreens() {
        mainReplies();
        MainActivity main = openMain(new Intent());
        RecyclerView list = main.findViewById(R.id.rv_list_ten);
        // The reply holds three materials, yet the adapter holds five items: position 0 holds the
        // shortcut grid, which the scroll back to 0 below relies on, and positions 1 to 3 hold the
        // materials.
        waitFor("the top ten", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        String sent = backend.last("material/materialListF").body;
        assertTrue(sent, sent.contains("\"pageSize\":\"10\"") && sent.contains("\"orderCriteria\":\"2\""));
        waitFor("the banner picture", () -> backend.last("img/b.png") != null);

        main.findViewById(R.id.ivShowPage).performClick();
        assertEquals(WebShowPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Class<?>[] details = {MaterialDetailActivity.class, MaterialVideoDetailActivity.class, MaterialLinkDetailActivity.class};
        for (int row = 1; row <= 3; row++) {
            list.scrollToPosition(row);
            // A final copy of row for the lambda, which cannot capture the changing loop variable.
            int position = row;
            waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_download).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(details[row - 1].getName(), next.getComponent().getClassName());
            // The materialListF reply lists materials 7, 8 and 9 with types 1, 2 and 3. So row 1
            // must send MaterialId "7" to MaterialDetailActivity, and row 3 must send "9" to the
            // link screen.
            assertEquals(String.valueOf(6 + row), next.getStringExtra("MaterialId"));
        }

        list.scrollToPosition(0);
        waitFor("the shortcut grid", () -> find(list, "素材中心") != null);
        // find returns the TextView, so its parent is the grid tile and the tile's parent is the
        // GridView. performItemClick needs the position the GridView reports for that tile.
        View shortcut = (View) find(list, "素材中心").getParent();
        GridView grid = (GridView) shortcut.getParent();
        grid.performItemClick(shortcut, grid.getPositionForView(shortcut), 0);
        waitFor("the materials tab", () -> find(main.findViewById(R.id.fly_content), "素材中心") != null
                && main.findViewById(R.id.vp_center_main) != null && main.findViewById(R.id.vp_center_main).isShown());
    }
}
