/*
 * Creates and migrates the SQLite store behind two tables: history, for scanned records with
 * per-format detail columns, and history_create, for generated codes. SQLiteOpenHelper calls
 * onCreate for a new database, which builds both tables at the newest schema. It calls onUpgrade
 * when the stored version is below the one passed to the constructor. onUpgrade runs a chain of
 * guarded steps, and each step raises now_oldVersion so the later steps follow, which brings an
 * older database forward through the steps it missed.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDatabaseHelper extends SQLiteOpenHelper {
    /**
     * version is the schema version this helper targets; raising it makes existing databases go
     * through onUpgrade on their next open.
     */
    public HistoryDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds both tables at the newest schema in one step, and new databases never run onUpgrade.
     * Every column that onUpgrade adds must therefore also be listed here, or new installs would
     * lack it. favorite_time, is_my_card and is_new_authentication default to 0.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // 历史记录表
        db.execSQL("CREATE TABLE history (" +
                "id INTEGER PRIMARY KEY, " +
                "text TEXT, " +
                "format TEXT, " +
                "display TEXT, " +
                "timestamp INTEGER, " +
                "details TEXT, " +
                "type TEXT, " +
                "phoneNumber TEXT, " +
                "smsBody TEXT, " +
                "Emails TEXT, " +
                "telUri TEXT, " +
                "barcodeBitmap TEXT, " +
                "geoUri TEXT, " +
                "latitude DOUBLE, " +
                "longitude DOUBLE, " +
                "email_getTos TEXT, " +
                "email_getCCs TEXT, " +
                "email_getBCCs TEXT, " +
                "email_getSubject TEXT, " +
                "email_getBody TEXT, " +
                "calendar_description TEXT, " +
                "calendar_summary TEXT, " +
                "calendar_start_timestamp INTEGER, " +
                "calendar_is_start_all_day INTEGER, " +
                "calendar_end_timestamp INTEGER, " +
                "calendar_location TEXT, " +
                "calendar_attendees TEXT, " +
                "address_book_names TEXT, " +
                "address_book_nick_names TEXT, " +
                "address_book_pronunciation TEXT, " +
                "address_book_phone_types TEXT, " +
                "address_book_email_types TEXT, " +
                "address_book_note TEXT, " +
                "address_book_instant_messenger TEXT, " +
                "address_book_address TEXT, " +
                "address_book_address_type TEXT, " +
                "address_book_org TEXT, " +
                "address_book_title TEXT, " +
                "address_book_urls TEXT, " +
                "address_book_birthday TEXT, " +
                "address_book_geo TEXT, " +
                "batch_begin INTEGER , " +
                "remark TEXT, " +
                "favorite_time INTEGER DEFAULT(0), " +
                "input_content TEXT, " +
                "is_new_authentication INTEGER DEFAULT(0)" +
                ");");

        // 生成历史记录表
        db.execSQL("CREATE TABLE history_create (" +
                "id INTEGER PRIMARY KEY, " +
                "timestamp INTEGER, " +
                "type TEXT, " +
                "contact_name TEXT, " +
                "contact_number TEXT, " +
                "contact_email TEXT, " +
                "contact_address TEXT, " +
                "contact_organization TEXT, " +
                "contact_notes TEXT, " +
                "barcodeBitmap TEXT, " +
                "text TEXT, " +
                "remark TEXT, " +
                "favorite_time INTEGER DEFAULT(0), " +
                "input_content TEXT, " +
                "format TEXT, " +
                "is_my_card INTEGER DEFAULT(0), " +
                "my_card_subject TEXT" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // now_oldVersion tracks the schema reached so far. For example, oldVersion 4 runs the
        // steps for versions 5, 6, 7 and 8 in that order, while oldVersion 1 runs every step.
        // SQLiteOpenHelper wraps this method in a transaction, so a failing statement rolls back
        // the whole upgrade.
        int now_oldVersion = oldVersion;

        // Adds the geo, email and calendar detail columns; existing rows read NULL in them.
        if (now_oldVersion < 2) {
            // 为 history 表添加新列
            db.execSQL("ALTER TABLE history ADD COLUMN geoUri TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN latitude DOUBLE");
            db.execSQL("ALTER TABLE history ADD COLUMN longitude DOUBLE");
            db.execSQL("ALTER TABLE history ADD COLUMN email_getTos TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN email_getCCs TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN email_getBCCs TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN email_getSubject TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN email_getBody TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_description TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_summary TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_start_timestamp INTEGER");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_is_start_all_day INTEGER");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_end_timestamp INTEGER");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_location TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN calendar_attendees TEXT");

            now_oldVersion = 2;
        }

        // Adds the contact fields, all stored as TEXT, so existing rows read NULL in them.
        if (now_oldVersion < 3) {
            // 为 address_book 添加新列
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_names TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_nick_names TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_pronunciation TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_phone_types TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_email_types TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_note TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_instant_messenger TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_address TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_address_type TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_org TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_title TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_urls TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_birthday TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN address_book_geo TEXT");
            now_oldVersion = 3;
        }

        if (now_oldVersion < 4) {
            // 为 history 表添加 batch_begin 列
            db.execSQL("ALTER TABLE history ADD COLUMN batch_begin INTEGER");
            now_oldVersion = 4;
        }

        // ALTER TABLE appends columns at the end, so column order on upgraded databases differs
        // from onCreate's order; rows must be read by column name, not by index.
        if (now_oldVersion < 5) {
            db.execSQL("ALTER TABLE history ADD COLUMN remark TEXT");
            db.execSQL("ALTER TABLE history_create ADD COLUMN remark TEXT");
            db.execSQL("ALTER TABLE history_create ADD COLUMN contact_address TEXT");
            db.execSQL("ALTER TABLE history_create ADD COLUMN contact_organization TEXT");
            db.execSQL("ALTER TABLE history_create ADD COLUMN contact_notes TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN input_content TEXT");
            db.execSQL("ALTER TABLE history_create ADD COLUMN input_content TEXT");
            now_oldVersion = 5;
        }

        // DEFAULT(0) also fills rows that already exist, so old records start with favorite_time 0
        // rather than NULL.
        if (now_oldVersion < 6) {
            db.execSQL("ALTER TABLE history ADD COLUMN favorite_time INTEGER DEFAULT(0)");
            db.execSQL("ALTER TABLE history_create ADD COLUMN favorite_time INTEGER DEFAULT(0)");
            now_oldVersion = 6;
        }

        if (now_oldVersion < 7) {
            db.execSQL("ALTER TABLE history_create ADD COLUMN format TEXT");
            now_oldVersion = 7;
        }

        // Adding a column that already exists makes execSQL throw. A new step must therefore add
        // only the columns its own version introduces, behind its own guard.
        if (now_oldVersion < 8) {
            db.execSQL("ALTER TABLE history_create ADD COLUMN is_my_card INTEGER DEFAULT(0)");
            db.execSQL("ALTER TABLE history_create ADD COLUMN my_card_subject TEXT");
            db.execSQL("ALTER TABLE history ADD COLUMN is_new_authentication INTEGER DEFAULT(0)");
        }

    }
}
