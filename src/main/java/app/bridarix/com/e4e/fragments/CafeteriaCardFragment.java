/*
 * Shows the selected student's cafeteria card. A Retrofit call fetches it, and then the credit, a
 * Code 128 barcode image and any discount fill a card view; otherwise a no-card message with a
 * refresh button appears. Tapping the view-history link repeats the request asking for recharge
 * history and fills a RecyclerView through one reused adapter. Both requests reread the OAuth
 * token from preferences into AppConfig.accessToken, store the result in CafeteriaCardSingleton
 * and share the cardCall field. The show and hide helpers each set a whole group of visibilities
 * so the screen shows one state at a time.
 */
package app.bridarix.com.e4e.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.CafeteriaHistoryAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCard;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCardRechargeHistory;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCardSingleton;
import app.bridarix.com.e4e.utils.PrefsUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CafeteriaCardFragment extends Fragment {

    TextView tv_amount;
    TextView tv_view_history;
    ImageView iv_credit_card;
    TextView tv_no_cafeteria_Card;
    Button btn_refresh;
    TextView tv_barcode;
    ProgressBar pb_cafeteria;
    CardView cv_credit_statement;
    CardView cv_recharge_history;
    RecyclerView rv_recharge_history;
    /**
     * Holds whichever request was enqueued last, since the card request and the history request
     * both assign it.
     */
    Call<CafeteriaCard> cardCall;
    /**
     * Created once and kept across history loads; each response replaces its data through
     * setHistory.
     */
    CafeteriaHistoryAdapter historyAdapter = new CafeteriaHistoryAdapter();
    ProgressBar pb_history;
    TextView tv_no_history;
    ImageView iv_no_history_card;
    List<CafeteriaCardRechargeHistory> rechargeHistory;
    ImageView iv_credit_card_background;
    TextView tv_discount_title;
    TextView tv_discount_amount;
    ImageView iv_cafeteria_card_barcode;
    FrameLayout fl_percentage;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cafeteria_card, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because the loading state and both click listeners use the bound
        // views.
        ButterKnife.bind(this, view);

        showCardLoading();
        fetchCard();

        tv_view_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryLoading();
                fetchCardHistory();
                // Runs right after the asynchronous request is enqueued, so the history card
                // appears with its spinner before any response arrives.
                cv_recharge_history.setVisibility(View.VISIBLE);
            }
        });

        btn_refresh.setOnClickListener(v -> {
            refreshCard();

        });

    }

    private void fetchCard() {
        // The token is reread from the OAUTH preference on every request and is null when that key
        // is absent.
        AppConfig.accessToken = PrefsUtils.getPreferences(getActivity()).getString("OAUTH", null);
        // The boolean is false here and true in fetchCardHistory, which is the request whose
        // response is read for recharge history.
        cardCall = App.getApiService().getCafeteriaCard(String.valueOf(AppConfig.selectedStudent.getId()), false, AppConfig.accessToken);
        // enqueue is asynchronous, and Retrofit on Android delivers these callbacks on the main
        // thread, so views are updated directly.
        cardCall.enqueue(new Callback<CafeteriaCard>() {
            @Override
            public void onResponse(Call<CafeteriaCard> call, Response<CafeteriaCard> response) {

                if (response.isSuccessful()) {
                    showCardDetails();
                    CafeteriaCard card = response.body();
                    CafeteriaCardSingleton.setCafeteriaCard(card);
                    // Credit is shown with two decimals; for example, 12.5 becomes "12.50 EGP".
                    tv_amount.setText(String.format("%.2f EGP", card.getCredit()));
                    // The barcode image is drawn from the card's code, and the same code is also
                    // shown as text.
                    generateBarcode(card.getBarCode());
                    tv_barcode.setText(card.getBarCode());
                    // A discount of 0 hides the discount title, amount and badge. Otherwise, for
                    // example, 15 is shown as "15%", because %% writes a literal percent sign and
                    // %d needs an integral value.
                    if (card.getDiscount() == 0) {
                        tv_discount_title.setVisibility(View.INVISIBLE);
                        tv_discount_amount.setVisibility(View.INVISIBLE);
                        fl_percentage.setVisibility(View.INVISIBLE);
                    } else {
                        fl_percentage.setVisibility(View.VISIBLE);
                        tv_discount_amount.setVisibility(View.VISIBLE);
                        tv_discount_title.setVisibility(View.VISIBLE);
                        tv_discount_amount.setText(String.format("%d%%", card.getDiscount()));
                    }
                } else {
                    // A non-success HTTP status is treated as having no card, so the no-card
                    // message and refresh button appear.
                    showNoCard();
                }
            }

            @Override
            public void onFailure(Call<CafeteriaCard> call, Throwable t) {
                // A network failure only hides the credit views and spinner; unlike showNoCard, it
                // does not offer the refresh button.
                hideCreditViews();
            }
        });
    }

    private void hideCreditViews() {
        cv_credit_statement.setVisibility(View.INVISIBLE);
        cv_recharge_history.setVisibility(View.INVISIBLE);
        tv_view_history.setVisibility(View.INVISIBLE);
        pb_cafeteria.setVisibility(View.INVISIBLE);
    }

    private void fetchCardHistory() {
        AppConfig.accessToken = PrefsUtils.getPreferences(getActivity()).getString("OAUTH", null);
        cardCall = App.getApiService().getCafeteriaCard(String.valueOf(AppConfig.selectedStudent.getId()), true, AppConfig.accessToken);
        cardCall.enqueue(new Callback<CafeteriaCard>() {
            @Override
            public void onResponse(Call<CafeteriaCard> call, Response<CafeteriaCard> response) {
                if (response.isSuccessful()) {
                    CafeteriaCard card = response.body();
                    CafeteriaCardSingleton.setCafeteriaCard(card);
                    tv_amount.setText(String.format("%.2f EGP", card.getCredit()));
                    rechargeHistory = card.getCafeteriaCardRechargeHistories();
                    historyAdapter.setHistory(card.getCafeteriaCardRechargeHistories());
                    tv_barcode.setText(card.getBarCode());
                    // An empty history shows the no-history message inside the history card.
                    // Otherwise the list is shown and its layout manager and adapter are attached.
                    if (rechargeHistory.size() == 0) {
                        showNoHistory();
                    } else {
                        showHistoryList();
                        iv_no_history_card.setVisibility(View.INVISIBLE);
                        tv_no_history.setVisibility(View.INVISIBLE);
                        historyAdapter.setHistory(rechargeHistory);
                        setupHistoryList();
                    }
                    if (card.getDiscount() == 0) {
                        tv_discount_title.setVisibility(View.INVISIBLE);
                        tv_discount_amount.setVisibility(View.INVISIBLE);
                        fl_percentage.setVisibility(View.INVISIBLE);
                    } else {
                        fl_percentage.setVisibility(View.VISIBLE);
                        tv_discount_amount.setVisibility(View.VISIBLE);
                        tv_discount_title.setVisibility(View.VISIBLE);
                        tv_discount_amount.setText(String.format("%d%%", card.getDiscount()));
                    }
                } else {
                    // Both an HTTP error and a network failure end in the no-history state rather
                    // than in an error message.
                    showNoHistory();
                }
            }

            @Override
            public void onFailure(Call<CafeteriaCard> call, Throwable t) {
                Log.d("CafeteriaCard", "Failed");
                showNoHistory();
            }
        });
    }

    private void showHistoryLoading() {
        pb_history.setVisibility(View.VISIBLE);
        rv_recharge_history.setVisibility(View.INVISIBLE);
        iv_no_history_card.setVisibility(View.INVISIBLE);
        tv_no_history.setVisibility(View.INVISIBLE);
    }

    /**
     * Calls hideCreditViews last so the spinner and credit views are hidden while the no-card
     * group is shown.
     */
    private void showNoCard() {
        tv_no_cafeteria_Card.setVisibility(View.VISIBLE);
        iv_credit_card.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);
        hideCreditViews();
    }

    private void showNoHistory() {
        cv_recharge_history.setVisibility(View.VISIBLE);
        iv_no_history_card.setVisibility(View.VISIBLE);
        tv_no_history.setVisibility(View.VISIBLE);
        rv_recharge_history.setVisibility(View.INVISIBLE);
        pb_history.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the no-card group, shows the spinner and repeats the card request; the response
     * callbacks then choose the next state.
     */
    private void refreshCard() {
        tv_no_cafeteria_Card.setVisibility(View.INVISIBLE);
        iv_credit_card.setVisibility(View.INVISIBLE);
        btn_refresh.setVisibility(View.INVISIBLE);
        pb_cafeteria.setVisibility(View.VISIBLE);
        fetchCard();
    }

    /**
     * Called on each non-empty history load: it replaces the layout manager every time and
     * reattaches the same adapter.
     */
    private void setupHistoryList() {
        rv_recharge_history.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_recharge_history.setHasFixedSize(false);
        rv_recharge_history.setAdapter(historyAdapter);
    }

    private void showCardDetails() {
        cv_credit_statement.setVisibility(View.VISIBLE);
        tv_view_history.setVisibility(View.VISIBLE);
        pb_cafeteria.setVisibility(View.INVISIBLE);
        tv_no_cafeteria_Card.setVisibility(View.INVISIBLE);
        iv_credit_card.setVisibility(View.INVISIBLE);
        btn_refresh.setVisibility(View.INVISIBLE);
        cv_recharge_history.setVisibility(View.INVISIBLE);
        // The card background image is set only once a card has loaded.
        iv_credit_card_background.setImageResource(R.drawable.ic_cafeteria_card_background);
    }

    private void showCardLoading() {
        cv_credit_statement.setVisibility(View.INVISIBLE);
        cv_recharge_history.setVisibility(View.INVISIBLE);
        tv_view_history.setVisibility(View.INVISIBLE);
        pb_cafeteria.setVisibility(View.VISIBLE);
        tv_no_cafeteria_Card.setVisibility(View.INVISIBLE);
        iv_credit_card.setVisibility(View.INVISIBLE);
        btn_refresh.setVisibility(View.INVISIBLE);
        // The discount badge is hidden while loading and shown again only when a nonzero discount
        // arrives.
        fl_percentage.setVisibility(View.INVISIBLE);
    }

    private void showHistoryList() {
        pb_history.setVisibility(View.INVISIBLE);
        rv_recharge_history.setVisibility(View.VISIBLE);
        iv_no_history_card.setVisibility(View.INVISIBLE);
        tv_no_history.setVisibility(View.INVISIBLE);
    }

    /**
     * Encodes the code as Code 128 into a bit matrix requested at 400 by 200 pixels. The loop uses
     * the matrix's own width and height, copying each set bit as a black pixel and each clear bit
     * as a white one. A WriterException is printed and leaves the image view unchanged.
     */
    private void generateBarcode(String bar) {
        try {
            Hashtable<EncodeHintType, ErrorCorrectionLevel> hashtable = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            BitMatrix matrix = new Code128Writer().encode(bar, BarcodeFormat.CODE_128, 400, 200, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    bm.setPixel(i, j, matrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
            bm = makeWhiteTransparent(bm);
            iv_cafeteria_card_barcode.setImageBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap in which each pixel exactly equal to opaque white becomes fully
     * transparent. Other colours, including the black bars, keep their value.
     */
    private static Bitmap makeWhiteTransparent(Bitmap bitmap){
        int picw = bitmap.getWidth();
        int pich = bitmap.getHeight();
        Bitmap yourbitmap = Bitmap.createBitmap(picw, pich, Bitmap.Config.ARGB_8888);
        int[] pix = new int[yourbitmap.getHeight() * yourbitmap.getWidth()];
        // Pixels are read row by row with a stride equal to the width, so pixel (x, y) sits at
        // index y * width + x; in a 400-wide image, (3, 2) is index 803.
        bitmap.getPixels(pix, 0,  yourbitmap.getWidth(), 0, 0,  yourbitmap.getWidth(),  yourbitmap.getHeight());
        yourbitmap.setPixels(pix, 0, picw, 0, 0, picw, pich);
        for (int i = 0; i < yourbitmap.getHeight() * yourbitmap.getWidth(); i++) {
            if (pix[i] == Color.WHITE)
                pix[i] = Color.TRANSPARENT;
        }
        yourbitmap.setPixels(pix, 0, yourbitmap.getWidth(), 0, 0,  yourbitmap.getWidth(),  yourbitmap.getHeight());
        return yourbitmap;
    }

}
