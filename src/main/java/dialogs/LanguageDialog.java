package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import adapter.AdapterContext;

/**
 * The settings' language list: one row per supported language (the same list as the first-run
 * screen); a tap applies the language and restarts the app (ClickHandler 10).
 */
public final class LanguageDialog extends Dialog {
    public final Activity activity;

    public LanguageDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AdapterContext adapter = new AdapterContext(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        adapter.submitList(new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(2130903044))));
    }
}
