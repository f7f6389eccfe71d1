/*
 * Robolectric tests that launch the app, show tab 2 and check its RecyclerView feed of pages. A
 * page fills the list's full height, and the first child of the first page's video_layout reads
 * "AD". Each upward drag on my_smart moves one page, and leaving the first page grows the adapter
 * from two items to four. When the pangle.noAd property is set for one drag, the count stays at
 * two and a later drag still loads to four. shown finds the page snapped to the top, so it only
 * works once the feed has settled after a drag.
 */
package com.xuexiang.myring;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.myring.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The video tab, from the app's start: a full-screen vertical feed of draw ads.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** The page in view. */
    private static View shown(RecyclerView feed) {
        // Only attached children are searched; if none has its top at 0, null is returned and the
        // position assertions then fail.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildAt(i).getTop() == 0) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    /** Launches the app and opens the video tab with its first two pages. */
    private static MainActivity openFeed(Phone phone) {
        phone.launch();
        MainActivity main = phone.waitFor(MainActivity.class, 20000);
        main.showTab(2);
        RecyclerView feed = main.findViewById(R.id.video_recycler);
        // The page checks below need exactly the first two items, then half a second for layout so
        // that a page sits at top 0.
        assertTrue(phone.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2, 5000));
        phone.runFor(500);
        return main;
    }

    @Test
    public void videoTabShowsFullScreenPagesThatSwipeOneByOneAndLoadMoreAtTheEnd() {
        Phone phone = new Phone();
        MainActivity main = openFeed(phone);
        RecyclerView feed = main.findViewById(R.id.video_recycler);
        View first = shown(feed);
        assertEquals(0, feed.getChildAdapterPosition(first));
        // A full-screen page is as tall as the list itself.
        assertEquals(feed.getHeight(), first.getHeight());
        assertEquals("AD", ((TextView) ((android.view.ViewGroup) first.findViewById(R.id.video_layout)).getChildAt(0)).getText().toString());

        WallpaperTest.drag(phone, main.findViewById(R.id.my_smart), true);
        // The first drag away from page 0 asks for more, so the count goes from 2 to 4 before the
        // next page is checked.
        assertTrue(phone.runUntil(() -> feed.getAdapter().getItemCount() == 4, 5000));
        phone.runFor(500);
        assertEquals(1, feed.getChildAdapterPosition(shown(feed)));
        WallpaperTest.drag(phone, main.findViewById(R.id.my_smart), true);
        assertEquals(2, feed.getChildAdapterPosition(shown(feed)));
    }

    @Test
    public void aLoadMoreThatFindsNoAdEndsSoTheNextPullLoadsAgain() {
        Phone phone = new Phone();
        MainActivity main = openFeed(phone);
        RecyclerView feed = main.findViewById(R.id.video_recycler);
        // The property is read during the drag only; the finally block clears it even if the drag
        // throws, so no later test sees it.
        System.setProperty("pangle.noAd", "true");
        try {
            WallpaperTest.drag(phone, main.findViewById(R.id.my_smart), true);
        } finally {
            System.clearProperty("pangle.noAd");
        }
        assertEquals(2, feed.getAdapter().getItemCount());
        // Goes back to page 0 so the next drag starts from a known page.
        feed.scrollToPosition(0);
        phone.runFor(300);
        WallpaperTest.drag(phone, main.findViewById(R.id.my_smart), true);
        assertTrue(phone.runUntil(() -> feed.getAdapter().getItemCount() == 4, 5000));
    }
}
