// Stand-in for android.support.v4.content.FileProvider (Android Support Library), which no registry
// here serves: getUriForFile and the provider side that serves the shared file, for two fixed
// roots: "external" (external storage) and "files" (the app's files dir).
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The roots here are fixed to "external" and "files", unlike the support FileProvider, which reads
 * its roots from the provider's XML paths meta-data.
 */
public class FileProvider extends ContentProvider {

    private static Map<String, File> roots(Context context) throws IOException {
        Map<String, File> map = new LinkedHashMap<>();
        map.put("external", Environment.getExternalStorageDirectory().getCanonicalFile());
        map.put("files", context.getFilesDir().getCanonicalFile());
        return map;
    }

    // 파일 -> content://authority/<root>/<상대 경로>, 가장 깊은 루트를 쓴다.
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String sPath = file.getCanonicalPath();
            Map.Entry<String, File> best = null;
            for (Map.Entry<String, File> e : roots(context).entrySet()) {
                String sRoot = e.getValue().getPath();
                if ((sPath.equals(sRoot) || sPath.startsWith(sRoot + "/"))
                        && (best == null || sRoot.length() > best.getValue().getPath().length())) {
                    best = e;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + sPath);
            }
            String sRel = sPath.substring(Math.min(sPath.length(), best.getValue().getPath().length() + 1));
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath("/" + Uri.encode(best.getKey()) + "/" + Uri.encode(sRel, "/")).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    // content Uri -> 파일, 루트 밖으로 나가면 거부
    private File fileForUri(Uri uri) throws FileNotFoundException {
        String sPath = uri.getEncodedPath();
        int iSlash = sPath == null ? -1 : sPath.indexOf('/', 1);
        if (iSlash < 0) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        try {
            File root = roots(getContext()).get(Uri.decode(sPath.substring(1, iSlash)));
            if (root == null) {
                throw new IllegalArgumentException("Unable to find configured root for " + uri);
            }
            File file = new File(root, Uri.decode(sPath.substring(iSlash + 1))).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + "/")) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException("Failed to resolve canonical path for " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored and the file is always opened read-only, whereas the
        // support FileProvider opens the file with the mode the caller asks for, such as "w".
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileForUri(uri);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        if (projection == null) {
            projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
        }
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String sCol : projection) {
            row.add(OpenableColumns.DISPLAY_NAME.equals(sCol) ? file.getName()
                    : OpenableColumns.SIZE.equals(sCol) ? (Object) file.length() : null);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String sName = uri.getLastPathSegment();
        int iDot = sName == null ? -1 : sName.lastIndexOf('.');
        if (iDot >= 0) {
            String sMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sName.substring(iDot + 1).toLowerCase());
            if (sMime != null) {
                return sMime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileForUri(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
