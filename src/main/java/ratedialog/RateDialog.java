package ratedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.applib.ratedialog.R;
import com.applib.ratedialog.RatingBar;

public class RateDialog extends Dialog {
    public LinearLayout container;
    public RatingBar ratingBar;
    public RateListener listener;

    public RateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rate);
        container = (LinearLayout) findViewById(R.id.ll_rate_dialog);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        ratingBar.setClickable(true);
        ratingBar.setRating(0.0F);
        ratingBar.setScrollable(false);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {});
        findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        double percent = 0.95;
        double width = getContext().getResources().getDisplayMetrics().widthPixels;
        int finalWidth = (int) (width * percent);
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(finalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
        } catch (ClassCastException ignore) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(finalWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
        }
    }
}
