package com.facebook.bolts;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.create.ActionItem;
import app.ads.NativeAdActivity;
import app.create.WorkerViewModel;
import qrcodereader.scanner.barcode.qr.QrScanApplication;

/**
 * The app's background task, chosen by kind (the name and package are the shrinker's).
 * Kind 29 (WorkerViewModel): lists the installed apps that have a launcher entry and posts them,
 * as ActionItem(package name, label, icon), to the view model's live data.
 * Kind 10 (NativeAdActivity): sweeps the shimmer bar across its placeholder while no native ad is
 * shown, and keeps the animator on the activity so the ad can stop it.
 */
public final class aaa06 implements Runnable {
    public final Object target;
    public final int kind;

    public aaa06(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29: {
                WorkerViewModel viewModel = (WorkerViewModel) target;
                PackageManager packageManager = QrScanApplication.instance.getPackageManager();
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> activities = packageManager.queryIntentActivities(launcher, 0);
                List<ActionItem> apps = new ArrayList<>(activities.size());
                List<String> seen = new ArrayList<>();
                for (ResolveInfo info : activities) {
                    String packageName = info.activityInfo.packageName;
                    if (seen.contains(packageName)) {
                        continue;
                    }
                    seen.add(packageName);
                    apps.add(new ActionItem(packageName, String.valueOf(info.loadLabel(packageManager)),
                            info.loadIcon(packageManager)));
                }
                viewModel.liveData.postValue(apps);
                return;
            }
            case 10: {
                NativeAdActivity activity = (NativeAdActivity) target;
                View bar = activity.findViewById(2131362287);
                View shimmer = (View) bar.getParent();
                ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "translationX", -bar.getWidth(), shimmer.getWidth());
                animator.setDuration(1200L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                activity.animator = animator;
                animator.start();
                return;
            }
            default:
        }
    }
}
