/*
 * Shows the user's own contact card. On view creation it reads the history_create row flagged
 * is_my_card, copies its fields into the contact fields, renders a contact QR bitmap from them and
 * fills the card's text views; when no row is found it renders a QR bitmap from string resources
 * and shows the empty state instead. Six click listeners pass their tap to CardActionClickListener
 * with an index from 0 to 5. openGenerateCard sends the current contact fields to
 * GenerateCardActivity, and its result comes back through the CallbackRouter given to
 * intentLauncher.
 */
package app.businesscard;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.click.ActivityUtils;
import app.history.HistoryDatabase;

import androidx.activity.result.ActivityResultLauncher;

import model.CardEntity;

import qrcodereader.scanner.barcode.qr.module.settings.mine.GenerateCardActivity;

public final class MyCardFragment extends Fragment {
    // 用于对图片文件的永久引用
    public Bitmap cardBitmap;
    /**
     * Set twice when a card is loaded: first parsed from the stored record, then replaced by the
     * URI returned for the newly rendered QR bitmap.
     */
    public Uri photoUri;

    // my card的id
    public String cardId = "-1";
    // 存储卡片正面的信息
    public String contactName, contactNumber, contactEmail, contactAddress, contactSubject, contactNotes;

    // 方法：处理只显示有值的字段
    public static void setTextOrHide(View view, String text) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view; a view that is not a
        // TextView, such as the address icon, is only shown or hidden.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (view instanceof TextView) ((TextView) view).setText(text);
        }
    }

    // 声明：启动生成卡片页面
    public final ActivityResultLauncher intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackRouter(this, 3));
    // 声明：卡片正面视图
    public View cardView; // 卡片正面总视图
    public ImageView qrImage; // 二维码
    public TextView nameView, numberView, emailView, addressView, subjectView, notesView;
    public ImageView addressIcon; // 地址前的标识
    // 声明：新建我的卡片
    public View emptyView; // 空状态视图
    public TextView emptyHint; // 空状态提示
    public ConstraintLayout exportLayout;

    public ConstraintLayout previewLayout;

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is looked up by a raw resource id; if an id is absent from the layout,
        // findViewById returns null and the listener setup below throws.
        View view = inflater.inflate(2131558516, container, false);
        // 初始化视图
        qrImage = view.findViewById(2131362275);
        nameView = view.findViewById(2131362749);
        numberView = view.findViewById(2131362759);
        emailView = view.findViewById(2131362738);
        addressView = view.findViewById(2131362718);
        addressIcon = view.findViewById(2131362267);
        subjectView = view.findViewById(2131362786);
        notesView = view.findViewById(2131362753);
        emptyView = view.findViewById(2131362833);
        emptyHint = view.findViewById(2131362747);
        cardView = view.findViewById(2131362005);
        previewLayout = view.findViewById(2131362033);
        exportLayout = view.findViewById(2131362034);
        // 为各按钮设置点击事件
        emptyView.setOnClickListener(new CardActionClickListener(this, 0));
        view.findViewById(2131362765).setOnClickListener(new CardActionClickListener(this, 1));
        view.findViewById(2131362768).setOnClickListener(new CardActionClickListener(this, 2));
        view.findViewById(2131362769).setOnClickListener(new CardActionClickListener(this, 3));
        previewLayout.setOnClickListener(new CardActionClickListener(this, 4));
        exportLayout.setOnClickListener(new CardActionClickListener(this, 5));
        // 从数据库加载“我的卡片”记录
        CardEntity card = null;
        // Only the first row whose is_my_card is "1" is used. The try block closes the cursor, and
        // an SQLException is only printed, which leaves card null so the empty state is shown.
        SQLiteDatabase db = HistoryDatabase.getInstance().dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query("history_create", HistoryDatabase.myCardColumns, "is_my_card = ? ", new String[]{"1"}, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                card = HistoryDatabase.readSimpleRecord(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (card == null) {
            // 创建二维码生成缺省图片
            cardBitmap = ActivityUtils.createContactQrBitmap(getActivity(), new String[]{getString(2131952419)}, new String[]{getString(2131952266)}, new String[]{getString(2131951899)}, getString(2131951850), null, getString(2131951852));
            qrImage.setImageBitmap(cardBitmap);
            // 不存在卡片时显示占位符号
            setCardState(false);
        } else {
            // 记录卡片的id
            cardId = card.id;
            // 解析图片的永久访问地址
            photoUri = Uri.parse(card.barcodeBitmap);
            // 从读取到的卡片信息库拷贝数据
            contactName = card.contactName;
            contactNumber = card.contactNumber;
            contactEmail = card.contactEmail;
            contactAddress = card.contactAddress;
            // The record's organization value is kept as the subject, which is shown on the card
            // and sent to the editor.
            contactSubject = card.contactOrganization;
            contactNotes = card.contactNotes;
            // The QR is rendered again from the copied fields on every view creation; the subject
            // is not one of its arguments.
            cardBitmap = ActivityUtils.createContactQrBitmap(getActivity(), new String[]{contactName}, new String[]{contactNumber}, new String[]{contactEmail}, contactAddress, null, contactNotes);
            photoUri = ActivityUtils.saveBitmapToUri(getContext(), cardBitmap);
            qrImage.setImageBitmap(cardBitmap);
            // 更新卡片版面
            bindContact(contactName, contactNumber, contactEmail, contactAddress, contactSubject, contactNotes);
            // Shows the card and hides the empty view only after bindContact has filled or hidden
            // each line.
            setCardState(true);
        }
        return view;
    }
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onPrepareOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
    }
    @Override public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // 隐藏该菜单项
        menu.findItem(2131361845).setVisible(false);
    }
    public final void bindContact(String name, String number, String email, String address, String subject, String notes) {
        setTextOrHide(nameView, name);
        setTextOrHide(numberView, number);
        setTextOrHide(emailView, email);
        setTextOrHide(addressView, address);
        // The icon gets the address text so that it hides and shows together with the address
        // line.
        setTextOrHide(addressIcon, address);
        setTextOrHide(subjectView, subject);
        setTextOrHide(notesView, notes);
    }
    // 编辑、更新或者新建我的卡片
    public final void openGenerateCard() {
        Intent intent = new Intent(getActivity(), GenerateCardActivity.class);
        intent.putExtra("contact_name", contactName);
        intent.putExtra("contact_number", contactNumber);
        intent.putExtra("contact_email", contactEmail);
        intent.putExtra("contact_address", contactAddress);
        intent.putExtra("contact_subject", contactSubject);
        intent.putExtra("contact_notes", contactNotes);
        intentLauncher.launch(intent);
    }
    public static Bitmap captureViewBitmap(View view) {
        // Turning the cache off and on again discards any cached bitmap, so buildDrawingCache
        // renders the view as it is now; the bitmap returned belongs to the view's cache.
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
    // 更新卡片的视图
    public final void setCardState(boolean isExists) {
        // The card and the empty state are never visible together: true shows only the card, false
        // shows the empty view and its hint.
        cardView.setVisibility(isExists ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(isExists ? View.GONE : View.VISIBLE);
        emptyHint.setVisibility(isExists ? View.GONE : View.VISIBLE);
    }
    @Override public final void onDestroy() {
        super.onDestroy();
        // 只在有值时清理缓存
        if (previewLayout != null) previewLayout.destroyDrawingCache();
        if (exportLayout != null) exportLayout.destroyDrawingCache();
    }
}
