package com.facebook.appevents;

import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutionException;

import app.scan.view.LifecycleHolder;
import app.scan.view.ScanFragment;
import app.scan.view.VisionProcessor;
import camera.PictureCamera;
import camera.PictureCameraSession;

/**
 * kind 19: runs when the scan page's camera provider is ready, and binds the camera: the preview
 * on the page's PreviewView and the barcode analysis, both bound to the page's own camera
 * lifecycle, then observes torch and zoom.
 */
public final class aaa02 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public aaa02(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 19) {
            bindCamera((ScanFragment) target, (ListenableFuture<?>) payload);
        }
    }

    private static void bindCamera(ScanFragment fragment, ListenableFuture<?> providerFuture) {
        // The page may be gone by the time the provider is ready.
        if (fragment.getContext() == null || fragment.getView() == null || fragment.previewView == null) {
            return;
        }
        if (fragment.lifecycleHolder == null) {
            fragment.lifecycleHolder = new LifecycleHolder();
        }
        ImageAnalysis analysis = fragment.buildImageAnalysis();
        if (PictureCamera.start(fragment.executor, new PictureFrames(fragment))) {
            fragment.cameraSession = new PictureCameraSession();
            moveToFragmentState(fragment);
            fragment.observeViewModel();
            return;
        }
        ProcessCameraProvider provider;
        try {
            provider = (ProcessCameraProvider) providerFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("ScanFragment", "Camera provider failed", e);
            return;
        }
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(fragment.previewView.getSurfaceProvider());
        CameraSelector selector = fragment.scanMode;
        try {
            // Binding again (after a camera flip) replaces the earlier use cases.
            provider.unbindAll();
            fragment.cameraSession = provider.bindToLifecycle(fragment.lifecycleHolder, selector, preview, analysis);
        } catch (RuntimeException e) {
            Log.e("ScanFragment", "Camera binding failed", e);
            return;
        }
        moveToFragmentState(fragment);
        fragment.observeViewModel();
    }

    /** The camera lifecycle follows the page: it runs only while the page is resumed. */
    private static void moveToFragmentState(ScanFragment fragment) {
        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.lifecycleHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }
    }

    /**
     * Frames of the host's picture camera, which has no camera image (android.media.Image) behind
     * them, enter the analyzer after its image conversion, at detection.
     */
    private static final class PictureFrames implements PictureCamera.FrameSink {
        private final ScanFragment fragment;

        PictureFrames(ScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean isAccepting() {
            // The page's current analyzer: binding again replaces it.
            VisionProcessor analyzer = fragment.imageAnalyzer;
            return analyzer != null && analyzer.enabled;
        }

        @Override
        public void onFrame(InputImage image, ImageProxy frame) {
            VisionProcessor analyzer = fragment.imageAnalyzer;
            if (analyzer.firstFrame) {
                analyzer.firstFrame = false;
                analyzer.startTime = System.currentTimeMillis();
            }
            analyzer.lastFrameTime = System.currentTimeMillis();
            analyzer.detectInImage(image, frame, 0, true);
        }
    }
}
