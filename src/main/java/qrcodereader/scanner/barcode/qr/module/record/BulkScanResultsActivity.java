/*
 * Shows one batch of scan-history records. onCreate reads a start and an end row id from the
 * launching intent, passes them as arguments to a BatchScanFragment and places that fragment in
 * the content container. It also sets up the toolbar, whose navigation click is handled by a
 * ViewClickDispatcher, and inflates the batch-scan menu.
 */
package qrcodereader.scanner.barcode.qr.module.record;

import app.businesscard.ViewClickDispatcher;

import app.click.ActivityUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.history.BatchScanFragment;

import app.scan.ScreenActions;

import base.AdvancedBaseActivity;

import qrcodereader.scanner.barcode.qr.R;

public class BulkScanResultsActivity extends AdvancedBaseActivity {
    public Toolbar toolbar;
    public static int defaultValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyWindowSettings(this);
        setContentView(R.layout.activity_batch_scan_history);

        ActivityUtils.applyInsetsPadding(findViewById(R.id.rl_root));

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_background));
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new ViewClickDispatcher(this, 18));

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and both ids are forwarded unchanged,
        // so the fragment can receive null arguments.
        String rowStartId = intent.getStringExtra("row_start_id");
        String rowEndId = intent.getStringExtra("row_end_id");

        BatchScanFragment fragment = new BatchScanFragment();
        Bundle args = new Bundle();
        args.putString("row_start_id", rowStartId);
        args.putString("row_end_id", rowEndId);
        fragment.setArguments(args);

        // The observer is assigned before the transaction is committed, and commit runs later on
        // the main thread, so the field is already set when the fragment attaches.
        fragment.historyObserver = new ScreenActions(this, 7);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the content container before adding this one.
        ft.replace(R.id.content, fragment);
        ft.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch_scan_res, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
