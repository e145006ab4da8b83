/*
 * Builds the filter dialog. It loads the distinct record types for one tab from HistoryDatabase,
 * appends an empty footer entry, and submits the list to a FilterAdapter that reads this dialog's
 * fields. items is the caller's own list, while selectedCopy is a snapshot that the cancel button
 * restores.
 */
package app.history;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.callback.TargetCallback;

public final class FilterDialog extends Dialog {
    public final List<String> items;
    public final ArrayList<String> selectedCopy;
    public final RecyclerView recyclerView;
    public final TargetCallback callback;
    public final int maxSelectable;
    public final int emptyItemIndex;

    public FilterDialog(FragmentActivity context, int mode, List<String> selectedKeys, TargetCallback callback) {
        super(context, 2132018439);

        // The copy is taken at construction time; selectedKeys must be non-null, or the ArrayList
        // constructor throws.
        this.selectedCopy = new ArrayList<>(selectedKeys);
        this.items = selectedKeys;
        this.callback = callback;

        View root = View.inflate(context, 2131558497, null);
        recyclerView = root.findViewById(2131362558);

        setContentView(root);

        FilterAdapter adapter = new FilterAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Set<String> typeSet = new LinkedHashSet<>();

        HistoryDatabase database = HistoryDatabase.getInstance();
        // Modes 0, 1 and 2 load history, created and favourite types. Any other mode keeps the
        // empty set, which leaves only the footer row.
        switch (mode) {
            case 0: {
                typeSet = database.getHistoryTypes();
                break;
            }
            case 1: {
                typeSet = database.getCreatedTypes();
                break;
            }
            case 2: {
                typeSet = database.getFavoriteTypes();
                break;
            }
        }

        // This is counted before the footer entry is added, so it is the number of real types
        // only.
        maxSelectable = typeSet.size();
        ArrayList<String> typeList = new ArrayList<>(typeSet);
        // 末尾追加一个空项，作为底部按钮行
        typeList.add("");
        int size = typeList.size();
        // For example, types {URL, SMS, Wifi} produce a list of 4 entries and an emptyItemIndex of
        // 3.
        emptyItemIndex = size - 1;
        adapter.submitList(typeList);
    }
}
