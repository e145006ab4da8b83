/*
 * A row of five star images for a rating prompt. onFinishInflate looks up the stars by fixed ids
 * and makes this view their click listener. onClick fills every star up to the tapped one and maps
 * the tapped id to a StarRating. When a listener is set, onClick then shows the view stored in the
 * callback and, 300 ms later, runs a DeferredAction built from the rating and the callback's
 * stored views and dialog. A missing star reference throws an exception that names that star.
 */
package qrcodereader.scanner.barcode.qr.tailoredViews;

import kotlin.collections.CollectionsKt;

import views.StarClickListener;
import rating.StarRating;

import kotlin.jvm.internal.Intrinsics;
import common.RatingDialogHelper;

import app.click.DeferredAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.m1_2;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public final class RateUsFiveStarsView extends LinearLayout implements View.OnClickListener {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * Null until setOnStarClickListener is called; while it is null, a tap only updates the star
     * images.
     */
    public StarClickListener starClickListener;

    /**
     * The context check runs after delegation, since the this(...) call must come first.
     */
    public RateUsFiveStarsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public RateUsFiveStarsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onClick(View v) {
        // ONE is kept for the first star's id and for any id not matched below.
        StarRating rating = StarRating.ONE;
        Intrinsics.checkNotNullParameter(v, "v");
        // Each nested check throws, naming the first star that is null, so the list is built only
        // when all five are set.
        ImageView[] imageViewArr = new ImageView[5];
        if (star1 != null) {
            imageViewArr[0] = star1;
            if (star2 != null) {
                imageViewArr[1] = star2;
                if (star3 != null) {
                    imageViewArr[2] = star3;
                    if (star4 != null) {
                        imageViewArr[3] = star4;
                        if (star5 != null) {
                            imageViewArr[4] = star5;
                            List<ImageView> asList = CollectionsKt.listOf(imageViewArr);
                            int id = v.getId();
                            // Index of the clicked star; every star up to it is shown filled
                            int i2 = id != 2131362310 ? id != 2131362311 ? id != 2131362312 ? id != 2131362313 ? id != 2131362314 ? -1 : 4 : 3 : 2 : 1 : 0;
                            int index = 0;
                            for (Object obj : asList) {
                                int index2 = index + 1;
                                if (index >= 0) {
                                    ((ImageView) obj).setImageResource(index <= i2 ? 2131231285 : 2131231166);
                                    index = index2;
                                } else {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                            }
                            int id2 = v.getId();
                            if (id2 == 2131362311) {
                                rating = StarRating.TWO;
                            } else if (id2 == 2131362312) {
                                rating = StarRating.THREE;
                            } else if (id2 == 2131362313) {
                                rating = StarRating.FOUR;
                            } else if (id2 == 2131362314) {
                                rating = StarRating.FIVE;
                            }
                            StarClickListener onStarClickListener = starClickListener;
                            if (onStarClickListener != null) {
                                // The listener must be an m1_2; any other implementation fails
                                // this cast with a ClassCastException.
                                m1_2 starCallback = (m1_2) onStarClickListener;
                                ((RateUsFiveStarsView) starCallback.bb01jk).setVisibility(0);
                                // new Handler() uses the looper of the calling thread, which is
                                // the UI thread for a click, so the action runs there 300 ms
                                // later.
                                new Handler().postDelayed(new DeferredAction((Activity) starCallback.bb02jk, (LottieAnimationView) starCallback.bb04jk, (RatingDialogHelper) starCallback.bb05jk, rating, (TextView) starCallback.bb03jk, (TextView) starCallback.bb06jk, (AlertDialog) starCallback.bb07jk, 0), 300);
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mStar5");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mStar4");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mStar3");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mStar2");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mStar1");
        throw null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist among the inflated children; otherwise findViewById returns null and
        // the matching check below throws.
        star1 = (ImageView) findViewById(2131362310);
        star2 = (ImageView) findViewById(2131362311);
        star3 = (ImageView) findViewById(2131362312);
        star4 = (ImageView) findViewById(2131362313);
        star5 = (ImageView) findViewById(2131362314);
        ImageView imageView = star1;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStar1");
            throw null;
        }
        imageView.setOnClickListener(this);
        imageView = star2;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStar2");
            throw null;
        }
        imageView.setOnClickListener(this);
        imageView = star3;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStar3");
            throw null;
        }
        imageView.setOnClickListener(this);
        imageView = star4;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStar4");
            throw null;
        }
        imageView.setOnClickListener(this);
        imageView = star5;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStar5");
            throw null;
        }
        imageView.setOnClickListener(this);
    }

    public final void setOnStarClickListener(StarClickListener onStarClickListener) {
        // A null argument throws a NullPointerException before the field is changed.
        Intrinsics.checkNotNullParameter(onStarClickListener, "onStarClickListener");
        starClickListener = onStarClickListener;
    }
}
