/*
 * Lets the user place a picture under a fixed crop frame and cut out what the frame shows. The
 * picture comes from the intent's data URI after a short delay, or from the system content picker
 * when there is none. Cancelling the picker or failing to read the picture closes the screen.
 * Touch, click and gesture helpers receive this activity, and the cover view marks the frame once
 * layout is done. cropPicture renders the image view, with its on-screen transform, into a bitmap
 * the size of the frame.
 */
package qrcodereader.scanner.barcode.qr.module.find;

import app.click.ActivityUtils;

import ui.BackClickListener;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.activity.result.contract.ActivityResultContracts;

import app.adapter.MultiHandler;

import app.scan.view.CropperClickListener;
import app.scan.view.ImageCropTouchListener;
import app.scan.view.VisionProcessor;

import androidx.activity.result.ActivityResultLauncher;
import base.AdvancedBaseActivity;

import java.io.IOException;
import java.io.InputStream;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.view.CoverView;

public class ImageCropperActivity extends AdvancedBaseActivity {
    /** Read by the picture's result listener when it starts. */
    public static int initialValue;

    public AppCompatImageView sourceImageView;
    public CoverView coverView;
    public Bitmap bitmap;
    public AppCompatImageView cropTargetView;

    public final ImageCropTouchListener touchListener = new ImageCropTouchListener(this);
    public int touchMode = 0;
    /**
     * Registered in the constructor, because activity result launchers must be registered before
     * the activity is started.
     */
    public final ActivityResultLauncher pickImageLauncher;
    public final BackClickListener backClickListener = new BackClickListener(this, 6);
    public final CropperClickListener cropClickListener = new CropperClickListener(this, 1);
    public final VisionProcessor scaleGestureHelper = new VisionProcessor(new MultiHandler(this, 24), null);

    public ImageCropperActivity() {
        super();
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // A null uri means the picker was cancelled, so the screen closes.
            if (uri == null) {
                finish();
                return;
            }

            // try-with-resources closes the stream, and a read failure closes the screen;
            // decodeStream returns null for data it cannot decode.
            try (InputStream stream = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(stream);
                sourceImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                finish();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.applyWindowSettings(this);

        setContentView(R.layout.activity_image_cropper);
        findViewById(R.id.back).setOnClickListener(backClickListener);
        findViewById(R.id.done).setOnClickListener(cropClickListener);

        cropTargetView = (AppCompatImageView) findViewById(R.id.v_rect);
        coverView = (CoverView) findViewById(R.id.coverView);
        sourceImageView = (AppCompatImageView) findViewById(R.id.image_view);
        sourceImageView.setOnTouchListener(touchListener);

        Uri data = getIntent().getData();
        if (data == null) {
            // With no data URI, the system picker is asked for any image type.
            pickImageLauncher.launch("image/*");
        } else {
            // With a data URI, the decode is posted to the main thread and runs there 100 ms
            // later.
            int delay = 100;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try (InputStream stream = getContentResolver().openInputStream(data)) {
                    bitmap = BitmapFactory.decodeStream(stream);
                    sourceImageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    finish();
                }
            }, delay);
        }
        findViewById(R.id.crop).setOnClickListener(new CropperClickListener(this, 0));
        // Once laid out, the cover darkens everything but the crop frame.
        cropTargetView.post(() -> coverView.setCropViewRect(rectIn(cropTargetView, coverView)));
    }

    /** The view's drawing rect in the coordinates of another view of the same window. */
    private RectF rectIn(View view, View other) {
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        root.offsetDescendantRectToMyCoords(view, rect);
        Rect origin = new Rect();
        other.getDrawingRect(origin);
        root.offsetDescendantRectToMyCoords(other, origin);
        // Both rects are in decor view coordinates, so subtracting the other view's origin gives
        // the position relative to that view. Example: a view at (100, 300) and another at (0,
        // 200) give a rect starting at (100, 100).
        rect.offset(-origin.left, -origin.top);
        return new RectF(rect);
    }

    /**
     * Cuts out what the crop frame shows: the picture as moved, zoomed and turned on screen, on
     * white where the picture does not reach. Null when the frame has no size yet.
     */
    public final Bitmap cropPicture() {
        // The frame is measured relative to the image view, the same space the view draws in.
        RectF frame = rectIn(cropTargetView, sourceImageView);
        int width = Math.round(frame.width());
        int height = Math.round(frame.height());
        // Before layout the frame has no size, and createBitmap rejects zero or negative
        // dimensions, so null is returned.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap crop = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(crop);
        // The white fill shows wherever the picture does not cover the frame.
        canvas.drawColor(Color.WHITE);
        // The frame is in the image view's layout coordinates; the view's own matrix holds the
        // rotation around the frame's center.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(sourceImageView.getMatrix());
        sourceImageView.draw(canvas);
        return crop;
    }

    /**
     * Distance in pixels between the first two pointers; the event must hold at least two
     * pointers, or getX(1) throws. Example: pointers at (0, 0) and (30, 40) give 50.
     */
    public static float fingerSpacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The frame's bounds in its parent's coordinates, moved up by the platform status_bar_height
     * dimension. Example: top 400 with a 60 px status bar gives top 340.
     */
    public final RectF getCropRect() {
        Rect outRect = new Rect();
        cropTargetView.getDrawingRect(outRect);
        ((ViewGroup) cropTargetView.getParent()).offsetDescendantRectToMyCoords(cropTargetView, outRect);
        Resources res = Resources.getSystem();
        int statusBarHeight = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        return new RectF(outRect.left, outRect.top - statusBarHeight, outRect.right, outRect.bottom - statusBarHeight);
    }
}
