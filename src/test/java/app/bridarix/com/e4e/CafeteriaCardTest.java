/*
 * Checks the cafeteria card screen under Robolectric against the local school server. Each test
 * signs a parent in and opens the card from the drawer. It then reads the balance, discount and
 * generated barcode, walks the history to a withdrawal's receipt, or checks the no-card state and
 * how the server answers card requests by token. Balance and history load asynchronously, so each
 * check waits for the balance text or a view's visibility before reading.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridarix.com.e4e.fragments.CafeteriaCardFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;

import com.bridarix.wonderland.R;

@RunWith(RobolectricTestRunner.class)
public class CafeteriaCardTest extends AppTesting {

    /** Signs in and opens the cafeteria card from the main screen's drawer. */
    private MainActivity openCard(String username, String password) {
        MainActivity main = signIn(username, password);
        click(main, main.getString(R.string.cafeteria_credit));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CafeteriaCardFragment);
        return main;
    }

    @Test
    public void showsTheSelectedStudentsCreditDiscountAndBarcode() {
        MainActivity main = openCard("mona", "mona1234");
        // Omar (the selected student): 200 recharged - 58.50 - 19.80 spent (10% off) + 15 refunded
        waitFor(() -> screenText(main).contains("136.70 EGP"));
        // The discount is shown as a whole percentage with a percent sign.
        assertEquals("10%", ((TextView) main.findViewById(R.id.tv_discount_amount)).getText().toString());
        assertTrue(screenText(main).contains("WL2024000502"));
        // The barcode is drawn into a bitmap on the device; it is 400 pixels wide and row 100 is
        // sampled.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_cafeteria_card_barcode)).getDrawable()).getBitmap();
        assertEquals(400, barcode.getWidth());
        // The leftmost pixel of the sampled row is transparent rather than part of a bar.
        assertEquals(Color.TRANSPARENT, barcode.getPixel(0, 100));
        // Counting black pixels across the row shows that bars were drawn, more than 50 of 400,
        // without pinning the exact pattern.
        int black = 0;
        for (int x = 0; x < barcode.getWidth(); x++) {
            black += barcode.getPixel(x, 100) == Color.BLACK ? 1 : 0;
        }
        assertTrue(black > 50);
    }

    /**
     * The tall screen qualifier leaves room for all four history rows, since a RecyclerView only
     * creates child views for rows that fit.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void historyListsEveryOperationAndAWithdrawalOpensItsReceipt() {
        MainActivity main = openCard("mona", "mona1234");
        waitFor(() -> screenText(main).contains("136.70 EGP"));
        click(main, "tv_view_history");
        RecyclerView rows = main.findViewById(R.id.rv_recharge_history);
        // Four rows: one recharge, one refund and two withdrawals.
        waitFor(() -> rows.getChildCount() == 4);
        String text = screenText(main);
        // History amounts use one decimal place and a sign, unlike the balance with two decimals.
        for (String row : new String[] {"Recharge", "+200.0 EGP", "Refund", "+15.0 EGP", "Withdrawal", "-58.5 EGP", "-19.8 EGP"}) {
            assertTrue(row, text.contains(row));
        }
        click(main, "-58.5 EGP");
        // The click only records the intent for the receipt, which is built from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptDetailActivity.class.getName(), intent.getComponent().getClassName());

        ReceiptDetailActivity receipt = Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().get();
        text = screenText(receipt);
        // The receipt adds up as 2 sandwiches for 50.0 plus one juice for 15.0, so 3 items and
        // 65.0; 10% off gives 65.0 × 0.9 = 58.5, the withdrawal that was clicked.
        for (String line : new String[] {"Receipt #9001", "3 Items", "2x ", "Cheese sandwich", "50.0 EGP", "Orange juice", "15.0 EGP",
                "65.0 EGP", "10%", "58.5 EGP"}) {
            assertTrue(line, text.contains(line));
        }
    }

    @Test
    public void aStudentWithoutACardSeesTheNoCardStateAndOnlyItsOwnCard() throws Exception {
        MainActivity main = openCard("lina@wonderland.edu", "lina1234");
        // This parent's selected student has no card, so loading ends with the refresh button
        // shown.
        waitFor(() -> main.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        assertTrue(screenText(main).contains(main.getString(R.string.cafeteria_no_card)));
        // The statement card is made invisible, not gone, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cv_credit_statement).getVisibility());
        click(main, "btn_refresh");
        // A refresh ends in the same no-card state.
        waitFor(() -> main.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);

        // Lina's token doesn't open her brother's card; an unknown token opens none.
        assertEquals(403, App.getApiService().getCafeteriaCard("2", false, AppConfig.accessToken).execute().code());
        // An unknown token gets 401, unlike the 403 a valid token gets for a student it may not
        // see.
        assertEquals(401, App.getApiService().getCafeteriaCard("1", false, "bearer nope").execute().code());
    }
}
