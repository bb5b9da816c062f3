/*
 * Creates files and folders under a named root folder on external storage. Timestamped images go
 * in a Pictures folder, temporary files in a hidden .temp folder. Each directory getter creates
 * its folder on demand and caches the File. The root name comes from the first getInstance call
 * only.
 */
package co.ixrinex.android.libraries.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageStorage {

    private static ImageStorage instance;
    private File rootDir;
    private static String rootFolderName;
    private final String picturesFolderName = "Pictures";
    private File picturesDir;
    private final String tempFolderName = ".temp";
    private File tempDir;

    public static ImageStorage getInstance(String rootDirName) {
        if (instance == null) {
            instance = new ImageStorage();
            // Later calls that pass a different name keep the first one.
            rootFolderName = rootDirName;
        }

        return instance;
    }

    public File getRootDir() {
        if (rootDir == null) {
            rootDir = new File(Environment.getExternalStorageDirectory(), rootFolderName);
        }
        // mkdir creates just this one level and needs the storage root to exist.
        if (!rootDir.exists()) rootDir.mkdir();
        return rootDir;
    }

    public File getPicturesDir() {
        if (picturesDir == null) {
            picturesDir = new File(getRootDir().getAbsolutePath(), picturesFolderName);
        }
        if (!picturesDir.exists()) picturesDir.mkdir();
        return picturesDir;
    }

    public File getPictureFile(String suffix) {
        // The name is the timestamp followed by the suffix as given, so the suffix should carry
        // any extension. Two calls within the same second with the same suffix produce the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + suffix;
        return new File(getPicturesDir().getAbsolutePath(), imageFileName);
    }


    public File getTempDir() {
        if (tempDir == null) {
            tempDir = new File(getRootDir().getAbsolutePath(), tempFolderName);
        }
        if (!tempDir.exists()) tempDir.mkdir();
        Log.i("Alex Sample", "Is ? " + tempDir.exists());
        return tempDir;
    }

    public File getTempFile(String fileName) {
        // Only builds the path; the file itself is not created.
        return new File(getTempDir().getAbsolutePath(), fileName);
    }

    /**
     * Uses the same name pattern as getPictureFile but creates no folder.
     */
    public static String createTimestampedName(String suffix) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return timeStamp + suffix;
    }
}
