package app.scan.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.ResultPoint;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import detection.YuvPlaneCopier;
import scanner.ZxingBarcodeScanner;

/**
 * Camera analyzer that drops dark frames, runs the barcode scanner on the rest and turns hits into
 * grayscale crops plus scan results. Every frame's proxy is closed, either on an early return or
 * when detection completes.
 */
public final class VisionProcessor implements ImageAnalysis.Analyzer {

  public final BarcodeScanner barcodeScanner;
  public final ScanResultCallback listener;
  public boolean firstFrame = true;
  public final Handler handler;
  public final ArrayList<Barcode> results = new ArrayList<>();
  public long startTime;
  public boolean enabled = true;
  public int darkFrames = 0;
  public boolean lowLight;
  public final ScanFragmentCallbacks callback;
  public long lastFrameTime;

  /** When the first analysed frame arrived (frame statistics of a scan). */
  public long getFirstFrameTime() {
    return startTime;
  }

  /** When the last frame that went to detection arrived (frame statistics of a scan). */
  public long getBarcodeFrameTime() {
    return lastFrameTime;
  }

  public VisionProcessor(ScanResultCallback listener, ScanFragmentCallbacks callback) {
    // The scanner always uses the default options (every format). ML Kit's on-device detector is
    // replaced here by the ZXing-backed scanner, which answers through the same interface.
    barcodeScanner = ZxingBarcodeScanner.getClient();
    this.listener = listener;
    this.callback = callback;
    // Bound to the main looper so low-light changes reach the callback on the UI thread.
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Prefers a copy of the image's own bitmap. Otherwise it rebuilds one from the proxy's YUV planes
   * as NV21, goes through JPEG at quality 80, and rotates by the frame's rotation. Returns null
   * when there is no proxy or any step throws. Every call gives a new bitmap, because each caller
   * keeps or recycles the one it gets (the frozen frame keeps it, convertResults recycles it).
   */
  public static Bitmap toBitmap(InputImage image, ImageProxy proxy) {
    Bitmap bmp = image.getBitmapInternal();
    if (bmp != null) {
      return bmp.copy(Bitmap.Config.ARGB_8888, true);
    }
    if (proxy == null) return null;
    int orien = proxy.getImageInfo().getRotationDegrees();

    android.media.Image mediaImage = proxy.getImage();
    Image.Plane[] planes = mediaImage.getPlanes();

    int w = proxy.getWidth();
    int h = proxy.getHeight();

    // Calculate NV21 buffer size
    byte[] nv21 = new byte[w * h + 2 * (w * h / 4)];

    ByteBuffer vBuffer = planes[2].getBuffer();
    ByteBuffer uBuffer = planes[1].getBuffer();

    int ySize = w * h;
    boolean isVPlaneFirst = false;

    int vOffset = vBuffer.position();
    int uLimit = uBuffer.limit(); // Store original limit

    // Check if the V and U planes share one interleaved buffer (simple case)
    vBuffer.position(vOffset + 1);
    uBuffer.limit(uLimit - 1);
    if (vBuffer.remaining() == (2 * w * h / 4) - 2 && vBuffer.compareTo(uBuffer) == 0) {
      isVPlaneFirst = true;
    }

    // Restore the original position and limit so the copies below read each plane from its start.
    vBuffer.position(vOffset);
    uBuffer.limit(uLimit);

    if (isVPlaneFirst) {
      // Fast path using buffer.get
      planes[0].getBuffer().get(nv21, 0, ySize);
      ByteBuffer uBuff = planes[1].getBuffer();
      // The interleaved buffer starts at V0 and U starts one byte later, so V0 followed by the
      // whole U buffer gives the full VU run.
      planes[2].getBuffer().get(nv21, ySize, 1);
      uBuff.get(nv21, ySize + 1, 2 * ySize / 4 - 1);
    } else {
      // Safe path using YuvPlaneCopier
      // NV21: Y, V, U
      YuvPlaneCopier.copyPlane(planes[0], w, h, nv21, 0, 1);
      // U fills odd slots from ySize + 1 and V fills even slots from ySize, giving NV21's V-then-U
      // order.
      YuvPlaneCopier.copyPlane(planes[1], w, h, nv21, ySize + 1, 2);
      YuvPlaneCopier.copyPlane(planes[2], w, h, nv21, ySize, 2);
    }

    try {
      // Create YuvImage
      YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, w, h, null);

      // Compress to JPEG and decode to Bitmap
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      yuvImage.compressToJpeg(new Rect(0, 0, w, h), 80, out);
      byte[] imageBytes = out.toByteArray();
      Bitmap rawBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
      out.close();

      // Rotate Bitmap
      Matrix matrix = new Matrix();
      matrix.postRotate(orien);
      matrix.postScale(1f, 1f);

      Bitmap rotatedBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
      // createBitmap can hand back the source itself, so the source is recycled only when a new
      // bitmap was made.
      if (rotatedBitmap != rawBitmap) {
        rawBitmap.recycle();
      }

      return rotatedBitmap;

    } catch (Exception e) {
      Log.e("VisionProcessorBase", "Error: " + e.getMessage());
      return null;
    }
  }

