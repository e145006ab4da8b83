/*
 * Edit form for the user's card contact fields. onCreate fills six inputs from matching intent
 * extras, and the menu offers importing from contacts or saving. Saving needs a non-empty trimmed
 * name; it then returns all six fields under the same extra keys with result code 111 and
 * finishes. Importing asks for READ_CONTACTS through PermissionRequest on API 30 and above,
 * handing the outcome to a CallbackRouter. Below that it opens the phone picker with request code
 * 1, whose result onActivityResult uses to fill the name and number.
 */
package qrcodereader.scanner.barcode.qr.module.settings.mine;

import app.businesscard.CallbackRouter;
import app.businesscard.PopupClickListener;
import app.businesscard.HintTextWatcher;

import app.click.ActivityUtils;

import permission.PermissionRequest;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.AccessController;

import app.ads.BannerActivity;

import qrcodereader.scanner.barcode.qr.R;

public class GenerateCardActivity extends BannerActivity {
    public EditText nameInput, numberInput, emailInput, addressInput, subjectInput, notesInput;
    public ImageView warningIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyWindowSettings(this);
        setContentView(R.layout.activity_input_mycard_info);

        ActivityUtils.applyInsetsPadding(findViewById(R.id.rl_root));
        ActivityUtils.setupToolbar(this, R.string.mycard_info, R.color.white);

        nameInput = findViewById(R.id.contact_name);
        numberInput = findViewById(R.id.contact_number);
        emailInput = findViewById(R.id.contact_email);
        addressInput = findViewById(R.id.contact_address);
        subjectInput = findViewById(R.id.contact_subject);
        notesInput = findViewById(R.id.contact_notes);
        warningIcon = findViewById(R.id.invalidViewIcon);

        Intent intent = getIntent();
        String name = intent.getStringExtra("contact_name");
        String number = intent.getStringExtra("contact_number");
        String email = intent.getStringExtra("contact_email");
        String address = intent.getStringExtra("contact_address");
        String subject = intent.getStringExtra("contact_subject");
        String notes = intent.getStringExtra("contact_notes");

        // A missing extra arrives as null, and setText(null) leaves that field empty.
        nameInput.setText(name);
        numberInput.setText(number);
        emailInput.setText(email);
        addressInput.setText(address);
        subjectInput.setText(subject);
        notesInput.setText(notes);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_input_new_contact, menu);

        MenuItem item = menu.findItem(R.id.action_add_contact);
        // The add-contact item is forced visible whatever the menu resource declares.
        item.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_add_contact) {

            // On API 30 and above, what happens after the permission answer is left to the
            // CallbackRouter.
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                PermissionRequest requester = new PermissionRequest();
                requester.activity = this;
                requester.forPermission(Manifest.permission.READ_CONTACTS)
                        .request(new CallbackRouter(this, 1));
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                try {
                    // Request code 1 must match the check in onActivityResult; if no picker app
                    // exists, the exception is swallowed and nothing happens.
                    startActivityForResult(intent, 1);
                } catch (Exception exception) {
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_save_contact) {
            // The trimmed name is used only for validation, so a name of only spaces counts as
            // empty.
            String str = nameInput.getText().toString().trim();

            if (TextUtils.isEmpty(str)) {
                TextView nameTxt = nameInput;
                ImageView imageView = warningIcon;
                // On an empty name the warning icon is shown, tapping it opens a popup, and a
                // watcher tied to the icon and the name field is added. Returning false keeps the
                // screen open.
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new PopupClickListener(GenerateCardActivity.this, imageView));
                nameTxt.addTextChangedListener(new HintTextWatcher(imageView, nameTxt, 0));
                return false;
            } else {
                Intent intent = new Intent();
                // The saved values are the raw field texts, not the trimmed ones.
                intent.putExtra("contact_name", nameInput.getText().toString());
                intent.putExtra("contact_number", numberInput.getText().toString());
                intent.putExtra("contact_email", emailInput.getText().toString());
                intent.putExtra("contact_address", addressInput.getText().toString());
                intent.putExtra("contact_subject", subjectInput.getText().toString());
                intent.putExtra("contact_notes", notesInput.getText().toString());

                // 111 is a custom result code, so the caller must check for 111 rather than
                // RESULT_OK.
                setResult(111, intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a successful result for request code 1 that carries data goes on to the import.
        if (AccessController.getContext() == null || intent == null || requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // Every field is cleared first, so values from the previous card do not stay next to the
        // imported contact; only the name and number are refilled.
        nameInput.setText(null);
        subjectInput.setText(null);
        addressInput.setText(null);
        numberInput.setText(null);
        emailInput.setText(null);
        notesInput.setText(null);
        subjectInput.setText(null);
        Uri uri = intent.getData();
        Cursor query = getContentResolver().query(uri, null, null, null, null);
        // An empty result closes the cursor and returns, leaving all fields cleared.
        if (!query.moveToFirst()) {
            query.close();
            return;
        }
        // In the contacts provider, "display_name" is the contact's display name and "data1" holds
        // the number for a phone row.
        String string = query.getString(query.getColumnIndex("display_name"));
        nameInput.setText(string);
        int columnIndex = query.getColumnIndex("data1");
        numberInput.setText(query.getString(columnIndex));
        query.close();
    }
}
