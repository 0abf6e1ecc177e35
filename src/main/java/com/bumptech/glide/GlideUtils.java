/*
 * Static Android helpers: argument checks, a threshold counter, a count-scaling rule, an integer
 * code table, and URI utilities. The URI helpers build FileProvider URIs for fixed temp image
 * files, attach an output URI with grants to an intent, copy one content URI into another and
 * detect MediaStore URIs. The methods share no state.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class GlideUtils {
    public static volatile Handler mainHandler;

    /**
     * Adds one for each threshold crossed, giving 0 to 2. For example 2.0 gives 2 (below 4 and
     * below 2.2), 10 gives 0 and 60 gives 2 (above 35 and above 50). NaN fails every comparison
     * and gives 0.
     */
    public static float calculateLevel(float f) {
        float f2 = ((double) f) < 4.0d ? 1.0f : 0.0f;
        if (((double) f) < 2.2d) {
            f2 += 1.0f;
        }
        if (((double) f) > 35.0d) {
            f2 += 1.0f;
        }
        return ((double) f) > 50.0d ? f2 + 1.0f : f2;
    }

    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static void grantOutputUri(Intent intent, Uri uri) {
        intent.putExtra("output", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Grant flags apply to the intent's ClipData URIs, so the receiver gets read and write
        // access to this URI as well as the extra.
        intent.setClipData(
                ClipData.newRawUri("output", uri));
    }

    public static Uri getTempUri(Context context) {
        File file = new File(context.getFilesDir() + "/" + "img_tmp.jpg");
        // getUriForFile needs a declared provider with this authority whose paths cover the files
        // directory, otherwise it throws.
        return FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                file);
    }

    /**
     * Negative input is returned unchanged and 0 to 2 gain one. Larger values are divided by 0.75,
     * increased by one and truncated, so 12 gives 17. From 2^30 the result is capped at
     * Integer.MAX_VALUE to avoid overflow.
     */
    public static final int render(int i) {

        if (i >= 0) {
            if (i < 3) {
                i++;
            } else if (i < 1073741824) {
                i = (int) ((i / 0.75f) + 1.0f);
            } else {
                i = Integer.MAX_VALUE;
            }
        }
        return i;
    }

    public static boolean copyUri(Activity activity, Uri src, Uri dst) {
        if (src == null || dst == null) {
            return false;
        }
        InputStream is = null;
        FileOutputStream os = null;
        try {
            // Opens the destination first, so a failure there leaves both streams null or
            // unopened. Either open returning null ends in the NullPointerException branch.
            os = activity.getContentResolver().openAssetFileDescriptor(dst, "rw").createOutputStream();
            is = activity.getContentResolver().openInputStream(src);
            byte[] dataBuffer = new byte[16384];
            int bytesRead;
            // Copies in 16 KiB chunks until read reports end of stream.
            while ((bytesRead = is.read(dataBuffer)) > 0) {
                os.write(dataBuffer, 0, bytesRead);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            Log.e("LogOutput", "Failed to write photo: " + src.toString() + " because: " + e);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }

    /**
     * Any code not listed maps to 0; 0 and 9 both map to 13.
     */
    public static int mapType(int type) {
        if (type == 0 || type == 9) {
            return 13;
        }
        if (type == 1) {
            return 6;
        }
        if (type == 7) {
            return 10;
        }
        if (type == 4) {
            return 3;
        }
        if (type == 2) {
            return 4;
        }
        if (type == 3) {
            return 8;
        }
        if (type == 11) {
            return 15;
        }
        if (type == 8) {
            return 12;
        }
        if (type == 10) {
            return 9;
        }
        return 0;
    }

    public static Uri getTempCropUri(Activity activity) {
        File file = new File(activity.getFilesDir() + "/" + "img_cropped_tmp.jpg");
        return FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + ".provider",
                file);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null &&
                ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) &&
                MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

}