  @Override
  public void analyze(final ImageProxy proxy) {
    // While disabled, frames are closed unread.
    if (!enabled) {
      proxy.close();
      return;
    }
    if (firstFrame) {
      firstFrame = false;
      startTime = System.currentTimeMillis();
    }

    InputImage image;
    android.media.Image mediaImage = proxy.getImage();
    if (mediaImage == null) {
      proxy.close();
      return;
    }

    // Dark frames are dropped before detection; isImageDark also updates the low-light state.
    if (isImageDark(proxy)) {
      proxy.close();
      return;
    }

    final ImageProxy finalProxy = proxy;
    lastFrameTime = System.currentTimeMillis();

    int rotation = proxy.getImageInfo().getRotationDegrees();

    long startMs = SystemClock.elapsedRealtime();
    Preconditions.checkNotNull(mediaImage, "Please provide a valid image");

    boolean isValidRotation =
        rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270;

    Preconditions.checkArgument(
        isValidRotation, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
    Preconditions.checkArgument(
        mediaImage.getFormat() == ImageFormat.JPEG
            || mediaImage.getFormat() == ImageFormat.YUV_420_888,
        "Only JPEG and YUV_420_888 are supported now");

    Image.Plane[] planes = mediaImage.getPlanes();
    int imageSize = 0;
    // For JPEG format, only the first plane is used.
    if (mediaImage.getFormat() == ImageFormat.JPEG) {
      imageSize =
        mediaImage.getPlanes()[0].getBuffer().limit();
      image = processJpeg(mediaImage, rotation);
    } else {
      // Rewind each plane buffer to its start.
      for (Image.Plane plane : planes) {
        if (plane.getBuffer() != null) {
          Buffer buffer = plane.getBuffer();
          buffer.rewind();
        }
      }
      image = InputImage.fromMediaImage(mediaImage, rotation);
      // For YUV_420_888 format, all three planes are used.
      imageSize = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
    }


    // A new frame always starts with retry 0 on its first pass.
    detectInImage(image, finalProxy, 0, true);
  }

  public void detectInImage(
      InputImage image, ImageProxy imageProxy, int retry, boolean firstPass) {
    Preconditions.checkNotNull(image, "InputImage can not be null");
    // The scanner rejects images under 32 px on either side and fails once it is closed.
    Task<List<Barcode>> task = barcodeScanner.process(image);
    // The proxy is closed on completion, whether the task succeeded or failed. Pictures and padded
    // retries come without a proxy.
    task.addOnSuccessListener(new BarcodeSuccessListener(this, firstPass, retry, image, imageProxy))
        .addOnFailureListener(e -> listener.onFailure())
        .addOnCompleteListener(completed -> {
          if (imageProxy != null) {
            imageProxy.close();
          }
        });
  }

  /**
   * Dark means the mean Y value is at most 45 out of 255. Low light is reported after 15 dark
   * frames in a row, and one bright frame resets the count. An empty plane counts as not dark and
   * leaves the count unchanged.
   */
  private boolean isImageDark(ImageProxy proxy) {

    // Kiểm tra độ sáng trên kênh Y.
    ByteBuffer buffer = proxy.getPlanes()[0].getBuffer();
    byte[] data = new byte[buffer.capacity()];
    buffer.get(data);
    int total = 0;
    for (byte datum : data) {
      // An int sum holds up to about 8.4 million bytes of full white before it overflows.
      total += (datum & 0xff);
    }
    if (data.length != 0) {
      boolean isDarkImage = total / data.length <= 45;
      if (isDarkImage) {
        // Capped at 15 so the count cannot grow without bound during long dark spells.
        if (darkFrames < 15) {
          darkFrames += 1;
        }
      } else {
        darkFrames = 0;
      }
      boolean low = darkFrames >= 15;
      if (this.callback != null) {
        if (low != lowLight) {
          this.lowLight = low;
          // Posted only when the state flips. The task reads the field when it runs, so it reports
          // the latest state.
          handler.post(() -> callback.onLowLightChanged(lowLight));
        }
      }
      return isDarkImage;
    }
    return false;
  }

  private InputImage processJpeg(android.media.Image image, int rotation) {
    Preconditions.checkArgument(
        image.getFormat() == ImageFormat.JPEG, "Only JPEG and YUV_420_888 are supported now");
    Image.Plane[] planes = image.getPlanes();
    // JPEG must come as a single plane; anything else throws.
    if (planes == null || planes.length != 1) {
      throw new IllegalArgumentException(
          "Unexpected image format, JPEG should have exactly 1 image plane");
    }
    ByteBuffer imageBuffer = planes[0].getBuffer();
    imageBuffer.rewind();
    int imageSize = imageBuffer.remaining();
    byte[] bytes = new byte[imageSize];
    imageBuffer.get(bytes);
    // Decode the JPEG bytes into a bitmap.
    Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    // Orient the bitmap on a best effort basis.
    Bitmap bitmap;
    if (rotation == 0) {
      bitmap = Bitmap.createBitmap(bm, 0, 0, image.getWidth(), image.getHeight());
    } else {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      bitmap = Bitmap.createBitmap(
          bm, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    return InputImage.fromBitmap(bitmap, 0);
  }

  /**
   * Whether a barcode with the same raw value is already in the results.
   */
  public boolean isDuplicate(Barcode barcodeResult) {
    if (results.isEmpty()) return false;
    boolean duplicate = false;
    for (Barcode codeResult : results) {
      if (TextUtils.equals(
          codeResult.getRawValue(),
          barcodeResult.getRawValue())
      ) {
        duplicate = true;
        break;
      }
    }
    return duplicate;
  }

  /**
   * Builds one raw Result and one grayscale crop per barcode, index-aligned with the input list. A
   * crop entry is null when no bitmap could be built. An unsupported format throws before the
   * listener is called.
   */
  public void convertResults(
      List<Barcode> originalCameraImages,
      InputImage input,
      ImageProxy proxy,
      int lineBor
  ) throws BarcodeFormatException {
    ArrayList<Bitmap> cropBitmap = new ArrayList<>(originalCameraImages.size());
    ArrayList<Result> mkBarcode = new ArrayList<>(originalCameraImages.size());
    Bitmap fullBitmap = toBitmap(input, proxy);
    for (Barcode barcodeResult : originalCameraImages) {
      String value = barcodeResult.getRawValue();
      if (TextUtils.isEmpty(value)) {
        value = barcodeResult.getDisplayValue();
      }
      byte[] rawValue = barcodeResult.getRawBytes();
      byte[] valueCopy = rawValue == null ? null : Arrays.copyOf(rawValue, rawValue.length);
      int format = barcodeResult.getFormat();
      // Zero and values above 4096 fall to default and throw. Combined flags such as 3 match no
      // case and throw too.
      if (format > 4096 || format == 0) format = -1;
      // Map the detector's format flag to the result's format code (ZXing BarcodeFormat ordinal + 1).
      switch (format) {
        case 1:
          format = 5;
          break;
        case 2:
          format = 3;
          break;
        case 4:
          format = 4;
          break;
        case 8:
          format = 2;
          break;
        case 16:
          format = 6;
          break;
        case 32:
          format = 8;
          break;
        case 64:
          format = 7;
          break;
        case 128:
          format = 9;
          break;
        case 256:
          format = 12;
          break;
        case 512:
          format = 15;
          break;
        case 1024:
          format = 16;
          break;
        case 2048:
          format = 11;
          break;
        case 4096:
          format = 1;
          break;
        default:
          throw new BarcodeFormatException("Unsupported format:" + format);
      }
      mkBarcode.add(
          new Result(value, valueCopy, new ResultPoint[0], BarcodeFormat.values()[format - 1])
      );
      Rect rect = barcodeResult.getBoundingBox();
      Bitmap cropImage = null;
      Bitmap blackWhite = null;
      if (fullBitmap != null) {
        cropImage = fullBitmap;
        if (rect != null) {
          try {
            int cx = rect.centerX();
            int cy = rect.centerY();
            // The square side is the larger box side plus a quarter. A 100x60 box centered at
            // (200,150) gives 125, so left 138, top 88, right 262, bottom 212.
            int maxDim = Math.max(rect.width(), rect.height());
            int pad = maxDim / 4;
            int newSize = maxDim + pad;
            int left = cx - newSize / 2;
            int top = cy - newSize / 2;
            int right = cx + newSize / 2;
            int bottom = cy + newSize / 2;
            int imgW = fullBitmap.getWidth();
            int imgH = fullBitmap.getHeight();
            // kiểm tra giới hạn bên trái/phải
            if (left < lineBor) {
              left = lineBor;
              right = Math.min(left + newSize, imgW - lineBor);
            } else if (right > imgW - lineBor) {
              right = imgW - lineBor;
              left = Math.max(right - newSize, lineBor);
            }
            // kiểm tra giới hạn trên/dưới
            if (top < lineBor) {
              top = lineBor;
              bottom = Math.min(top + newSize, imgH - lineBor);
            } else if (bottom > imgH - lineBor) {
              bottom = imgH - lineBor;
              top = Math.max(bottom - newSize, lineBor);
            }
            // Crop hình vuông
            cropImage = Bitmap.createBitmap(fullBitmap, left, top, right - left, bottom - top);
          } catch (Exception ignored) {
          }
        }
        blackWhite = Bitmap.createBitmap(cropImage.getWidth(),
            cropImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blackWhite);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 draws the crop in grayscale into a new ARGB_8888 bitmap.
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(cropImage, 0, 0, paint);
        if (cropImage != fullBitmap) {
          cropImage.recycle();
        }
      }
      cropBitmap.add(blackWhite);
    }
    if (fullBitmap != null) fullBitmap.recycle();
    listener.onResults(cropBitmap, mkBarcode, originalCameraImages, proxy);
  }
}
