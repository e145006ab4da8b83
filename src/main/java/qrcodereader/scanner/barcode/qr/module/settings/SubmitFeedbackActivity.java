/*
 * Feature-request screen with a text input, a send button and a two-column grid of six preset
 * feedback strings. The send button's click goes to a ViewClickDispatcher, and a text watcher that
 * holds the button reacts to edits in the input. AdapterContext renders the preset string resource
 * ids. buildFeedbackInfo is a static helper that builds the same app-and-device summary as the
 * about screen's email subject, for any Context.
 */
package qrcodereader.scanner.barcode.qr.module.settings;

import app.businesscard.ViewClickDispatcher;

import app.click.ActivityUtils;

import touch.TouchHandler;

import strings.StringUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.G0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import adapter.AdapterContext;

import base.AdvancedBaseActivity;

import qrcodereader.scanner.barcode.qr.R;

public class SubmitFeedbackActivity extends AdvancedBaseActivity {
    public EditText feedbackInput;
    public static int defaultValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyWindowSettings(this);
        setContentView(R.layout.activity_submit_feedback);

        ActivityUtils.applyInsetsPadding(findViewById(R.id.rl_root));
        ActivityUtils.setupToolbar(this, R.string.request_feature, R.color.white);

        feedbackInput = findViewById(R.id.feedback_input);
        feedbackInput.setOnTouchListener(new TouchHandler(this, 2));

        TextView sendBtn = findViewById(R.id.tv_send_btn);
        sendBtn.setOnClickListener(new ViewClickDispatcher(this, 20));

        // The watcher receives the send button, so edits to the input can change the button.
        feedbackInput.addTextChangedListener(new G0_2(sendBtn, 4));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final List<Integer> numberList = Arrays.asList(
                R.string.feedback_1, R.string.feedback_2, R.string.feedback_3, R.string.feedback_4, R.string.feedback_5, R.string.feedback_6
        );

        // Arrays.asList returns a fixed-size view, so it is copied into a separate ArrayList
        // before being handed to the adapter.
        ArrayList<Integer> moviesList = new ArrayList<>(numberList);
        // A span count of 2 lays the six entries out as three rows of two; the orientation call
        // keeps scrolling vertical.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ListAdapter adapter = new AdapterContext(this);
        recyclerView.setAdapter(adapter);
        adapter.submitList(moviesList);
    }

    public final LinkedList itemList = new LinkedList<>();

    /**
     * Capitalises the first letter of the manufacturer and joins it with model and release, for
     * example "Samsung/SM-X/13". That string is then appended after the fixed app-name label and
     * the value from ActivityUtils.getAppVersion, separated by slashes. The context is needed only
     * to read the app name resource.
     */
    public static String buildFeedbackInfo(Context context) {
        String brand = Build.MANUFACTURER;
        StringBuilder sb = new StringBuilder(brand);
        sb.replace(0, 1, String.valueOf(Character.toUpperCase(brand.charAt(0))));
        String phoneModel = sb.toString() + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
        String cur_PresentVersionName = context.getResources().getString(R.string.app_name) + " V1.0.3";

        return StringUtils.toBuilder(cur_PresentVersionName, "/")
                .append(ActivityUtils.getAppVersion(context))
                .append("/")
                .append(phoneModel).toString();
    }
}
