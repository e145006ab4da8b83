/*
 * Builds a contact QR code from six text fields, which can be partly filled from a picked phone
 * contact. The save-vCard menu item starts the contact pick, and onActivityResult copies the
 * chosen contact's name, company and number into the fields. validateInputs then renders the
 * fields into a QR bitmap, stores it with a MECARD string in the history database and hands the
 * result to saveResult.
 */
package app.create;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.click.ActivityUtils;
import app.history.HistoryDatabase;
import permission.PermissionRequest;
import qrcodereader.scanner.barcode.qr.R;
import app.scan.ScreenActions;

public class ContactQrFragment extends BaseCreateFragment {
    public EditText phoneInput;
    public EditText companyInput;
    public EditText emailInput;
    public EditText addressInput;
    public EditText noteInput;
    public EditText nameInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_qr, container, false);
        nameInput = view.findViewById(R.id.contact_name_input);
        companyInput = view.findViewById(R.id.contact_company_input);
        addressInput = view.findViewById(R.id.contact_address_input);
        phoneInput = view.findViewById(R.id.contact_contact_input);
        emailInput = view.findViewById(R.id.contact_email_input);
        noteInput = view.findViewById(R.id.contact_note_input);
        return view;
    }

    @Override
    public final Map getErrorViewMap() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(R.id.contact_name_input, R.id.tb_contact_name);
        return hashMap;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.action_save_vcard) {
            return super.onOptionsItemSelected(menuItem);
        }

        // From API 30 on, the pick goes through a READ_CONTACTS permission request whose outcome
        // goes to ScreenActions built with code 3; earlier versions launch the picker directly.
        if (Build.VERSION.SDK_INT >= 30) {
            PermissionRequest requester = new PermissionRequest();
            requester.fragment = this;
            requester.forPermission("android.permission.READ_CONTACTS").request(new ScreenActions(this, 3));
        } else if (this.getContext() != null) {
            // The picker lists phone-number rows, so the returned URI points at one number row of
            // a contact. Request code 1 is the only code onActivityResult accepts. Any exception
            // from starting the picker is caught and ignored, and the menu item still counts as
            // handled.
            Intent contactIntent = new Intent("android.intent.action.PICK");
            contactIntent.setType("vnd.android.cursor.dir/phone_v2");
            try {
                this.startActivityForResult(contactIntent, 1);
            } catch (Exception exception) {
            }
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 that carry an intent are handled, and only while the
        // fragment is attached.
        if (getContext() == null || data == null || requestCode != 1) {
            return;
        }
        // -1 is Activity.RESULT_OK, so a cancelled pick leaves the fields untouched.
        if (resultCode != -1) {
            return;
        }
        // All six fields are cleared first so nothing from an earlier entry survives. Address,
        // email and note then stay empty, because the picked row supplies only a name, a number
        // and maybe a company.
        nameInput.setText((CharSequence) null);
        companyInput.setText((CharSequence) null);
        addressInput.setText((CharSequence) null);
        phoneInput.setText((CharSequence) null);
        emailInput.setText((CharSequence) null);
        noteInput.setText((CharSequence) null);

        Cursor cursor = getContext().getContentResolver().query(data.getData(), null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String name = cursor.getString(cursor.getColumnIndex("display_name"));
        nameInput.setText(name);

        int contactCol = cursor.getColumnIndex("data1");

        // The company column is looked up by name and may not exist; if no column matches,
        // companyCol stays -1 and the company field stays empty.
        int companyCol = -1;
        for (int i = 0; i < cursor.getColumnCount(); ++i) {
            String columnName = cursor.getColumnName(i);
            if ("company".equals(columnName)) {
                companyCol = i;
                break;
            }
        }
        if (companyCol != -1) {
            companyInput.setText(cursor.getString(companyCol));
        }

        phoneInput.setText(cursor.getString(contactCol));
        cursor.close();
    }

    @Override
    public final boolean validateInputs(boolean isSnackbarValidation) {
        // When the base check fails, nothing is generated; this method returns true on every path.
        if (!super.validateInputs(false)) {
            return true;
        }

        String name = nameInput.getText().toString();
        String company = companyInput.getText().toString();
        String address = addressInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String email = emailInput.getText().toString();
        String note = noteInput.getText().toString();

        Bitmap qrCodeBitmap = ActivityUtils.createContactQrBitmap(
                getActivity(), new String[]{name},
                new String[]{phone},
                new String[]{email},
                address, company, note
        );

        if (qrCodeBitmap == null) {
            return true;
        }

        Analytics.logEvent("create_success_contact");
        // Fields are joined as typed, without escaping, and the string ends with ;;. With name
        // Ann, phone 123 and the rest empty, it reads
        // MECARD:N:Ann;ORG:;ADR:;TEL:123;EMAIL:;NOTE:;;.
        String rawMeCard =
                "MECARD:N:" + name + ";" +
                        "ORG:" + company + ";" +
                        "ADR:" + address + ";" +
                        "TEL:" + phone + ";" +
                        "EMAIL:" + email + ";" +
                        "NOTE:" + note + ";;";
        Uri savedQrUri = ActivityUtils.saveBitmapToUri(this.getContext(), qrCodeBitmap);
        String concatDetail = ActivityUtils.joinDetails(name, company, address, phone, email, note);
        long createdAt = System.currentTimeMillis();
        // The history row is written first through insertContactCreate. Its return value is passed
        // on to saveResult together with the same timestamp, MECARD string and joined detail.
        saveResult(savedQrUri, "Contact",
                HistoryDatabase.getInstance().insertContactCreate(
                        createdAt, name, phone, email, address, company, note,
                        savedQrUri, rawMeCard, concatDetail, 0, null
                ),
                createdAt, rawMeCard, concatDetail, "QR_CODE", null
        );
        return true;
    }
}
