/*
 * Builds the guide screen by inflating activity_guide by hand and checking that each required view
 * exists. It then wraps the root, the ad frame, the ComposeView and the back frame in a
 * GuideBinding, and fills the ComposeView with GuideContent sized to the real display. A missing
 * view ends onCreate with a NullPointerException naming its resource. onDestroy empties the shared
 * NativeAdPool collection and destroys each ad it held. binding is set only in onCreate, after
 * every check passes, so a read before that hits the uninitialized-property exception.
 */
package qrcodereader.scanner.barcode.qr.module.guide;

import app.ads.NativeAdActivity;
import app.ads.NativeAdPool;
import app.ads.PooledNativeAd;
import app.click.ActivityUtils;
import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;

import size.SizeUtils;

import common.AppContextHolder;
import common.GuideBinding;

import window.WindowInsetsHelper;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.AbstractCollection;
import java.util.Iterator;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import content.GuideContent;

import androidx.viewbinding.ViewBindings;

import qrcodereader.scanner.barcode.qr.R;

public final class GuideActivity extends NativeAdActivity {

    /**
     * Written once in onCreate; the rest of onCreate reads its root and composeView from here.
     */
    public GuideBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.configure(getWindow());
        }
        // Inflated with no parent and not attached, so the setContentView call below is what puts
        // this tree into the window.
        View inflate = getLayoutInflater().inflate(R.layout.activity_guide, (ViewGroup) null, false);
        // missingId names the top-level view reported by the final throw; it starts as
        // dataBarcodeLayout, which is what gets reported when that container itself is absent.
        int missingId = R.id.dataBarcodeLayout;
        View viewFind = ViewBindings.findChildViewById(inflate, R.id.dataBarcodeLayout);
        // There are two failure exits: a missing child of dataBarcodeLayout falls out of the
        // nested ifs to the throw that uses childId, while a missing top-level view sets missingId
        // and breaks past that throw to the last one.
        rootViews:
        {
            if (viewFind != null) {
                // childId is advanced before each lookup, so on failure it holds the ID of the
                // first child not found; these children are only checked for presence and are not
                // kept.
                int childId = R.id.guideItemName;
                TextView textView = (TextView) ViewBindings.findChildViewById(viewFind, R.id.guideItemName);
                if (textView != null) {
                    childId = R.id.ivArrowRight;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewFind, R.id.ivArrowRight);
                    if (imageView != null) {
                        childId = R.id.ivGuideFooter;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewFind, R.id.ivGuideFooter);
                        if (imageView2 != null) {
                            childId = R.id.ivGuideHeader;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(viewFind, R.id.ivGuideHeader);
                            if (imageView3 != null) {
                                childId = R.id.ivGuideImage;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(viewFind, R.id.ivGuideImage);
                                if (imageView4 != null) {
                                    // If the layout's container or root type changes, these casts
                                    // fail with ClassCastException rather than with the
                                    // missing-view message.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) viewFind;
                                    LinearLayout linearLayout = (LinearLayout) inflate;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.frameNativeAdGuide);
                                    if (frameLayout != null) {
                                        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(inflate, R.id.guideIcon);
                                        if (composeView != null) {
                                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.ivBack);
                                            if (frameLayout2 != null) {
                                                this.binding = new GuideBinding(linearLayout, frameLayout, composeView, frameLayout2);
                                                setContentView(linearLayout);
                                                GuideBinding guideBinding = this.binding;
                                                // binding was assigned just above, so this throw is
                                                // not reached in this flow.
                                                if (guideBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                LinearLayout root = (LinearLayout) guideBinding.root;
                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                // Inset handling is applied to the root once it is
                                                // the content view; EdgeToEdge.enable earlier lets
                                                // content extend under the system bars.
                                                ActivityUtils.applyInsets(14, root);
                                                // Real screen size in pixels, -1 when the window service is unavailable.
                                                WindowManager windowManager = (WindowManager) AppContextHolder.getContext()
                                                        .getSystemService("window");
                                                // Starts at -1 and stays there if the second
                                                // window-service lookup returns null.
                                                int screenHeightPx = -1;
                                                int screenWidthPx;
                                                if (windowManager == null) {
                                                    screenWidthPx = -1;
                                                } else {
                                                    Point point = new Point();
                                                    // getRealSize reports the full display size, without
                                                    // subtracting system decoration areas.
                                                    windowManager.getDefaultDisplay().getRealSize(point);
                                                    screenWidthPx = point.x;
                                                }
                                                float width = screenWidthPx;
                                                // The service is looked up again separately, so
                                                // width and height are null-checked independently
                                                // and either one can end up -1 on its own.
                                                WindowManager windowManager2 = (WindowManager) AppContextHolder.getContext()
                                                        .getSystemService("window");
                                                if (windowManager2 != null) {
                                                    Point point = new Point();
                                                    windowManager2.getDefaultDisplay().getRealSize(point);
                                                    screenHeightPx = point.y;
                                                }
                                                // For a 1080 by 2400 display this is packSize(1080f,
                                                // 2400); with no window service it is packSize(-1f,
                                                // -1).
                                                long packedSize = SizeUtils.packSize(width, screenHeightPx);
                                                GuideBinding guideBinding2 = this.binding;
                                                if (guideBinding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // GuideContent receives the packed size and this
                                                // activity; the lambda wrapping it becomes the
                                                // ComposeView's content.
                                                GuideContent guideContent = new GuideContent(packedSize, this, 1);
                                                ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(294144667, true, guideContent);
                                                ((ComposeView) guideBinding2.composeView).setContent((kotlin.jvm.functions.Function2) contentLambda);
                                                return;
                                            }
                                            missingId = R.id.ivBack;
                                            break rootViews;
                                        }
                                        missingId = R.id.guideIcon;
                                        break rootViews;
                                    }
                                    missingId = R.id.frameNativeAdGuide;
                                    break rootViews;
                                }
                            }
                        }
                    }
                }
                // Reached only when a child of dataBarcodeLayout is missing; it uses that
                // container's resources to name childId.
                throw new NullPointerException("Missing required view with ID: ".concat(viewFind.getResources().getResourceName(childId)));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Clears the whole static pool, not only the ads this screen showed, so the pool is empty
     * after this activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        int adCount = NativeAdPool.adCount;
        AbstractCollection pooledAds = NativeAdPool.pooledAds;
        // Release every pooled native ad.
        synchronized (pooledAds) {
            // Holding the collection's own lock keeps this iteration and removal from interleaving
            // with other code that synchronizes on the same object.
            Iterator iterator = pooledAds.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                PooledNativeAd pooledAd = (PooledNativeAd) next;
                // Removing through the iterator avoids ConcurrentModificationException, and doing
                // it before destroyAd means an ad whose destroy throws still leaves the pool.
                iterator.remove();
                try {
                    // Failures are swallowed so that one bad ad neither stops the rest from being
                    // released nor lets an exception escape onDestroy.
                    pooledAd.nativeAd.destroyAd();
                } catch (Exception e) {
                }
            }
        }
    }
}
