package app.businesscard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.widget.Toast;

import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;

// Shared dialog button listener: kind selects which handler runs against target.
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Any kind outside 0 to 4 reaches the default branch, which casts target to HistoryFragment.
     */
    public final int kind;
    public final Object target;

    public DialogClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ItemSelector manager = (ItemSelector)this.target;
                manager.getClass();
                // The selection is copied before the action mode ends, so removal works on the
                // items as they were when the button was pressed.
                app.history.HistoryDatabase.getInstance().deleteRecords(new ArrayList(manager.selected));
                ActionMode actionMode = manager.actionMode;
                if (actionMode != null) {
                    // Null when no action mode is active.
                    actionMode.finish();
                }
                dialog.dismiss();
                break;
            case 1:
                Activity activity = (Activity)this.target;
                // If gathering device details fails, this keeps its initial value and the mail is
                // still prepared.
                String deviceInfo = "";
                try {
                    int androidSDKVersion = android.os.Build.VERSION.SDK_INT;
                    String name = android.os.Build.MODEL;
                    String pkgName = activity.getPackageName();
                    String appVersion = "";
                    try {
                        appVersion = activity.getPackageManager().getPackageInfo(pkgName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("ContentValues", e.getMessage());
                    }

                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    // This avoids repeating the manufacturer when the model already starts with
                    // it. For example, model "Pixel 7" with manufacturer "Google" gets the
                    // formatted manufacturer as a prefix, while "Google Pixel" does not.
                    if (model.startsWith(manufacturer)) {
                        model = app.click.ActivityUtils.formatName(model);
                    } else {
                        model = app.click.ActivityUtils.formatName(manufacturer) + " " + model;
                    }
                    String deviceName = app.click.ActivityUtils.buildDeviceName(Build.DEVICE,Build.MODEL,model);

                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    String deviceResolution = dm.widthPixels + "x" + dm.heightPixels;
                    // Example: "[ Android : <name> / <model> / 33 / 1080x2340 / <version>]".
                    StringBuffer deviceInfoBfr = new StringBuffer("[ Android : " + deviceName + " / " + name + " / " + androidSDKVersion + " / " + deviceResolution + " / " + appVersion + "]");
                    deviceInfo = deviceInfoBfr.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("plain/text");
                intent.putExtra("android.intent.extra.EMAIL", activity.getResources().getStringArray(2130903042));
                intent.putExtra("android.intent.extra.CC", "");
                intent.putExtra("android.intent.extra.SUBJECT", com.google.android.gms.internal.mlkit_vision_barcode_bundled.aaa01.e(activity.getString(2131951717), ":") + deviceInfo);
                intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(2131951929));
                try {
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(2131951926)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity.getApplicationContext(), 2131951927, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // The dialog is dismissed whether or not the chooser opened.
                dialog.dismiss();
                break;
            case 2:
                DeviceAuthDialog.bb09jk((DeviceAuthDialog)this.target, dialog, which);
                break;
            case 3:
                LoginButton.LoginClickListener.bb01jk((LoginManager)this.target, dialog, which);
                break;
            case 4:
                app.history.BatchScanFragment manager4 = (app.history.BatchScanFragment)this.target;
                manager4.getClass();
                app.history.HistoryDatabase.getInstance().deleteRecords(new ArrayList(manager4.selected));
                ActionMode actionMode4 = manager4.actionMode;
                if (actionMode4 != null) {
                    actionMode4.finish();
                }
                dialog.dismiss();
                break;
            default:
                app.history.HistoryFragment manager5 = (app.history.HistoryFragment)this.target;
                manager5.getClass();
                app.history.HistoryDatabase.getInstance().deleteRecords(new ArrayList(manager5.selectedItems));
                ActionMode actionMode5 = manager5.actionMode;
                if (actionMode5 != null) {
                    actionMode5.finish();
                }
                dialog.dismiss();
                break;
        }
    }
}
