/*
 * Checks that a photo in the listing form's photo grid opens the image browser when its cell is
 * tapped, while the cell's own delete button still removes it. Each test works on a fresh copy of
 * the stub server data in a temporary folder, logs in against that data and clears the recorded
 * requests. The test then writes the listing, customer, image and permission replies into that
 * copy before it opens the form. It reads the form's private photo views to reach the grid, waits
 * for layout and image loading, and then drives taps through the shared screen helpers.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.FangYuanRegistActivity2;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** Photo grids (house_photo_item cells): a photo opens on a tap, its delete button still deletes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridTapJobsTest {

    /**
     * Gives every test its own folder, so replies written by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void logIn() throws Exception {
        // Replies are written into this copy, never into the shared stubs directory.
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Drops the login traffic, so later request checks see only what the screens sent.
        server.clearRequests();
    }

    @After
    public void stop() {
        // Stops the backend after every test, including failed ones, so the next test can start
        // its own.
        server.stop();
    }

    // Editing listing d2001 with one 外景 photo: a tap on the photo browses it; a tap on its delete button deletes it.
    @Test
    public void listingPhotoOpensOnATapAndDeletesByItsButton() throws Exception {
        // The id must match the DemandId extra below, or the form would load a different listing
        // than the one stubbed here.
        SyForSaleRentDemandData listing = SyForSaleRentDemandData.getDefault();
        listing.setId("d2001");
        Screens.reply(data, "Home/GetForSaleDemand", new Gson().toJson(listing));
        Screens.reply(data, "Home/GetCustomerInfo", "[{'Id':'k7101','Name':{'V':'王伟'},'Tel1':{'V':'13900000001'},'Tel2':{'R':0},'Tel3':{'R':0},"
                + "'Gender':{'V':false},'Address':{'R':0},'MaritalStatus':{'V':4}}]");
        Screens.reply(data, "Home/GetDemandImages", "[{'Id':'p1','Pic':'img/demo.png','Ty':1}]");
        Screens.reply(data, "Home/GetFunCodeValuesImgUpload", "[{'Item':10725}]"); // may delete photos
        Activity form = Screens.open(FangYuanRegistActivity2.class, new Intent().putExtra("Action", 1).putExtra("DemandId", "d2001")
                .putExtra("DemandCategory", 0));
        // The private list is read by reflection because the form exposes no accessor for it. Its
        // first entry is the grid that holds the single photo stubbed above.
        List<HousePhotoOperationView> views = getField(form, "photoViewList");
        GridView grid = (GridView) views.get(0).getView();
        // The grid should have two children: the one stubbed photo plus the add cell. A height
        // above zero shows that layout has run and the cell can take a tap.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 2 && grid.getChildAt(0).getHeight() > 0));
        View cell = grid.getChildAt(0);
        // Scrolls the cell fully on screen, so the later tap lands on it and not on whatever
        // covers it.
        cell.requestRectangleOnScreen(new android.graphics.Rect(0, 0, cell.getWidth(), cell.getHeight()), true);
        android.widget.ImageView photo = (android.widget.ImageView) cell.findViewById(R.id.iv_photo);
        // The picture loads after layout, so the check waits until the photo view holds a bitmap.
        assertTrue(Screens.waitFor(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        Screens.show(form, "listing-photo-grid");
        assertFalse("the add cell shows its +, not the photo", ((android.widget.ImageView) grid.getChildAt(1).findViewById(R.id.iv_photo)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);

        Screens.tap(cell);
        Screens.idle(); // a grid cell's click comes after its pressed state
        Intent browse = started(form, ImageBrowserActivity.class);
        // The browser gets the photo's path as given in the stubbed image reply.
        assertEquals(Arrays.asList("img/demo.png"), browse.getStringArrayListExtra("Urls"));

        Screens.tap(cell.findViewById(R.id.iv_delete));
        assertEquals(1, grid.getAdapter().getCount()); // the add cell only
        assertEquals(2, views.get(0).getPhotoOperationList().get(0).getOperation()); // marked deleted
    }
}
