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

/**
 * Shows every creatable code type as a vertical list.
 */
public class TypeListFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_list, container, false);
        // The third argument is a type id, not a position. List order is display order, so URL
        // shows first with id 9. The 27 entries use each id from 0 to 26 exactly once.
        List types = Arrays.asList(
                new ItemType(R.string.ActionUrl, R.drawable.scan_icon_home_weblink, 9),
                new ItemType(R.string.TypeText, R.drawable.create_icon_doc_text, 0),
                new ItemType(R.string.TypeClipboard, R.drawable.create_icon_doc_clipboard, 1),
                new ItemType(R.string.ActionContact, R.drawable.create_icon_doc_contact, 2),
                new ItemType(R.string.CalendarEvent_Title, R.drawable.create_icon_doc_event, 4),
                new ItemType(R.string.TypeSMS, R.drawable.create_icon_doc_sms, 5),
                new ItemType(R.string.ActionLatLong, R.drawable.create_icon_doc_place, 7),
                new ItemType(R.string.WiFi_Network, R.drawable.create_icon_doc_wifi, 3),
                new ItemType(R.string.TypeProduct, R.drawable.create_icon_doc_product, 8),
                new ItemType(R.string.DL_MESSAGE, R.drawable.bc_ean, 6),
                new ItemType(R.string.History_BUSINESS_CARD, R.drawable.create_icon_doc_business_card, 23),
                new ItemType(R.string.YouTube_label, R.drawable.scan_icon_home_youtube, 24),
                new ItemType(R.string.Instagram_label, R.drawable.scan_icon_home_instagram, 25),
                new ItemType(R.string.facebook_label, R.drawable.scan_icon_home_facebook, 26),
                new ItemType(R.string.Create_type_upc_ean, R.drawable.bc_ean, 10),
                new ItemType(R.string.Create_type_code39, R.drawable.bc_barcode, 11),
                new ItemType(R.string.Create_type_code93, R.drawable.bc_barcode, 12),
                new ItemType(R.string.Create_type_code128, R.drawable.bc_barcode, 13),
                new ItemType(R.string.Create_type_code128_url, R.drawable.bc_barcode, 14),
                new ItemType(R.string.Create_type_code128_text, R.drawable.bc_barcode, 15),
                new ItemType(R.string.Create_type_code128_number, R.drawable.bc_barcode, 16),
                new ItemType(R.string.Create_type_code128_email, R.drawable.bc_barcode, 17),
                new ItemType(R.string.Create_type_itf, R.drawable.bc_barcode, 18),
                new ItemType(R.string.Create_type_pdf417, R.drawable.bc_pdf417, 19),
                new ItemType(R.string.Create_type_codabar, R.drawable.bc_barcode, 20),
                new ItemType(R.string.Create_type_data_matrix, R.drawable.bc_data_matrix, 21),
                new ItemType(R.string.Create_type_aztec, R.drawable.bc_aztec, 22)
        );
        // Arrays.asList gives a fixed-size view. Copying it into an ArrayList hands the adapter an
        // ordinary list.
        List items = new ArrayList(types);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_list_view);
        // 1 is the vertical orientation, and false keeps items in order instead of reversing them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        ListAdapter adapter = new AdapterContext(this);
        recyclerView.setAdapter(adapter);
        // The list is submitted after the adapter is attached to the RecyclerView.
        adapter.submitList(items);
        return view;
    }
}
