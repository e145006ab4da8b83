/*
 * Adapts one host's list of items to rows of a single shared layout. The constructor fixes one row
 * kind from the host's class, and that kind then picks the holder class, the binding branch and
 * the ClickHandler code for every row. Each bind first hides the optional icon, subtext and check
 * views. It then fills the row from the item, which is cast to the type that kind expects, and
 * attaches a new ClickHandler. Items must be of the type their host's kind expects, or the cast in
 * onBindViewHolder fails.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionItem;
import app.click.ActivityUtils;
import app.click.ClickHandler;
import app.create.AdapterItemHolder;
import app.create.AnimatedListFragment;
import app.create.HistoryViewHolder;
import app.create.ItemType;
import app.create.TypeListFragment;
import app.result.SearchViewHolder;
import common.RecyclerItemHolder;
import dialogs.AppRestartHolder;
import dialogs.LanguageDialog;
import dialogs.ToggleHolder;
import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.LanguageSelectionActivity;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;
import qrcodereader.scanner.barcode.qr.module.settings.SubmitFeedbackActivity;

/**
 * The list adapter of the app's simple lists. The host (the screen, fragment or dialog that shows
 * the list) decides the rows: language codes (language screen and dialog), feedback topics
 * (string ids), create types, installed apps and the actions of a scan result. A tap goes to
 * ClickHandler with the row's holder and item. The items are of the host's own type, so the
 * element type is left open.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdapterContext extends ListAdapter {

    // Row kinds double as the RecyclerView view types; one adapter only ever uses the single kind
    // chosen in its constructor.
    private static final int ROW_LANGUAGE = 1;
    private static final int ROW_LANGUAGE_RESTART = 2;
    private static final int ROW_FEEDBACK = 3;
    private static final int ROW_CREATE_TYPE = 4;
    private static final int ROW_APP = 5;
    private static final int ROW_RESULT_ACTION = 6;

    /** ClickHandler's kind for a feedback topic (its default branch). */
    private static final int CLICK_FEEDBACK_TOGGLE = 13;

    // Both checks use equals, so an item whose equals result changes is treated as removed and
    // inserted rather than updated. actions.ActionItem keeps Object.equals, so only the same
    // instance matches; String and Integer items compare by value.
    private static final DiffUtil.ItemCallback<Object> SAME_ITEMS = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final Object host;

    private final int rowKind;

    // The instanceof checks run in order and the first match wins. A host of any other class
    // throws here, before a list can be shown.
    public AdapterContext(Object host) {
        super(SAME_ITEMS);
        this.host = host;
        if (host instanceof LanguageSelectionActivity) {
            rowKind = ROW_LANGUAGE;
        } else if (host instanceof LanguageDialog) {
            rowKind = ROW_LANGUAGE_RESTART;
        } else if (host instanceof SubmitFeedbackActivity) {
            rowKind = ROW_FEEDBACK;
        } else if (host instanceof TypeListFragment) {
            rowKind = ROW_CREATE_TYPE;
        } else if (host instanceof AnimatedListFragment) {
            rowKind = ROW_APP;
        } else if (host instanceof ScannedDataActivity) {
            rowKind = ROW_RESULT_ACTION;
        } else {
            throw new IllegalArgumentException("No rows for " + host);
        }
    }

    // Every position reports the same type, so recycled holders are always of the one class this
    // adapter creates.
    @Override
    public int getItemViewType(int position) {
        return rowKind;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_row, parent, false);
        switch (viewType) {
            case ROW_LANGUAGE:
                return new RecyclerItemHolder(this, row);
            case ROW_LANGUAGE_RESTART:
                return new AppRestartHolder(this, row);
            case ROW_FEEDBACK:
                return new ToggleHolder(this, row);
            case ROW_CREATE_TYPE:
                return new AdapterItemHolder(this, row);
            case ROW_APP:
                return new HistoryViewHolder(this, row);
            // Reached by ROW_RESULT_ACTION, the only kind without its own case.
            default:
                return new SearchViewHolder(this, row);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        View row = holder.itemView;
        Context context = row.getContext();
        ImageView icon = row.findViewById(R.id.item_icon);
        TextView text = row.findViewById(R.id.result);
        TextView subtext = row.findViewById(R.id.item_subtext);
        ImageView check = row.findViewById(R.id.item_check);
        // Holders are recycled across positions, so the optional views are hidden first. Without
        // this, a reused row could keep an icon, subtext or check from an earlier item.
        icon.setVisibility(View.GONE);
        subtext.setVisibility(View.GONE);
        check.setVisibility(View.GONE);
        switch (rowKind) {
            case ROW_LANGUAGE: {
                String language = (String) item;
                text.setText(ActivityUtils.getLanguageDisplayName(language));
                // The language screen compares with its selectedLanguage field, which can change
                // before anything is saved; the restart dialog instead compares with the stored
                // choice.
                boolean chosen = language.equals(((LanguageSelectionActivity) host).selectedLanguage);
                check.setVisibility(chosen ? View.VISIBLE : View.GONE);
                // A new listener on each bind ties the click to this holder and item; the number
                // is the kind ClickHandler branches on.
                row.setOnClickListener(new ClickHandler(2, holder, language));
                break;
            }
            case ROW_LANGUAGE_RESTART: {
                String language = (String) item;
                text.setText(ActivityUtils.getLanguageDisplayName(language));
                boolean chosen = language.equals(ActivityUtils.getSavedLanguage(context));
                check.setVisibility(chosen ? View.VISIBLE : View.GONE);
                row.setOnClickListener(new ClickHandler(10, holder, language));
                break;
            }
            case ROW_FEEDBACK: {
                Integer topic = (Integer) item;
                ToggleHolder toggle = (ToggleHolder) holder;
                // Selection is recomputed from the host's itemList on every bind, so a toggle
                // shows only once itemList changes and the row is bound again.
                toggle.isSelected = ((SubmitFeedbackActivity) host).itemList.contains(topic);
                // The Integer unboxes into setText(int), so the topic is read as a string resource
                // id.
                text.setText(topic);
                row.setBackgroundResource(toggle.isSelected ? R.drawable.item_selected_shap2 : R.drawable.item_not_selected_shap2);
                row.setOnClickListener(new ClickHandler(CLICK_FEEDBACK_TOGGLE, holder, topic));
                break;
            }
            case ROW_CREATE_TYPE: {
                ItemType type = (ItemType) item;
                icon.setImageResource(type.iconRes);
                icon.setVisibility(View.VISIBLE);
                text.setText(type.titleRes);
                row.setOnClickListener(new ClickHandler(7, holder, type));
                break;
            }
            case ROW_APP: {
                // Fully qualified because this file also imports actions.ActionItem under the same
                // simple name.
                app.create.ActionItem app = (app.create.ActionItem) item;
                icon.setImageDrawable(app.icon);
                icon.setVisibility(View.VISIBLE);
                // The subtitle goes in the main text line and the title in the smaller subtext
                // below it.
                text.setText(app.subtitle);
                subtext.setText(app.title);
                subtext.setVisibility(View.VISIBLE);
                row.setOnClickListener(new ClickHandler(6, holder, app));
                break;
            }
            default: {
                // SearchViewHolder set its own click listener on the row.
                ActionItem action = (ActionItem) item;
                icon.setImageResource(action.iconRes);
                icon.setVisibility(View.VISIBLE);
                text.setText(action.label);
                break;
            }
        }
    }
}
