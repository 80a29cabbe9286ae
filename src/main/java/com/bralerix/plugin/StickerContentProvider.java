/*
 * Implements the read-only provider contract WhatsApp uses for sticker packs. onCreate registers
 * four URI patterns under the authority derived from the package name. query answers metadata and
 * sticker-list requests with in-memory MatrixCursors, and openAssetFile streams sticker files from
 * assets. Writes are refused: insert returns null, and delete and update report zero rows.
 */
package com.bralerix.plugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.privacy.PrivacyDialogs;

import com.ikeyboard.emoji.diwali.R;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the theme's one sticker pack ("1") to WhatsApp, which reads it here after "Add to
 * WhatsApp" asks it to enable the pack. The files are in assets/1/.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String PACK_ID = "1";
    private static final String TRAY_ICON = "tray_icon.png";
    /**
     * STICKERS and EMOJIS are parallel arrays: entry i of each makes one row, so both need the
     * same length.
     */
    private static final String[] STICKERS = {"sticker_1.webp", "sticker_2.webp", "sticker_3.webp"};
    private static final String[] EMOJIS = {"🪔", "🎆", "✨"};

    private static final int METADATA = 1;
    private static final int METADATA_PACK = 2;
    private static final int STICKERS_PACK = 3;
    private static final int STICKER_ASSET = 4;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private String authority;

    /**
     * The authority the manifest gives this provider, which WhatsApp is told to read.
     */
    public static String authority(Context context) {
        // Example: package x.y gives authority x.y.stickercontentprovider. onCreate and
        // AddToListener both derive it here, so they always agree.
        return context.getPackageName() + ".stickercontentprovider";
    }

    @Override
    public boolean onCreate() {
        authority = authority(getContext());
        matcher.addURI(authority, "metadata", METADATA);
        matcher.addURI(authority, "metadata/" + PACK_ID, METADATA_PACK);
        matcher.addURI(authority, "stickers/" + PACK_ID, STICKERS_PACK);
        // The star matches one path segment, which is the file name that openAssetFile later
        // opens.
        matcher.addURI(authority, "stickers_asset/" + PACK_ID + "/*", STICKER_ASSET);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = matcher.match(uri);
        // The list URI and the single-pack URI get the same one-row cursor, since there is only
        // one pack.
        if (match == METADATA || match == METADATA_PACK) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier",
                    "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
                    "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
                    "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                    "sticker_pack_license_agreement_website", "image_data_version",
                    "whatsapp_will_not_cache_stickers", "animated_sticker_pack"});
            // Values follow the column order above: pack id, name from app_name, empty publisher,
            // tray icon file, privacy policy URL, image data version "1", and 0 for both the
            // caching and animated flags.
            cursor.addRow(new Object[]{PACK_ID, getContext().getString(R.string.app_name), "",
                    TRAY_ICON, "", "", "", "", PrivacyDialogs.PRIVACY_POLICY_URL, "", "1", 0, 0});
            return cursor;
        }
        if (match == STICKERS_PACK) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            for (int i = 0; i < STICKERS.length; i++) {
                cursor.addRow(new Object[]{STICKERS[i], EMOJIS[i]});
            }
            return cursor;
        }
        // Any other URI gets a null cursor rather than an error.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKER_ASSET) {
            // Other URIs go to the base class, which refuses them with FileNotFoundException.
            return super.openAssetFile(uri, mode);
        }
        try {
            // Example: a URI ending stickers_asset/1/sticker_2.webp opens assets/1/sticker_2.webp.
            return getContext().getAssets().openFd(PACK_ID + "/" + uri.getLastPathSegment());
        } catch (IOException e) {
            // Any I/O failure, such as a missing file, comes out as FileNotFoundException, the
            // only checked exception this method may throw.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + authority + ".metadata";
            case METADATA_PACK:
                return "vnd.android.cursor.item/vnd." + authority + ".metadata";
            case STICKERS_PACK:
                return "vnd.android.cursor.dir/vnd." + authority + ".stickers";
            case STICKER_ASSET:
                // The type comes from the extension: tray_icon.png gives image/png, and any other
                // name gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
