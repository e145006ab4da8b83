/*
 * Shows the list of code types a user can create. onCreateView builds a fixed list of ItemType
 * entries, each pairing a title, an icon and a type value. It copies the list into an ArrayList
 * and submits it to an AdapterContext on a vertical RecyclerView. Several entries share a type
 * value, such as the two that use 2, the Code 128 group that uses 17, and the DL_MESSAGE entry
 * that uses 4. ItemType equality also compares title and icon, so each entry is still unequal to
 * the others.
 */
package app.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.AdapterContext;
import qrcodereader.scanner.barcode.qr.R;

public class TypeListFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain recycle_list_view, which is looked up below.
        View view = inflater.inflate(R.layout.fragment_type_list, container, false);
        // The third argument is the extra_qr_code_type value GenerateQRCodeActivity reads (0 URL,
        // 1 Text, 2 Contact, 3 Phone, 4 Email, 5 SMS, 6 Wi-Fi, 7 Geo, 8 Calendar, 9 Clipboard,
        // 11-22 barcode formats, 23 Apps, 24-26 YouTube/Instagram/Facebook), not a position. List
        // order is display order. The Code 128 variants all open the Code 128 form.
        List types = Arrays.asList(
                new ItemType(R.string.ActionUrl, R.drawable.scan_icon_home_weblink, 0),
                new ItemType(R.string.TypeText, R.drawable.create_icon_doc_text, 1),
                new ItemType(R.string.TypeClipboard, R.drawable.create_icon_doc_clipboard, 9),
                new ItemType(R.string.ActionContact, R.drawable.create_icon_doc_contact, 2),
                new ItemType(R.string.create_type_phone, R.drawable.create_icon_doc_phone, 3),
                new ItemType(R.string.CalendarEvent_Title, R.drawable.create_icon_doc_event, 8),
                new ItemType(R.string.TypeSMS, R.drawable.create_icon_doc_sms, 5),
                new ItemType(R.string.ActionLatLong, R.drawable.create_icon_doc_place, 7),
                new ItemType(R.string.WiFi_Network, R.drawable.create_icon_doc_wifi, 6),
                new ItemType(R.string.TypeProduct, R.drawable.create_icon_doc_product, 12),
                new ItemType(R.string.DL_MESSAGE, R.drawable.bc_ean, 4),
                new ItemType(R.string.History_BUSINESS_CARD, R.drawable.create_icon_doc_business_card, 2),
                new ItemType(R.string.toolbar_title_generate_apps, R.drawable.create_icon_doc_apps, 23),
                new ItemType(R.string.YouTube_label, R.drawable.scan_icon_home_youtube, 24),
                new ItemType(R.string.Instagram_label, R.drawable.scan_icon_home_instagram, 25),
                new ItemType(R.string.facebook_label, R.drawable.scan_icon_home_facebook, 26),
                new ItemType(R.string.Create_type_upc_ean, R.drawable.bc_ean, 14),
                new ItemType(R.string.create_type_upce, R.drawable.bc_ean, 13),
                new ItemType(R.string.create_type_ean8, R.drawable.bc_ean, 11),
                new ItemType(R.string.Create_type_code39, R.drawable.bc_barcode, 15),
                new ItemType(R.string.Create_type_code93, R.drawable.bc_barcode, 16),
                new ItemType(R.string.Create_type_code128, R.drawable.bc_barcode, 17),
                new ItemType(R.string.Create_type_code128_url, R.drawable.bc_barcode, 17),
                new ItemType(R.string.Create_type_code128_text, R.drawable.bc_barcode, 17),
                new ItemType(R.string.Create_type_code128_number, R.drawable.bc_barcode, 17),
                new ItemType(R.string.Create_type_code128_email, R.drawable.bc_barcode, 17),
                new ItemType(R.string.Create_type_itf, R.drawable.bc_barcode, 18),
                new ItemType(R.string.Create_type_pdf417, R.drawable.ic_type_pdf417, 19),
                new ItemType(R.string.Create_type_codabar, R.drawable.bc_barcode, 20),
                new ItemType(R.string.Create_type_data_matrix, R.drawable.ic_type_data_matrix, 21),
                new ItemType(R.string.Create_type_aztec, R.drawable.ic_type_aztec, 22)
        );
        // Arrays.asList returns a fixed-size view, so the adapter receives a separate ArrayList
        // holding the same entries in the same order.
        List items = new ArrayList(types);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_list_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the order non-reversed,
        // so items appear top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        ListAdapter adapter = new AdapterContext(this);
        recyclerView.setAdapter(adapter);
        // The list is submitted once, after the adapter is attached to the RecyclerView.
        adapter.submitList(items);
        return view;
    }
}
