package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterContext;

/**
 * A list of choices (e-mail addresses to share with, search engines); a tap on a row opens the
 * matching app chooser and closes the dialog (ClickHandler 11, 12).
 */
public final class ActionDialog extends Dialog {
    public final Context context;
    public final List<String> items;

    public ActionDialog(Context context, List<String> items) {
        super(context);
        this.context = context;
        this.items = new ArrayList<>(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AdapterContext adapter = new AdapterContext(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        adapter.submitList(items);
    }
}
